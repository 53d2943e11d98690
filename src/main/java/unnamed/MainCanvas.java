package unnamed;

import com.lanlenia.games.cannons.full.common.CannonsMidlet;
import com.nokia.mid.ui.FullCanvas;

import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

/**
 * Menu canvas. It shows the logo and splash, runs the menu loop on its own thread, and loads and
 * saves the settings byte. It also starts GameScreen once a game is chosen.
 */
public class MainCanvas extends FullCanvas implements CommandListener, Runnable{

	//some images
	private Image splashImage,helpImage,powerImage;
	
	//rms stuff
	private RecordStore recordStore;
	
	public CannonsMidlet midlet;
	
	//font stuff
	private static final Font textFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
		Font.SIZE_SMALL);
	
	//some booleans
	public boolean gameStarting = false,
	 running = true,
	 repaintEnabled = true,
	 startPending = false,
	 loaded = false,
	 showingMessage = false,
	 splashActive = true,
	 introDone = false,
	 helpVisible = false,
	 ready = false;
	 
	 //width of the revealed part of the power bar in the help screen
	 public int helpReveal = 0;
	 
	 //menu animation frame counters
	 public int spinFrame;
	 public int pulseFrame;
	 
	 
	//some int variables
	private int opponentLevel,winsNeeded,menuState,minAim = -101,
		maxAim = 101, aimReset = minAim;
	 
	//times
	private long pressTime,splashStartTime = -1;
	 
	//menu stuff
	private Image[] menuImages;
	private Image logoImage;
	private List menuList;
	private volatile Thread thread;
	private Command saveOptionsCommand,backCommand,saveSettingsCommand,
		newGameCommand = new Command(TextLoader.getString(28),
		 Command.SCREEN,1),
		continueCommand = new Command(TextLoader.getString(27),
		 Command.SCREEN,1),
		optionsCommand = new Command(TextLoader.getString(29),
		 Command.SCREEN,1),
		helpCommand = new Command(TextLoader.getString(26),
		 Command.SCREEN,1);
	 
	//status text
	public String statusText = ""; 

	 
	//menu icons
	public static Image[] mainMenuIcons;
	public static Image[] difficultyIcons;

	
	//seed
	private long randomSeed = 0;

	 
	/**
	 * Crops the 16x16 tiles from coloricons.png into the static icon arrays. Both arrays must be
	 * allocated first; any failure is swallowed and leaves the icons null.
	 */
	public static void loadColorIcons(){
		try{
			//only load the first time
			if(difficultyIcons[0] == null){
				//load the color menu icons
				Image coloricons = ResourcePak.loadImage("coloricons.png");

				 //crop sections from image
				 difficultyIcons[0] = cropIcon(coloricons,0,0);
       
				 // Tiles sit 16 px apart along the top row. difficultyIcons[1] is at x=16.
				 difficultyIcons[1] = cropIcon(coloricons,16,0);
     
				 difficultyIcons[2] = cropIcon(coloricons,32,0);
       
				 mainMenuIcons[0] = cropIcon(coloricons,48,0);
      
				 mainMenuIcons[1] = cropIcon(coloricons,64,0);
      
				 mainMenuIcons[2] = cropIcon(coloricons,80,0);
     
				 mainMenuIcons[3] = cropIcon(coloricons,96,0);
     
				 mainMenuIcons[4] = cropIcon(coloricons,112,0);
     
				 // The top row holds eight tiles (x 0..112), so the last two main menu icons wrap
				 // to the second row at y=16.
				 mainMenuIcons[5] = cropIcon(coloricons,0,16);
     
				 mainMenuIcons[6] = cropIcon(coloricons,16,16);
			   
				 coloricons = null;
			   }
		}catch(Exception e){
		 }
	}

	//simply return a cropped image from the given source
	private static Image cropIcon(Image coloricons, int x, int y){
		// Drawing the source at (-x,-y) into a 16x16 image moves the wanted tile to the origin and
		// clips away everything else.
		Image output = Image.createImage(16,16);
		Graphics g = null;
		//retry until a graphics context is obtained
		while(g == null){
			try{
				g = output.getGraphics();
				g.drawImage(coloricons,-x,-y,Graphics.TOP | Graphics.LEFT);
			}catch(Exception e){
			}
		}
		// Returns an immutable copy of the mutable tile for use in List elements.
		return Image.createImage(output);
	}
	 
	public MainCanvas(CannonsMidlet m, boolean showLogo){
		
		// Arrays are allocated before loadColorIcons, which writes into them by index.
		mainMenuIcons = new Image[7];
		difficultyIcons = new Image[3];
		loadColorIcons();
	 	midlet = m;
       
         try{	     	
			System.gc();
			//load the main menu images
			menuImages = new Image[1];
     		 logoImage = ResourcePak.loadImage("jamba.png");
			menuImages[0] = ResourcePak.loadImage("menu0.png");
			System.gc();
			
			//load the splash image
			splashImage = ResourcePak.loadImage("splash0.png");
			System.gc();

        	//load the help text image
        	helpImage = ResourcePak.loadImage("help.png");
        	System.gc();
        	
        	//load the power bar image
        	powerImage = ResourcePak.loadImage("power.png");
        	System.gc();
   
         }
         catch(Exception e){
         	e.printStackTrace();
         }
         
         if(showLogo){
         	splashStartTime = System.currentTimeMillis();
         	showingLogo = true;
         }else{
         	// Without the logo, the splash flags are already cleared, so the timed splash checks
         	// in run never fire.
         	splashStartTime = System.currentTimeMillis() + 12000;
         	introDone = true;
         	splashActive = false;
         	gameStarting = false;
         }
         
         // Lets paint draw the menu once the intro is done.
         ready = true;
	     try{
	     	
			//get the rms
			recordStore = RecordStore.openRecordStore(TextLoader.getString(32), true);
			
			//check if the settings record is blank
			if(recordStore.getNumRecords() < 1){
			  //default settings: all flags set
			  byte[] data = new byte[1];
			  // A fresh store defaults to every bit set. As a byte, 255 is -1, but the low bits
			  // still test as set.
			  data[0] = (byte)255;
				
			  savedFlags = data[0];

			 //add the default entry
			 recordStore.addRecord(data,0,data.length);

			  // Each setting holds its own bit value or 0, so the fields can be OR'd back into one
			  // byte. Bits: 1 sound, 2 music, 4 vibrate, 8/16/32/64 display options.
			  soundOn = 1;

			  vibrateOn = 4;
				
			  musicOn = 2;
				
			 powerUpsOn = 8;
			 	
			 windOn = 16;
			 	
			 treesOn = 32;
			 	
			 cloudsOn = 64;
			} else{
			  //record is not blank, so lets read whats in it
				 
			  //read in the settings flag
			  byte[] thisByte = recordStore.getRecord(1);
				
			  // Only record id 1 is read. The save paths delete and recreate the store, so the
			  // single record is always the first one added.
			  savedFlags = thisByte[0];
				
			   // savedFlags is a signed byte, but masking with 1..64 only looks at bits below the
			   // sign bit.
			   if((savedFlags & 1) == 1){
			     soundOn = 1;
			   } else{
			   	 soundOn = 0;
			   }
			
			  if((savedFlags & 4) == 4){
			  	vibrateOn = 4;
			  }else{
			  	vibrateOn = 0;
			  }
				
			  if((savedFlags & 2) == 2){
			  	musicOn = 2;
			  }else{
			  	musicOn = 0;
			  }
				
			  if((savedFlags & 8) == 8){
			  	 powerUpsOn = 8;
			  }else{
			  	powerUpsOn = 0;
			  }
				
			  if((savedFlags & 16) == 16){
			  	 windOn = 16;
			  }else{
			  	windOn = 0;
			  }
				
			  if((savedFlags & 32) == 32){
			  	 treesOn = 32;
			  }else{
			  	treesOn = 0;
			  }
				
			  if((savedFlags & 64) == 64){
			  	 cloudsOn = 64;
			  }else{
			  	cloudsOn = 0;
			  }
			   
		   	}
				//close the datastore
				recordStore.closeRecordStore();
				
		  } catch(Exception e){
		    e.printStackTrace();
		  }
		  
		  repaint();
		  serviceRepaints();
		 
		  // Starts the menu music only when the stored music bit is set.
		  if(musicOn != 0){
		  	SoundManager.playSound(0,0);
		  }
		 
	 
		//initialize & start the thread
	    thread = new Thread(this);
	    // The thread runs until running is cleared when the game starts.
	    thread.start();
	     	     
	 }//close constructor
	 
	 
	 /**
	  * Frame loop of about 30 ms. It drives repaints, waits for the splash timings, and hands off
	  * to GameScreen.
	  */
	 public void run(){
	 	while(running){
	 		//get the start time
	 		long start = System.currentTimeMillis(); 
	 		//force a repaint to avoid delays w/event service repaint not usually called
          	if(repaintEnabled){
            	repaint();
	        	serviceRepaints();
	        }
	        // startPending is set from paint while the help screen shows, so a game only starts
	        // after at least one paint.
	        if(startPending){
	        	
	        	gameStarting = false;
	        	//set up initial conditions
     		 	minAim = -101; 
	        	maxAim = 101;
     			aimReset = minAim;
     			//wait a second before starting the game
     			if((System.currentTimeMillis() - pressTime) > 1000){
		    		//show the gameplay screen
		    		running = false;
		    		SoundManager.stopSound(0);
		    		//empty the image pointers
					menuImages = null; splashImage = null;
					System.gc();
		    		
		    		//get the appropriate saveFlags byte
		    		if(gameType != 3){
		    			currentFlags = savedFlags;
		    		}else{
		    			currentFlags = defaultFlags;
		    		}
		    		//get the current time, and determine whether it should be lighter or darker
		    		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);		    		
		    		// Hours 5 through 20 inclusive count as daytime. For example, 20:59 gives 1
		    		// and 21:00 gives 0.
		    		if(hour <=20 && hour >=5){
		    			isDaytime = 1;
		    		}else{
		    			isDaytime = 0;
		    		}
		    		
		    		//start the game
		    		new GameScreen(midlet,this,winsNeeded, opponentLevel, gameType, randomSeed, player1Score,player2Score,currentFlags,playerName);
		    		startPending = false;
		    	}
	        }
	        
			//hide the logo after 1.5 seconds
			if((System.currentTimeMillis() - splashStartTime) > 1500 && splashActive){
				// After 1.5 s the splash replaces the logo; after 3 s the intro ends.
				showingLogo = false;
				logoImage = null;
				repaint();
	     		serviceRepaints();
			}	        
			//check if the splash screen is done
			if((System.currentTimeMillis() - splashStartTime) > 3000 && splashActive){           
				introDone = true;
				repaint();
				serviceRepaints();

				//set splash screen stuff
				splashActive = false;

				//unload the image
				splashImage = null;

				//force a gc
				System.gc();
			}
			//sleep until the next animation frame
			long duration = System.currentTimeMillis()-start;
			// A frame that took 30 ms or more skips the sleep entirely. A 12 ms frame sleeps 18
			// ms.
			if(duration >= 30) continue;
			try{
				Thread.sleep(30-duration);
			}catch(Exception e){
				e.printStackTrace();
			}
		}//end while running
	}
	 
	 public boolean showingLogo = false;
	 
	 /**
	  * Draws, in order, the intro, the menu, the help overlay with the growing power bar, and a
	  * message screen on top.
	  */
	 public void paint(Graphics g){
	 	if(!introDone){
	 		//show red bkgd & logo
	 		if(showingLogo){
	 			g.setColor(0xf6070a);
	            g.fillRect(0,0,getWidth(),getHeight());
	            g.drawImage(logoImage,getWidth()/2,getHeight()/2,Graphics.VCENTER | Graphics.HCENTER );
	 		}else{
	 			g.setColor(0xffffff);
	            g.fillRect(0,0,getWidth(),getHeight());
	            g.drawImage(splashImage,getWidth()/2,getHeight()/2,Graphics.VCENTER | Graphics.HCENTER );
	 		}
	 	}
	 	if(ready && !helpVisible && introDone && !showingMessage){
	     	g.setColor(0);
	        g.fillRect(0,0,getWidth(),getHeight());
	        
	        //increment frame counter
	        if(spinFrame  > 0){
	    		// spinFrame counts down 13..0 and pulseFrame counts up 0..13; each wraps, giving
	    		// 14-frame cycles.
	    		spinFrame--;
	    	}else{
	    		spinFrame = 13;
	    	}
	    	if(pulseFrame < 13){
	    		pulseFrame++;
	    	}else{
	    		pulseFrame = 0;
	    	}					
			//draw the menu image
	        g.drawImage(menuImages[0],getWidth()/2,getHeight()/2 - menuImages[0].getHeight()/2,Graphics.TOP | Graphics.HCENTER );
	       
		}
		// Within 3 s of the start press, paint switches to the help screen and arms the delayed
		// start in run.
		if((gameStarting)&&((System.currentTimeMillis() - pressTime)<3000)){
	        helpVisible = true;
	        startPending = true;
	     }
	     if(helpVisible){
	     	if(helpReveal < 30){
	     		// The reveal grows by one pixel only on paints at an even millisecond, up to 30.
	     		if(System.currentTimeMillis() % 2 == 0){
	     			helpReveal++;
	     		}
	     	}
	     	
	     	g.drawImage(helpImage,getWidth()/2, getHeight()/2 - helpImage.getHeight()/2,Graphics.TOP | Graphics.HCENTER );
	     	g.setColor(0);
	    	//clip the power bar to the revealed width
	    	g.setClip(getWidth()/2 - 40,getHeight()/2 - helpImage.getHeight()/2 + 20,helpReveal-1,7);
	    	g.drawImage(powerImage,getWidth()/2,getHeight()/2 - helpImage.getHeight()/2 + 20,Graphics.TOP | Graphics.HCENTER );
	     }
	     //draw a message screen (if any)
         if(showingMessage){
         	g.setColor(0x0);
         	g.fillRect(0,0,getWidth(),getHeight());
         	g.setFont(textFont);
         	g.setColor(0xffffff);
         	g.drawString(headerText,0,0,Graphics.TOP | Graphics.LEFT);
         	g.drawString(titleText,getWidth()/2,(getHeight() / 2) - (textFont.getHeight() / 2),Graphics.TOP | Graphics.HCENTER);	
			// The subtitle sits one font height plus 1 px below the vertically centred title.
			g.drawString(subtitleText, getWidth()/2,(getHeight()/ 2) - (textFont.getHeight() / 2)  + textFont.getHeight() + 1,Graphics.TOP | Graphics.HCENTER);         	
         }
         System.gc();
         // Resets the clip left by the power bar so the next paint is not clipped.
         g.setClip(0,0,getWidth(),getHeight());
	 }
	 
	private ChoiceGroup optionsGroup;
    	
    public int isDaytime,cloudsOn,
    	gameType,soundOn,vibrateOn,
    	powerUpsOn,musicOn,windOn,treesOn;
    	
    public String headerText,playerName,titleText,subtitleText;

    public String extraText = "";

	public int player1Score,player2Score;
	
	public boolean commandsEnabled = true, keyLocked = false, keyUnlocked = false, inputLocked = false;

	public byte savedFlags,currentFlags,defaultFlags;
    	 
    /**
     * Builds the top-level list. commandsEnabled is cleared so keyPressed on the canvas cannot
     * rebuild it while the list is up.
     */
    public Displayable buildMainMenu(){
    	commandsEnabled = false;
    	menuState = 0;
    	
		String[] elementText = new String[7];
		elementText[0] = TextLoader.getString(23);
		elementText[1] = TextLoader.getString(21);
		elementText[2] = TextLoader.getString(32);
		elementText[3] = TextLoader.getString(20);
		elementText[4] = TextLoader.getString(17);
		elementText[5] = TextLoader.getString(18);
		elementText[6] = TextLoader.getString(15);
	    
	   	// The List needs one icon per element, so the seven strings pair with the seven
	   	// mainMenuIcons.
	   	menuList = new List(TextLoader.getString(13), List.IMPLICIT,elementText,mainMenuIcons);

		//set the back command
	    backCommand = new Command(TextLoader.getString(22), Command.BACK, 1);
	    // backCommand is recreated for every screen. commandAction compares it by identity, so
	    // only the newest instance is recognised.
	    menuList.addCommand(backCommand);
	    menuList.setCommandListener(this);        
	    
	    return menuList;
    }
    
    public void showWinsMenu(){
    	    	
    	menuState = 2;
    	
		String[] elementText = new String[3];
		elementText[0] = TextLoader.getString(14);
		elementText[1] = TextLoader.getString(12);
		elementText[2] = TextLoader.getString(11);
				
		menuList = new List(TextLoader.getString(13),
		 List.IMPLICIT, elementText, null);	     			
	    
		//set the back command
		backCommand = new Command(TextLoader.getString(22),
		 Command.BACK,1);
		menuList.addCommand(backCommand);
		menuList.setCommandListener(this);
		Display.getDisplay(midlet).setCurrent(menuList);

    }
	
	public void showLocalMenu(){
		
		// menuState 2 makes Back return to the main menu.
		menuState = 2;
		opponentLevel = 2;
		
		String[] elementText = new String[1];
		elementText[0] = TextLoader.getString(10);
		
		menuList = new List(TextLoader.getString(13),
		 List.IMPLICIT, elementText, null);	     			
	    
		//set the back command
		backCommand = new Command(TextLoader.getString(22),
		 Command.BACK,1);
		menuList.addCommand(backCommand);
		menuList.setCommandListener(this);

		Display.getDisplay(midlet).setCurrent(menuList);
		
	}
	
	public void showDifficultyMenu(){
		
		//new game
		
		menuState = 3;
		
		String[] elementText = new String[3];
		elementText[0] = TextLoader.getString(7);
		elementText[1] = TextLoader.getString(5);
		elementText[2] = TextLoader.getString(3);
        
		// The three difficulty entries pair with the three difficultyIcons.
		menuList = new List(TextLoader.getString(13),
		 List.IMPLICIT, elementText,difficultyIcons);	     			
	    
		//set the back command
		backCommand = new Command(TextLoader.getString(22),
		 Command.BACK,1);
		menuList.addCommand(backCommand);
		menuList.setCommandListener(this);

		Display.getDisplay(midlet).setCurrent(menuList);
		
	}
    	
    //resume or stop the menu music when the canvas is shown
	public void showNotify(){

		// Music is left alone while the splash, help screen or game start is active.
		if( musicOn!= 0 && !splashActive && !helpVisible && !gameStarting){
	        SoundManager.playSound(0,0);
	    }else if(musicOn==0 && !splashActive && !helpVisible && !gameStarting){
	    	SoundManager.stopSound(0);
		}

	}
    	
	public void keyPressed(int keyCode){
		// Any key opens the main menu, but only after the intro and only when no help screen,
		// start or lock is active.
		if((!inputLocked || keyUnlocked) && !keyLocked && introDone && !helpVisible && !gameStarting && commandsEnabled){
			//move to menuList
			Display.getDisplay(midlet).setCurrent(buildMainMenu());
		}
		
	}
	
	private void showSoundOptions(){

		try{		
			menuState = 1;
				
			String[] elementText = new String[3];
			elementText[0] = TextLoader.getString(37);
			elementText[1] = TextLoader.getString(36);
			elementText[2] = TextLoader.getString(34);
			
			Item[] items = new Item[1];
			 
			// Checkbox order: 0 sound, 1 music, 2 vibrate. The saveSettingsCommand branch reads
			// the same indices.
			optionsGroup = new ChoiceGroup("",
			   ChoiceGroup.MULTIPLE, elementText,null);
   			if(soundOn == 1){
   				optionsGroup.setSelectedIndex(0, true);
   			}
   			if(musicOn == 2){
   				optionsGroup.setSelectedIndex(1, true);
   			}
   			if(vibrateOn == 4){
   				optionsGroup.setSelectedIndex(2, true);
   			}
   			
			//add these items to the array that will be passed to the form
			items[0] = optionsGroup;
			
			//the actual form itself
			Form form = new Form(TextLoader.getString(32),items);
	         
			//set the save command
			saveSettingsCommand = new Command(TextLoader.getString(30), Command.BACK,1);
			form.addCommand(saveSettingsCommand);
			form.setCommandListener(this);
			
			Display.getDisplay(midlet).setCurrent(form);
		}catch(Exception e){       	  
			Alert ownAlert=new Alert("Exception",e.toString(), null, AlertType.CONFIRMATION);
			ownAlert.setTimeout(1000);
			// After the 1 s alert, the display returns to this canvas with its flags reset by
			// showCanvas.
			Display.getDisplay(midlet).setCurrent(ownAlert,showCanvas());
				
		}
		
		
	}
       
	private void showDisplayOptions(){

		try{		
			menuState = 1;
				
			String[] elementText = new String[4];
			elementText[0] = TextLoader.getString(2);
			elementText[1] = TextLoader.getString(48);
			elementText[2] = TextLoader.getString(47);
			elementText[3] = TextLoader.getString(45);
			
			Item[] items = new Item[1];
			 
			// Checkbox indices 0..3 map to bits 8, 16, 32 and 64 in the saveOptionsCommand branch.
			optionsGroup = new ChoiceGroup("",
			   ChoiceGroup.MULTIPLE, elementText,null);
   			if(powerUpsOn == 8){
   				optionsGroup.setSelectedIndex(0, true);
   			}
   			if(windOn == 16){
   				optionsGroup.setSelectedIndex(1, true);
   			}
   			if(treesOn == 32){
   				optionsGroup.setSelectedIndex(2, true);
   			}
   			if(cloudsOn == 64){
   				optionsGroup.setSelectedIndex(3, true);
   			}
   			
			//add these items to the array that will be passed to the form
			items[0] = optionsGroup;
			
			//the actual form itself
			Form form = new Form(TextLoader.getString(32),items);
	         
			//set the save command
			saveOptionsCommand = new Command(TextLoader.getString(30), Command.BACK,1);
			form.addCommand(saveOptionsCommand);
			form.setCommandListener(this);
			
			Display.getDisplay(midlet).setCurrent(form);
		}catch(Exception e){       	  
			Alert ownAlert=new Alert("Exception",e.toString(), null, AlertType.CONFIRMATION);
			ownAlert.setTimeout(1000);
			Display.getDisplay(midlet).setCurrent(ownAlert,showCanvas());
				
		}
		
		
	}

			private void showHelp(){
				try{		
					menuState = 2;
					//the actual form itself
					Form form = new Form(TextLoader.getString(43));
			    	backCommand = new Command(TextLoader.getString(22), Command.BACK,1);
					form.append(new StringItem("",TextLoader.getString(41)));					
					form.addCommand(backCommand);
			        form.setCommandListener(this);
					Display.getDisplay(midlet).setCurrent(form);
				}catch(Exception e){       	  
					Alert ownAlert=new Alert("Exception",e.toString(), null, AlertType.CONFIRMATION);
					ownAlert.setTimeout(1000);
					Display.getDisplay(midlet).setCurrent(ownAlert,showCanvas());					
				}					
			}	
			
			private void showAbout(){
				try{		
					menuState = 2;
					//the actual form itself
					Form form = new Form(TextLoader.getString(24));
			    	backCommand = new Command(TextLoader.getString(22), Command.BACK,1);
					form.append(new StringItem("",TextLoader.getString(39)));					
					form.addCommand(backCommand);
			        form.setCommandListener(this);
					Display.getDisplay(midlet).setCurrent(form);
				}catch(Exception e){       	  
					Alert ownAlert=new Alert("Exception",e.toString(), null, AlertType.CONFIRMATION);
					ownAlert.setTimeout(1000);
					Display.getDisplay(midlet).setCurrent(ownAlert,showCanvas());					
				}					
			}

	/**
	 * Resets the flags that would hide the menu in paint, then returns this canvas.
	 */
	public Displayable showCanvas(){
		keyLocked = false;
		introDone = true;
		showingMessage = false;
		return this;
	}
	
	/**
	 * gameType 1 continues to the difficulty list; gameType 2 starts at once with the chosen
	 * winsNeeded.
	 */
	public void launchSelectedMode(){
		    	
		    	//if it's new, go to difficulty menu
		    	 if(gameType == 1){
			        	
			        	showDifficultyMenu();
			        	
			        //if its continue, start the game
			        }else if(gameType == 2){
			        	
		            	gameStarting = true;
		            	repaintEnabled = true;
		            	pressTime = System.currentTimeMillis();
		            	Display.getDisplay(midlet).setCurrent(showCanvas());
		            	
		            }
	}

	/**
	 * Ignored while the help screen shows or a game is starting. A selection is matched by
	 * comparing the shown text with TextLoader strings, so entries with equal text go to the first
	 * branch.
	 */
	public void commandAction(Command command,Displayable current){
		
		if((!helpVisible) && (!gameStarting)){
		    
		    if (command == List.SELECT_COMMAND){
		    	String selected = menuList.getString(menuList.getSelectedIndex());
		    	
		    	if(selected.equals(TextLoader.getString(32))){
		    		showSoundOptions();
		    	}else if(selected.equals(TextLoader.getString(18))){
		    		showHelp();
		    	}else if(selected.equals(TextLoader.getString(20))){
		    		showDisplayOptions();
		    	}else if(selected.equals(TextLoader.getString(17))){
		    		showAbout();
		    	}else if(selected.equals(TextLoader.getString(23))){
			        	
			        	//show the wins menu
			        	gameType = 1;
			        	showWinsMenu();
			        	
		        } else if(selected.equals(TextLoader.getString(21))){
		        	
		        	gameType = 2;
		        	opponentLevel = 2;
		        	showWinsMenu();
		        	
		        }else if(selected.equals(TextLoader.getString(10))){
			        	
		        	gameType = 2;
		        	opponentLevel = 2;
		        	showWinsMenu();
			        	
		        }else if(selected.equals(TextLoader.getString(12))){
		        	// The wins entries set winsNeeded to 1, 3 and 5.
		        	winsNeeded = 3;
		        	launchSelectedMode();
		        }else if(selected.equals(TextLoader.getString(14))){
			        winsNeeded = 1;
			        launchSelectedMode();
		        }else if(selected.equals(TextLoader.getString(11))){
		        	winsNeeded = 5;
		        	launchSelectedMode();
		        }else if(selected.equals(TextLoader.getString(7))){
		        	
		        	// Difficulty entries set opponentLevel 1, 3 or 4 and start through the canvas help
		        	// screen.
		        	opponentLevel = 1;
		        	gameStarting = true;
		        	repaintEnabled = true;
		        	pressTime =System.currentTimeMillis();
		        	Display.getDisplay(midlet).setCurrent(showCanvas());
		        	
		        } else if(selected.equals(TextLoader.getString(5))){
		        	
		        	opponentLevel = 3;
			        gameStarting = true;
			        repaintEnabled = true;
			        pressTime = System.currentTimeMillis();
			        Display.getDisplay(midlet).setCurrent(showCanvas());
			        	
		        } else if(selected.equals(TextLoader.getString(3))){
		        	
		        	opponentLevel = 4;
			        gameStarting = true;
			        repaintEnabled = true;
			        pressTime = System.currentTimeMillis();
			        Display.getDisplay(midlet).setCurrent(showCanvas());
			        	
		        }else if(selected.equals(TextLoader.getString(15))){
		        	midlet.destroyApp(true);
				}
		    }
		    if(command == saveOptionsCommand){
		    	commandsEnabled = true;
		    	try{
    				//read the state of the option boxes
    				if (optionsGroup.isSelected(0)){
    					powerUpsOn = 8;
    				}else{
    					powerUpsOn = 0;
    				}
    				if(optionsGroup.isSelected(1)){
    					 windOn = 16;
    				} else{
    					 windOn = 0;
    				}
    				if(optionsGroup.isSelected(2)){
    					 treesOn = 32;
    				} else{
    					 treesOn = 0;
    				}
    				if(optionsGroup.isSelected(3)){
    					 cloudsOn = 64;
    				} else{
    					 cloudsOn = 0;
    				}
		    		
		    		//recreate the RMS
		    		RecordStore.deleteRecordStore(TextLoader.getString(32));
					recordStore = RecordStore.openRecordStore(TextLoader.getString(32), true);
										
					//set up the byte array	
					
					byte[] data = new byte[1];
					
					//set the settings
					
					data[0] = (byte)(musicOn | powerUpsOn | vibrateOn | soundOn | windOn | treesOn | cloudsOn );

					//add to rms
					recordStore.addRecord(data,0,data.length);
					
					savedFlags = data[0];
					
					//close the datastore
					recordStore.closeRecordStore();
					menuState = 0;
		    		Display.getDisplay(midlet).setCurrent(buildMainMenu());
		    		
		    	} catch(Exception e){
		    		
		    		Alert ownAlert=new Alert("Exception",e.toString(),null,AlertType.CONFIRMATION);
		    		ownAlert.setTimeout(1000);
		    		Display.getDisplay(midlet).setCurrent(ownAlert,showCanvas());
		    	}
		    }
		    if(command == saveSettingsCommand){
		    	try{
    				//read the state of the option boxes
    				if (optionsGroup.isSelected(0)){
    					soundOn = 1;
    				}else{
    					soundOn = 0;
    				}
    				if(optionsGroup.isSelected(2)){
    					 vibrateOn = 4;
    				} else{
    					 vibrateOn = 0;
    				}
    				if(optionsGroup.isSelected(1)){
    					 musicOn = 2;
    				} else{
    					 musicOn = 0;
    				}
		    		
		    		//recreate the RMS
		    		RecordStore.deleteRecordStore(TextLoader.getString(32));
					recordStore = RecordStore.openRecordStore(TextLoader.getString(32), true);
										
					//set up the byte array	
					
					byte[] data = new byte[1];
					
					//set the settings
					
					data[0] = (byte)(musicOn | powerUpsOn | vibrateOn | soundOn | windOn | treesOn | cloudsOn );

					//add to rms
					recordStore.addRecord(data,0,data.length);
					
					//close the datastore
					recordStore.closeRecordStore();
					savedFlags = data[0];
				    
					menuState = 0;
					if( musicOn!= 0 && !splashActive && !helpVisible && !gameStarting){
				       	SoundManager.playSound(0,0);
				    }else if(musicOn==0 && !splashActive && !helpVisible && !gameStarting){
				       	SoundManager.stopSound(0);
					}      
		    		Display.getDisplay(midlet).setCurrent(buildMainMenu());
		    	} catch(Exception e){
		    		
		    		Alert ownAlert=new Alert("Exception","uhoh",null,AlertType.CONFIRMATION);
		    		ownAlert.setTimeout(1000);
		    		Display.getDisplay(midlet).setCurrent(ownAlert,showCanvas());
		    	}
		    	commandsEnabled = true;
		    }
		    if(command == backCommand){
		    	// menuState picks the Back target: 0 goes to the canvas, 2 to the main menu, 3 to
		    	// the wins menu.
		    	if(menuState == 0){
		    		commandsEnabled = true;
		    		showingMessage = false;
		    		Display.getDisplay(midlet).setCurrent(showCanvas());
		    	}else if(menuState == 2){
		    		Display.getDisplay(midlet).setCurrent(buildMainMenu());
		    	}else if(menuState == 3){
		    		showWinsMenu();
		    	}else if(menuState == 4){
		    		showLocalMenu();
		    	}
		    }
		    
        }
	}
}
