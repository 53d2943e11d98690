package unnamed;

import com.lanlenia.games.cannons.full.common.CannonsMidlet;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The battle: two cannons on hilly ground, wider than the screen, take turns to shoot. Shell
 * positions and speeds are fixed point, 256 to the pixel, and each run call is one tick. This
 * class is the packaged edition's; BattleCanvas overrides what differs by edition.
 */
public class GameScreen extends Canvas{

	//string ids of the battle's texts
	public static final int PLAYER_ONE = 0, PLAYER_TWO = 1, GENERAL = 3, GAME_OVER = 4,
		CAPTAIN = 5, SCORES = 6, PRIVATE = 7, WINS_MATCH = 8;
	
	//what a shell meets in a tick
	public static final int FLYING = 0, GROUND = 1, TREE = 2, OUT = 3;
	
	//ms per tick
	public static final int TICK = 50;
	
	//physics, in 1/256 px per tick
	public static final int GRAVITY = 64, SPEED = 32, WIND = 2;
	
	//limits
	public static final int MAX_POWER = 80, POWER_STEP = 2, MIN_ANGLE = 0, MAX_ANGLE = 90,
		BLAST = 12, TREE_HEIGHT = 15;
	
	//sine of 0..90 degrees, times 1024
	private static final int[] SIN = {0,18,36,54,71,89,107,125,143,160,178,195,213,230,248,265,282,
		299,316,333,350,367,384,400,416,433,449,465,481,496,512,527,543,558,573,587,602,616,630,644,
		658,672,685,698,711,724,737,749,761,773,784,796,807,818,828,839,849,859,868,878,887,896,904,
		912,920,928,935,943,949,956,962,968,974,979,984,989,994,998,1002,1005,1008,1011,1014,1016,
		1018,1020,1022,1023,1023,1024,1024};
	
	private static final Font textFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
		Font.SIZE_SMALL);
	
	public MIDlet midlet;
	public Canvas menu;
	public Timer timer;
	private Random random;
	private Image powerImage;
	
	//the match
	public int winsNeeded,opponent,players,settings;
	public int[] scores = new int[2];
	public String[] names = new String[2];
	
	//the field
	public int fieldWidth,fieldHeight,viewX,wind,powerUpX,powerUpY;
	public int[] ground,treeX,cloudX,cloudY;
	public int[] cannonX = new int[2];
	public boolean powerUpShown;
	public boolean[] doubleBlast = new boolean[2];
	
	//the turn
	public int turn,power,heldKey,ticks;
	public int[] angle = {45,45};
	public boolean charging;
	
	//the shell: x, y, speed x, speed y
	public int[] shell = new int[4];
	public boolean flying;
	public int shooter,blast;
	
	//the explosion and the pause after it
	public int blastX,blastY,blastSize,pause,roundWinner = -1;
	
	//the computer's shot
	public int aiAngle,aiPower;
	public boolean aiReady;

	/**
	 * With players 1, one player plays the computer, whose rank is the opponent (1 Private, 3
	 * Captain, 4 General); with players 2, two players share the phone. A seed of 0 takes the
	 * time.
	 */
	public GameScreen(MIDlet m, Canvas c, int wins, int opponent, int players, long seed,
			int score1, int score2, byte flags, String name){
		midlet = m;
		menu = c;
		winsNeeded = wins;
		this.opponent = opponent;
		this.players = players;
		scores[0] = score1;
		scores[1] = score2;
		settings = flags;
		random = new Random(seed != 0 ? seed : System.currentTimeMillis());
		names[0] = name != null ? name : text(PLAYER_ONE);
		if(players == 2){
			names[1] = text(PLAYER_TWO);
		}else{
			names[1] = text(opponent == 1 ? PRIVATE : opponent == 3 ? CAPTAIN : GENERAL);
		}
		try{
			powerImage = ResourcePak.loadImage("power.png");
		}catch(Exception e){
			e.printStackTrace();
		}
		fieldWidth = getWidth() * 2;
		fieldHeight = getHeight();
		newRound();
		Display.getDisplay(midlet).setCurrent(this);
		timer = new Timer();
		timer.schedule(createTask(), TICK, TICK);
	}
	
	//0 to n-1; CLDC 1.0 has no nextInt(n)
	private int rand(int n){
		return (random.nextInt() >>> 1) % n;
	}
	
	/**
	 * Builds a new field: hills with a flat place for each cannon, and the trees, clouds,
	 * power-up and wind that the settings byte turns on.
	 */
	public void newRound(){
		//a hill point every 16 px, straight ground between them
		int[] hill = new int[fieldWidth / 16 + 2];
		hill[0] = fieldHeight * 2 / 3;
		for(int i = 1; i < hill.length; i++){
			hill[i] = Math.max(fieldHeight / 3, Math.min(fieldHeight - 16, hill[i - 1] + rand(49) - 24));
		}
		ground = new int[fieldWidth];
		for(int x = 0; x < fieldWidth; x++){
			ground[x] = hill[x / 16] + (hill[x / 16 + 1] - hill[x / 16]) * (x % 16) / 16;
		}
		cannonX[0] = 16;
		cannonX[1] = fieldWidth - 17;
		for(int p = 0; p < 2; p++){
			for(int x = cannonX[p] - 8; x <= cannonX[p] + 8; x++){
				ground[x] = ground[cannonX[p]];
			}
		}
		treeX = new int[(settings & 32) != 0 ? 3 : 0];
		for(int i = 0; i < treeX.length; i++){
			treeX[i] = 40 + rand(fieldWidth - 80);
		}
		cloudX = new int[(settings & 64) != 0 ? 3 : 0];
		cloudY = new int[cloudX.length];
		for(int i = 0; i < cloudX.length; i++){
			cloudX[i] = rand(fieldWidth) << 8;
			cloudY[i] = 10 + rand(fieldHeight / 4);
		}
		powerUpShown = (settings & 8) != 0;
		powerUpX = fieldWidth / 4 + rand(fieldWidth / 2);
		powerUpY = Math.max(textFont.getHeight() + 16, ground[powerUpX] - 20 - rand(40));
		wind = (settings & 16) != 0 ? rand(11) - 5 : 0;
		roundWinner = -1;
		startTurn();
	}
	
	//a new turn starts with no power, the view on the player's cannon
	private void startTurn(){
		power = 0;
		charging = false;
		aiReady = false;
		viewX = clampView(cannonX[turn] - getWidth() / 2);
	}
	
	private int clampView(int x){
		return Math.max(0, Math.min(fieldWidth - getWidth(), x));
	}
	
	//puts a shell at the tip of the barrel, with the speed of the angle and power
	private void launch(int[] s, int player, int a, int p){
		int dir = player == 0 ? 1 : -1;
		s[0] = (cannonX[player] << 8) + dir * SIN[90 - a] * 2;
		s[1] = (ground[cannonX[player]] - 4 << 8) - SIN[a] * 2;
		s[2] = dir * p * SPEED * SIN[90 - a] / 1024;
		s[3] = -p * SPEED * SIN[a] / 1024;
	}
	
	/**
	 * Moves a shell one tick under gravity and wind. The same code flies the shells and the
	 * computer's trial shots.
	 */
	public int fly(int[] s){
		s[2] += wind * WIND;
		s[3] += GRAVITY;
		s[0] += s[2];
		s[1] += s[3];
		int x = s[0] >> 8, y = s[1] >> 8;
		if(x < 0 || x >= fieldWidth){
			return OUT;
		}
		if(y >= ground[x]){
			return GROUND;
		}
		for(int i = 0; i < treeX.length; i++){
			if(Math.abs(x - treeX[i]) <= 5 && y >= ground[treeX[i]] - TREE_HEIGHT){
				return TREE;
			}
		}
		return FLYING;
	}
	
	//fires the current player's shell with the power held
	private void fire(){
		charging = false;
		shooter = turn;
		launch(shell, turn, angle[turn], power);
		blast = doubleBlast[turn] ? BLAST * 2 : BLAST;
		doubleBlast[turn] = false;
		flying = true;
		effect(1);
	}
	
	//the shell explodes; a cannon within the blast loses the round
	private void explode(int x, int y){
		blastX = x;
		blastY = y;
		blastSize = blast;
		pause = 10;
		effect(2);
		for(int p = 0; p < 2 && roundWinner < 0; p++){
			int dx = cannonX[p] - x, dy = ground[cannonX[p]] - 3 - y;
			if(dx * dx + dy * dy <= blast * blast){
				roundWinner = 1 - p;
				scores[roundWinner]++;
				pause = 30;
				if((settings & 4) != 0){
					vibrate(500);
				}
			}
		}
	}
	
	private void moveShell(){
		int end = fly(shell);
		int x = shell[0] >> 8, y = shell[1] >> 8;
		//a shell passing through the power-up doubles its player's next blast
		if(powerUpShown && Math.abs(x - powerUpX) <= 6 && Math.abs(y - powerUpY) <= 6){
			powerUpShown = false;
			doubleBlast[shooter] = true;
		}
		viewX = clampView(x - getWidth() / 2);
		if(end != FLYING){
			flying = false;
			if(end == OUT){
				pause = 1;
			}else{
				explode(x, end == GROUND ? ground[x] : y);
			}
		}
	}
	
	//after the pause: the next turn, a new round, or true at the end of the match
	private boolean endShot(){
		blastSize = 0;
		turn = 1 - turn;
		if(roundWinner < 0){
			startTurn();
		}else if(scores[roundWinner] < winsNeeded){
			effect(6);
			newRound();
		}else{
			timer.cancel();
			effect(5);
			return true;
		}
		return false;
	}
	
	/**
	 * The computer tries its shots with the flight code, wind included, and keeps the one that
	 * ends nearest the other cannon. Then it adds an error to the power: widest for a Private,
	 * smallest for a General.
	 */
	private void aim(){
		int best = Integer.MAX_VALUE;
		int[] s = new int[4];
		for(int a = 20; a <= 80; a += 10){
			for(int p = 10; p <= MAX_POWER; p++){
				launch(s, 1, a, p);
				int end = FLYING;
				while(end == FLYING){
					end = fly(s);
				}
				if(end != OUT){
					//measured as explode measures a hit: from where the shell explodes
					int x = s[0] >> 8, dx = cannonX[0] - x;
					int dy = ground[cannonX[0]] - 3 - (end == GROUND ? ground[x] : s[1] >> 8);
					if(dx * dx + dy * dy < best){
						best = dx * dx + dy * dy;
						aiAngle = a;
						aiPower = p;
					}
				}
			}
		}
		int error = opponent == 1 ? 10 : opponent == 3 ? 5 : 2;
		aiPower = Math.max(1, Math.min(MAX_POWER, aiPower + rand(error * 2 + 1) - error));
		aiReady = true;
	}
	
	//the computer turns its barrel, holds the power and fires
	private void computerTurn(){
		if(!aiReady){
			aim();
		}else if(angle[1] != aiAngle){
			angle[1] += aiAngle > angle[1] ? 1 : -1;
		}else if(power < aiPower){
			charging = true;
			power = Math.min(aiPower, power + POWER_STEP);
		}else{
			fire();
		}
	}
	
	private boolean humanTurn(){
		return !flying && pause == 0 && (players == 2 || turn == 0);
	}
	
	//keys 4 and 6 scroll the view; on a player's turn 2 and 8 turn the barrel
	private void steer(int keyCode){
		if(keyCode == KEY_NUM4){
			viewX = clampView(viewX - 8);
		}else if(keyCode == KEY_NUM6){
			viewX = clampView(viewX + 8);
		}else if(humanTurn() && !charging){
			if(keyCode == KEY_NUM2){
				angle[turn] = Math.min(MAX_ANGLE, angle[turn] + 1);
			}else if(keyCode == KEY_NUM8){
				angle[turn] = Math.max(MIN_ANGLE, angle[turn] - 1);
			}
		}
	}
	
	//holding 5 fills the power bar, releasing it fires
	public synchronized void keyPressed(int keyCode){
		heldKey = keyCode;
		if(keyCode == KEY_NUM5){
			charging = charging || humanTurn();
		}else{
			steer(keyCode);
		}
	}
	
	public synchronized void keyReleased(int keyCode){
		if(keyCode == heldKey){
			heldKey = 0;
		}
		if(keyCode == KEY_NUM5 && charging && humanTurn()){
			fire();
		}
	}
	
	/**
	 * One tick. At the end of the match the result is shown outside the lock, since the new
	 * menu canvas waits for its paint while a key may wait for the lock.
	 */
	public void run(){
		if(tick()){
			Display.getDisplay(midlet).setCurrent(showResult(text(GAME_OVER) + " " + scores[0]
				+ "-" + scores[1], names[roundWinner], text(WINS_MATCH)));
		}
	}
	
	//the clouds drift with the wind, a held key repeats, and the shell, the pause or the
	//computer moves on
	private synchronized boolean tick(){
		ticks++;
		for(int i = 0; i < cloudX.length; i++){
			cloudX[i] = (cloudX[i] + wind * 16 + (fieldWidth << 8)) % (fieldWidth << 8);
		}
		if(heldKey != 0 && heldKey != KEY_NUM5){
			steer(heldKey);
		}
		if(pause > 0){
			pause--;
			if(pause == 0){
				return endShot();
			}
		}else if(flying){
			moveShell();
		}else if(players == 1 && turn == 1){
			computerTurn();
		}else if(charging){
			power = Math.min(MAX_POWER, power + POWER_STEP);
		}
		repaint();
		return false;
	}
	
	public void paint(Graphics g){
		int w = getWidth(), h = getHeight();
		int ink = isNight() ? 0xffffff : 0;
		g.setColor(isNight() ? 0x000040 : 0x80c0ff);
		g.fillRect(0, 0, w, h);
		g.setColor(0x208020);
		for(int x = 0; x < w && viewX + x < fieldWidth; x++){
			g.drawLine(x, ground[viewX + x], x, h);
		}
		for(int i = 0; i < treeX.length; i++){
			int x = treeX[i] - viewX, y = ground[treeX[i]];
			g.setColor(0x804000);
			g.fillRect(x - 1, y - 6, 3, 6);
			g.setColor(0x006000);
			g.fillArc(x - 5, y - TREE_HEIGHT, 11, 11, 0, 360);
		}
		for(int p = 0; p < 2; p++){
			int x = cannonX[p] - viewX, y = ground[cannonX[p]] - 4;
			g.setColor(p == 0 ? 0x0000c0 : 0xc00000);
			g.fillRect(x - 5, y - 1, 11, 5);
			g.drawLine(x, y, x + (p == 0 ? 9 : -9) * SIN[90 - angle[p]] / 1024,
				y - 9 * SIN[angle[p]] / 1024);
		}
		if(powerUpShown){
			g.setColor(0xffff00);
			g.fillArc(powerUpX - viewX - 4, powerUpY - 4 + (ticks / 8) % 2, 9, 9, 0, 360);
		}
		if(flying){
			g.setColor(ink);
			g.fillRect((shell[0] >> 8) - viewX - 1, (shell[1] >> 8) - 1, 3, 3);
		}
		if(blastSize > 0){
			g.setColor(0xff8000);
			g.fillArc(blastX - viewX - blastSize, blastY - blastSize, blastSize * 2, blastSize * 2, 0, 360);
		}
		//the clouds go over the shell
		g.setColor(isNight() ? 0x808080 : 0xffffff);
		for(int i = 0; i < cloudX.length; i++){
			int x = (cloudX[i] >> 8) - viewX;
			g.fillArc(x - 12, cloudY[i], 24, 10, 0, 360);
			g.fillArc(x - 6, cloudY[i] - 5, 13, 10, 0, 360);
		}
		//the names and scores, the player on turn in the colour of the cannon
		g.setFont(textFont);
		g.setColor(turn == 0 ? 0x0000c0 : ink);
		g.drawString(names[0] + " " + scores[0], 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setColor(turn == 1 ? 0xc00000 : ink);
		g.drawString(scores[1] + " " + names[1], w, 0, Graphics.TOP | Graphics.RIGHT);
		//the power bar, clipped to the power as on the help screen
		int y = textFont.getHeight() + 2;
		g.setClip(w / 2 - 40, y, power, 7);
		g.drawImage(powerImage, w / 2, y, Graphics.TOP | Graphics.HCENTER);
		g.setClip(0, 0, w, h);
		g.setColor(ink);
		//the wind's direction and speed at the bottom right
		if((settings & 16) != 0){
			g.drawString((wind < 0 ? "<" : ">") + Math.abs(wind), w - 2, h - 2,
				Graphics.BOTTOM | Graphics.RIGHT);
		}
		if(roundWinner >= 0){
			g.drawString(names[roundWinner] + " " + text(SCORES), w / 2, h / 2,
				Graphics.BASELINE | Graphics.HCENTER);
		}
	}
	
	//what differs by edition: texts, sounds, the tick task, the sky and the menu to return to
	
	protected String text(int id){
		return TextLoader.getString(id);
	}
	
	private void effect(int no){
		if((settings & 1) != 0){
			playSound(no);
		}
	}
	
	protected void playSound(int no){
		SoundManager.playSound(no, 1);
	}
	
	protected void vibrate(int ms){
		SoundManager.vibrate(ms);
	}
	
	protected TimerTask createTask(){
		return new GameTimerTask(this);
	}
	
	protected boolean isNight(){
		return ((MainCanvas) menu).isDaytime == 0;
	}
	
	/**
	 * Returns a menu canvas built for a return, showing the result on its message screen.
	 */
	protected Displayable showResult(String header, String title, String subtitle){
		MainCanvas canvas = new MainCanvas((CannonsMidlet) midlet, false);
		canvas.headerText = header;
		canvas.titleText = title;
		canvas.subtitleText = subtitle;
		canvas.showingMessage = true;
		return canvas;
	}
}
