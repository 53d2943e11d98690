/*
 * Runs the game's front end: a double-buffered canvas that shows a logo, then a splash image, then
 * the menu picture, with LCDUI Lists and Forms placed over it for menu choices, settings and text
 * pages. A low-priority thread in run repaints about every 30 ms, times the splash phases from
 * splashStartTime and, once startGame is set, builds a BattleCanvas with the chosen mode,
 * opponent, wins and settings. commandAction dispatches on the selected item's text, and on
 * screenState for Back. The seven settings are bits of one byte in the "Settings" record store,
 * and the UI thread and the menu thread share the boolean flags.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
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

import unnamed.MelodyPlayer;

// ================== MIDP Game 'Menu' Canvas ===================

public class MenuCanvas extends Canvas implements CommandListener, Runnable {
    
    // The Midlet
    public CannonsMidlet midlet;
    // the all important Thread
    private volatile Thread thread;
    
    // Set once the menu canvas has been constructed
    public boolean ready = false;
    
    // Flags for managing the menus
    public boolean gameStarting = false, running = true, repaintEnabled = true, startGame = false, ended = false, messageVisible = false, splashActive = true, menuShown = false, helpShown = false;
    /**
     * startTime marks when a match was chosen: paint raises startGame only within 3000 ms of it,
     * and run builds the match only after 1000 ms. splashStartTime anchors the 1500 ms logo and
     * 3000 ms splash deadlines.
     */
    private long startTime, splashStartTime = -1;
    /**
     * Decides where Back leads in commandAction: 0 is the main menu (back to this canvas), 1 a
     * settings form (left through Save), 2 the wins list, local list, About or Help (back to the
     * main menu), and 3 the rank list (back to the wins list).
     */
    private int screenState;
    private RecordStore settingsStore;
    /**
     * 1 selects the one-player path through the rank list, and 2 the two-player path that starts
     * straight after the wins choice. With 3, run passes savedSettings to the match instead of
     * settingsByte.
     */
    public int gameMode;
    /**
     * opponentLevel is 1, 3 or 4 from the rank list and 2 for two players, and winsNeeded is 1, 3
     * or 5 from the wins list. Both go straight into the BattleCanvas constructor.
     */
    private int opponentLevel, winsNeeded;
    private long randomSeed = 0;
    public int player1Score, player2Score;
    public String playerName;
    /**
     * Width in pixels of the power bar revealed on the help screen. paint grows it up to 30, and
     * the clip shows helpRevealWidth - 1 pixels of it.
     */
    public int helpRevealWidth = 0;
    
    private Image logoImage, splashImage, powerImage;
    // MIDP Images for the menu and help screen
    private Image[] menuImages;
    
    public boolean menuEnabled = true;
    
    // animation frames
    public int blinkCounter, animFrame;
    
    
    private List list;
    private ChoiceGroup optionGroup;
    
    /**
     * Reset to these values on every pass of run while a match is pending.
     */
    private int angleLow = -101, angleHigh = 101, angleLast = -101;
    
    public String messageTop, messageLine1, messageLine2;
    public String statusText = "";
    
    /**
     * Used only for the message box text, whose lines are spaced by this font's height.
     */
    private static final Font font = Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL );
    
    /**
     * Cut from the icon sheet by loadIcons: three rank icons for the rank list, and seven list
     * icons matched by index to the main-menu items.
     */
    private Image[] rankIcons, listIcons;
    // back buffer for the menu canvas
    private Image buffer;
    private Image helpImage;
    
    /**
     * Each menu screen recreates backCommand and the save commands, and commandAction compares
     * commands by identity, so only the instance built last matches. menuCommand is created once
     * and stays on the canvas.
     */
    private Command loginCommand = new Command( "Login", Command.SCREEN, 1 );
    private Command backCommand, saveSettingsCommand, saveOptionsCommand, menuCommand = new Command( "Menu", Command.SCREEN, 0 );
    
    private Command sendCommand = new Command( "Send", Command.SCREEN, 1 );
    private Command searchCommand = new Command( "Search", Command.SCREEN, 1 );
    private Command leaveCommand = new Command( "Leave", Command.SCREEN, 1 );
    
    // Settings
    public int vibrateFlag, musicFlag, powerUpsFlag, soundFlag, windFlag, treesFlag, cloudsFlag;
    /**
     * settingsByte is the byte last read from or written to the store, and currentSettings is the
     * byte run hands to the match. savedSettings replaces settingsByte when gameMode is 3.
     */
    public byte settingsByte, currentSettings, savedSettings;
    
    // Input flags
    public int spare;
    /**
     * busy and inputLocked gate keyPressed, and inputOverride lets keys through despite
     * inputLocked. showCanvas clears busy.
     */
    public boolean busy = false, inputOverride = false;
    public boolean inputLocked = false;
    
    // Shows the logo instead of the splash image
    public boolean showingLogo = false;
    
    /**
     * With launch true the logo and splash play first; with false the canvas goes straight to the
     * menu with its Menu command. Setup runs in this order: icons, images, back buffer, menu
     * thread, then settings and music, so the thread may already be painting while settings load.
     */
    public MenuCanvas( CannonsMidlet midlet, boolean launch ) {
        // Command listener
        setCommandListener( this );
        // Load the icons from the icon sprite
        listIcons = new Image[7];
        rankIcons = new Image[3];
        // A failed icon load is ignored, leaving null entries in the icon arrays that the lists
        // receive.
        try {
            loadIcons();
        } catch ( Exception e ) {}
        // Initialize the Midlet
        this.midlet = midlet;
        
        try {
            // Collecting around each image load keeps peak heap use lower while several large
            // images come in.
            System.gc();
            
            // Load the images
            menuImages = new Image[1];
            logoImage = ImageLoader.loadImage( "jamba.png" );
            menuImages[0] = ImageLoader.loadImage( "menu0.png" );
            System.gc();
            splashImage = ImageLoader.loadImage("splash0.png");
            System.gc();
            helpImage = ImageLoader.loadImage("help.png");
            System.gc();
            powerImage = ImageLoader.loadImage("power.png");
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // create the back buffer
        buffer = Image.createImage( getWidth(), getHeight() );
        
        if ( launch ) {
            // If we have to start the game, go via the splash screen
            splashStartTime = System.currentTimeMillis();
            showingLogo = true;
        } else {
            // Otherwise, go straight to the menu screen
            addCommand( menuCommand );
            // Clearing splashActive and pushing splashStartTime 12 s ahead both keep run's 1500 ms
            // and 3000 ms splash checks from firing.
            splashStartTime = System.currentTimeMillis() + 12*1000;
            menuShown = true;
            splashActive = false;
            gameStarting = false;
        }
        
        // Flag the Menu as ready
        ready = true;
        
        // Start the thread
        thread = new Thread( this );
        // Runs at minimum priority, so the scheduler favours other threads, such as the one
        // delivering commands and keys.
        thread.setPriority( Thread.MIN_PRIORITY );
        thread.start();
        
        // Load the "settings" record store
        try {
            // attempt to open the settings
            settingsStore = RecordStore.openRecordStore( "Settings", true );
            byte[] settings;
            // if there are no records
            if ( settingsStore.getNumRecords() < 1 ) {
                // set the settings for the first time
                settings = new byte[1];
                // -1 has all eight bits set, so on first run every setting is on, matching the
                // flag values assigned below.
                settings[0] = -1;
                
                
                settingsByte = settings[0];
                
                // In a new store this becomes record 1, which the else branch reads back on later
                // runs.
                settingsStore.addRecord( settings, 0, settings.length );
                soundFlag = 1;
                vibrateFlag = 4;
                musicFlag = 2;
                powerUpsFlag = 8;
                windFlag = 16;
                treesFlag = 32;
                cloudsFlag = 64;
                
            } else {
                // Otherwise, load the saved settings
                settings = settingsStore.getRecord( 1 );
                // Only the first byte is used, and every save writes a one-byte record.
                settingsByte = settings[0];
                // if Sound is set,
                if ( ( settingsByte & 1 ) == 1 ) {
                    soundFlag = 1;
                } else {
                    soundFlag = 0;
                }
                // if Vibrate is set
                if ( ( settingsByte & 4 ) == 4 ) {
                    vibrateFlag = 4;
                } else {
                    vibrateFlag = 0;
                }
                // if Music is set
                if ( ( settingsByte & 2 ) == 2 ) {
                    musicFlag = 2;
                } else {
                    musicFlag = 0;
                }
                // if Power ups are enabled
                if ( ( settingsByte & 8 ) == 8 ) {
                    powerUpsFlag = 8;
                } else {
                    powerUpsFlag = 0;
                }
                // if Wind is enabled
                if ( ( settingsByte & 16 ) == 16 ) {
                    windFlag = 16;
                } else {
                    windFlag = 0;
                }
                // if Trees are enabled
                if ( ( settingsByte & 32 ) == 32 ) {
                    treesFlag = 32;
                } else {
                    treesFlag = 0;
                }
                // if Clouds are enabled
                if ( ( settingsByte & 64 ) == 64 ) {
                    cloudsFlag = 64;
                } else {
                    cloudsFlag = 0;
                }
                
                
            }
            settingsStore.closeRecordStore();
        } catch ( Exception e ) {
            // if an exception occurred, warn the user
            Alert n = new Alert( "Exception", e.toString(), null, AlertType.CONFIRMATION );
            n.setTimeout( 1000 );
            // After the one-second alert the display returns to this canvas through showCanvas,
            // which also clears busy and messageVisible.
            Display.getDisplay( midlet ).setCurrent( n, showCanvas() );
        }
        
        repaint();
        
        // Forces a first paint now rather than waiting for the menu thread's next pass.
        serviceRepaints();
        
        // start the menu music
        if ( musicFlag != 0 ) {
            // Menu music starts here only when the music bit is set. showNotify and saving the
            // sound settings start or stop it later.
            MelodyPlayer.playMelody( 0, 0 );
        }
        
    }
    
    // loads an icon from the icons sprite for use with ChoiceGroups
    private Image cropIcon( Image image, int x, int y ) {
        // Drawing the sheet at (-x, -y) into a 16x16 image keeps only the 16x16 tile whose
        // top-left corner is (x, y); for example, x = 48 copies sheet columns 48 to 63.
        // createImage(tmp) then returns an immutable copy for the lists.
        Image tmp = Image.createImage( 16, 16 );
        Graphics g = tmp.getGraphics();
        g.drawImage( image, -x, -y, Graphics.LEFT | Graphics.TOP );
        return Image.createImage( tmp );
    }
    
    /**
     * Row 0 of the sheet gives the rank icons at x 0, 16 and 32 and list icons at 48 to 112, and
     * row 1 gives the last two list icons at x 0 and 16. The constructor allocates both arrays
     * before calling this.
     */
    private void loadIcons() throws Exception {
        // garbage collect to make sure we have enough memory
        System.gc();
        Image i = ImageLoader.loadImage( "coloricons.png" );
        System.gc();
        // Load the rank icons
        rankIcons[0] = cropIcon( i, 0, 0 );
        System.gc();
        rankIcons[1] = cropIcon( i, 16, 0 );
        System.gc();
        rankIcons[2] = cropIcon( i, 32, 0 );
        System.gc();
        // Load the list icons
        listIcons[0] = cropIcon( i, 48, 0 );
        System.gc();
        
        listIcons[1] = cropIcon( i, 64, 0 );
        System.gc();
        listIcons[2] = cropIcon( i, 80, 0 );
        System.gc();
        
        listIcons[3] = cropIcon( i, 96, 0 );
        System.gc();
        listIcons[4] = cropIcon( i, 112, 0 );
        System.gc();
        listIcons[5] = cropIcon( i, 0, 16 );
        System.gc();
        listIcons[6] = cropIcon( i, 16, 16 );
        System.gc();
    }
    
    // the menu loop: repaints, starts the match and ends the splash screen
    public void run() {
        try {
            while ( running ) {
                long st = System.currentTimeMillis();
                // Skipped while the canvas is hidden, so the loop keeps timing the splash and the
                // match start without drawing.
                if ( repaintEnabled ) {
                    repaint();
                    serviceRepaints();
                }
                
                // Set by paint once a match is chosen. This branch waits until more than 1000 ms
                // after startTime, so the help screen stays up at least that long, then frees the
                // menu and splash images before building the match.
                if ( startGame ) {
                    // Clearing gameStarting stops paint from raising startGame again, and
                    // helpShown stays set.
                    gameStarting = false;
                    angleLow = -101;
                    angleHigh = 101;
                    angleLast = -101;
                    
                    if ( System.currentTimeMillis() - startTime > 1000 ) {
                        // stop the menu music
                        MelodyPlayer.stopMelody( 0 );
                        
                        // garbage collection
                        menuImages = null;
                        splashImage = null;
                        System.gc();
                        
                        // set the settings to be used for the BattleCanvas
                        if ( gameMode != 3 ) {
                            currentSettings = settingsByte;
                        } else {
                            currentSettings = savedSettings;
                        }
                        // New BattleCanvas (as supplied by the parameters)
                        new BattleCanvas( midlet, this, winsNeeded, opponentLevel, gameMode, randomSeed, player1Score, player2Score, currentSettings, playerName );
                        // Cleared only after the match is built, so this branch builds one
                        // BattleCanvas per start.
                        startGame = false;
                    }
                }
                
                // Logo phase: 1500 ms after splashStartTime the splash image replaces the logo.
                if ( ( System.currentTimeMillis() - splashStartTime > 1500 ) && splashActive ) {
                    showingLogo = false;
                    repaint();
                    serviceRepaints();
                }
                
                // At 3000 ms the splash ends: the Menu command appears, paint switches to the menu
                // picture, and the splash image is released.
                if ( ( System.currentTimeMillis() - splashStartTime > 3000 ) && splashActive ) {
                    addCommand( menuCommand );
                    menuShown = true;
                    repaint();
                    serviceRepaints();
                    // The splash ends now
                    splashActive = false;
                    splashImage = null;
                    System.gc();
                }
                
                // keep each frame at least 30 ms long
                long elapsed = System.currentTimeMillis() - st;
                // A pass that took 12 ms sleeps 18 ms, and one that took 30 ms or more starts the
                // next pass at once.
                if ( elapsed >= 30 ) {
                    continue;
                }
                try {
                    Thread.sleep( 30 - elapsed );
                } catch ( Exception e ) {
                    Alert n = new Alert( "Exception", e.toString(), null, AlertType.CONFIRMATION );
                    n.setTimeout( 1000 );
                    Display.getDisplay( midlet ).setCurrent( n, showCanvas() );
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
    
    // ////////////// repaint method////////////
    public void paint( Graphics g ) {
        // Image.getGraphics returns a new Graphics on each call, so the clip set for the help
        // screen does not carry over to the next paint.
        Graphics b = buffer.getGraphics();
        
        // Until the menu is shown, the logo (first 1500 ms) or the splash image is centred on a
        // white background.
        if ( !menuShown ) {
            if ( showingLogo ) {
                b.setColor( 0x0FFFFFFF );
                b.fillRect( 0, 0, getWidth(), getHeight() );
                b.drawImage( logoImage, getWidth()/2, getHeight()/2, Graphics.VCENTER | Graphics.HCENTER );
            } else {
                b.setColor( 0x00FFFFFF );
                b.fillRect( 0, 0, getWidth(), getHeight() );
                b.drawImage( splashImage, getWidth()/2, getHeight()/2, Graphics.VCENTER | Graphics.HCENTER );
            }
        }
        
        // when the canvas is ready and the menu is shown, with no help or message screen up
        if ( ready && !helpShown && menuShown && !messageVisible ) {
            b.setColor( 0x00000000 );
            b.fillRect( 0, 0, getWidth(), getHeight() );
            
            // blinkCounter counts 13 down to 0 and animFrame 0 up to 13, each stepping once per
            // menu paint, giving 14-paint cycles.
            if ( blinkCounter > 0 ) {
                blinkCounter--;
            } else {
                blinkCounter = 13;
            }
            
            if ( animFrame < 13 ) {
                animFrame++;
            } else {
                animFrame = 0;
            }
            
            // Centred horizontally, with its top at half its own height above the screen centre,
            // so its middle sits on the centre line.
            b.drawImage( menuImages[0], getWidth()/2, getHeight()/2 - menuImages[0].getHeight()/2, Graphics.HCENTER|Graphics.TOP);
            
        }
        
        // if the game is meant to start,
        if ( gameStarting && ( System.currentTimeMillis() - startTime < 3000 ) ) {
            // show the help menu first, but throw a flag saying the game should start
            helpShown = true;
            // run watches startGame, so the match is built only after paint has drawn the help
            // screen at least once.
            startGame = true;
        }
        
        // draw the help image, and the power indicator over the top of it
        if ( helpShown ) {
            // Grows by one only on paints that land on an even millisecond, so the bar fills
            // gradually and stops at 30.
            if ( helpRevealWidth < 30 ) {
                if ( ( System.currentTimeMillis() % 2 ) == 0 ) {
                    helpRevealWidth++;
                }
            }
            b.drawImage( helpImage, getWidth()/2, getHeight()/2 - helpImage.getHeight()/2, Graphics.HCENTER | Graphics.TOP );
            b.setColor( 0x00000000 );
            // Clips to a strip 7 px high, starting 40 px left of centre and 20 px below the help
            // image's top, helpRevealWidth - 1 px wide; at width 30 it reveals 29 px of the power
            // image.
            b.setClip( getWidth()/2 - 40, getHeight()/2 - helpImage.getHeight()/2 + 20, helpRevealWidth - 1, 7 );
            b.drawImage( powerImage, getWidth()/2, getHeight()/2 - helpImage.getHeight()/2 + 20, Graphics.HCENTER | Graphics.TOP );
            
            b.setColor( 0x00FFFFFF );
        }
        
        // if displaying a message box
        if ( messageVisible ) {
            b.setColor( 0x00000000 );
            b.fillRect( 0, 0, getWidth(), getHeight() );
            b.setFont( font );
            b.setColor( 0x00FFFFFF );
            b.drawString( messageTop, 0, 0, Graphics.LEFT | Graphics.TOP );
            b.drawString( messageLine1, getWidth()/2, getHeight()/2 - font.getHeight()/2, Graphics.HCENTER | Graphics.TOP );
            b.drawString( messageLine2, getWidth()/2, getHeight()/2 - font.getHeight()/2 + font.getHeight() + 1, Graphics.HCENTER | Graphics.TOP );
        }
        
        // flip the back buffer onto the graphics context given by MIDP
        g.drawImage( buffer, 0, 0, Graphics.LEFT | Graphics.TOP );
    }
    
    // the menu
    public Displayable buildMainMenu() {
        // Clearing menuEnabled stops keyPressed from building another list while this one is up,
        // and Back or a save sets it again. screenState 0 makes Back return to the canvas.
        menuEnabled = false;
        screenState = 0;
        // listIcons is matched by index to these seven labels, and commandAction matches the
        // labels by their text, so renaming an item means changing both.
        list = new List( "Cannons", List.IMPLICIT, new String[] {
            "Start 1P", "Start 2P", "Settings", "Options", "Help", "About", "Quit",
            },
            listIcons
        );
        
        // set the back command
        backCommand = new Command( "Back", Command.BACK, 1 );
        list.addCommand( backCommand );
        list.setCommandListener( this );
        
        return list;
    }
    
    
    
    // setting the match length
    public void showWinsMenu() {
        // screenState 2 sends Back to the main menu. The chosen label sets winsNeeded to 1, 3 or 5
        // and calls startMatch.
        screenState = 2;
        list = new List( "Cannons", List.IMPLICIT, new String[] {
            "1 Win", "3 Wins", "5 Wins"
            },
            null
        );
        
        backCommand = new Command( "Back", Command.BACK, 1 );
        list.addCommand( backCommand );
        list.setCommandListener( this );
        
        Display.getDisplay( midlet ).setCurrent( list );
    }
    
    // choosing a local two player game
    public void showLocalMenu() {
        // Shares screenState 2 with the wins list, so Back also returns to the main menu; choosing
        // Local goes on to the wins list with two-player values.
        screenState = 2;
        opponentLevel = 2;
        list = new List( "Cannons", List.IMPLICIT, new String[] {
            "Local"
            },
            null
        );
        
        backCommand = new Command( "Back", Command.BACK, 1 );
        list.addCommand( backCommand );
        list.setCommandListener( this );
        
        Display.getDisplay( midlet ).setCurrent( list );
    }
    
    // rank menu (based on computer opponent strength)
    public void showRankMenu() {
        // Show a rank menu
        screenState = 3;
        // commandAction maps the labels to opponentLevel Private 1, Captain 3 and General 4, and
        // screenState 3 sends Back to the wins list.
        list = new List( "Cannons", List.IMPLICIT, new String[] {
            "Private", "Captain", "General"
            },
            rankIcons
        );
        
        backCommand = new Command( "Back", Command.BACK, 1 );
        list.addCommand( backCommand );
        list.setCommandListener( this );
        
        Display.getDisplay( midlet ).setCurrent( list );
    }
    
    // Stop repainting while the canvas is hidden
    public void hideNotify() {
        // Called when another screen covers the canvas. The menu thread keeps running but stops
        // drawing.
        repaintEnabled = false;
    }
    
    // resume repainting and the menu music when shown again
    public void showNotify() {
        repaintEnabled = true;
        // Music changes only after the splash and outside the help and match-start phases. During
        // those phases the melody is left as it is.
        if ( ( musicFlag != 0 ) && !splashActive && !helpShown && !gameStarting ) {
            MelodyPlayer.playMelody( 0, 0 );
        } else if ( ( musicFlag == 0 ) && !splashActive && !helpShown && !gameStarting ) {
            MelodyPlayer.stopMelody( 0 );
        }
    }
    
    // For showing the menu when a key is pressed
    public void keyPressed( int keyCode ) {
        // A key opens the main menu only after the splash, outside help and match start, while
        // menuEnabled is set and busy is clear. inputOverride lets the key through even when
        // inputLocked is set.
        if ( ( !inputLocked || inputOverride ) && !busy && menuShown && !helpShown && !gameStarting && menuEnabled ) {
            Display.getDisplay( midlet ).setCurrent( buildMainMenu() );
        }
    }
    
    // the sound settings menu
    private void showSoundSettings() {
        try {
          
            // screenState 1: the settings forms have no Back command and leave only through Save.
            screenState = 1;
            // create a ChoiceGroup for the enabled sound checkbox
            optionGroup = new ChoiceGroup( "", ChoiceGroup.MULTIPLE, new String[] {
                "Sound", "Music", "Vibrate"
                },
                null
            );
            
            //  set which Sound items of choice is selected
            if ( soundFlag == 1 ) {
                // Checkbox order is Sound 0, Music 1, Vibrate 2, while their bits are 1, 2 and 4.
                // The save branch in commandAction reads the same indices.
                optionGroup.setSelectedIndex( 0, true );
            }
            
            if ( musicFlag == 2 ) {
                optionGroup.setSelectedIndex( 1, true );
            }
            
            if ( vibrateFlag == 4 ) {
                optionGroup.setSelectedIndex( 2, true );
            }
            
            Form form = new Form( "Settings", new Item[] {
                optionGroup
            } );
            
            // create the save command
            saveSettingsCommand = new Command( "Save", Command.BACK, 1 );
            // Save has type BACK, so the platform may place it where a Back action would normally
            // go.
            form.addCommand( saveSettingsCommand );
            
            form.setCommandListener( this );
            
            Display.getDisplay( midlet ).setCurrent( form );
        } catch ( Exception e ) {
            Alert n = new Alert( "Exception", e.toString(), null, AlertType.CONFIRMATION );
            n.setTimeout( 1000 );
            Display.getDisplay( midlet ).setCurrent( n, showCanvas() );
        }
    }
    
    // the game options menu
    private void showOptionsSettings() {
        try {
         
            screenState = 1;
            // create a ChoiceGroup with the checkboxes
            optionGroup = new ChoiceGroup( "", ChoiceGroup.MULTIPLE, new String[] {
                "Power ups", "Wind", "Trees", "Clouds"
                },
                null
            );
            
            // set all the ones which are enabled
            if ( powerUpsFlag == 8 ) {
                // Checkbox indices 0 to 3 stand for power-ups 8, wind 16, trees 32 and clouds 64,
                // and the options save reads them back in that order.
                optionGroup.setSelectedIndex( 0, true );
            }
            
            if ( windFlag == 16 ) {
                optionGroup.setSelectedIndex( 1, true );
            }
            
            if ( treesFlag == 32 ) {
                optionGroup.setSelectedIndex( 2, true );
            }
            
            if (cloudsFlag == 64) {
                optionGroup.setSelectedIndex( 3, true );
            }
            
            Form form = new Form("Settings", new Item[] {
                optionGroup
            } );
            
            // set the save command
            saveOptionsCommand = new Command( "Save", Command.BACK, 1 );
            form.addCommand( saveOptionsCommand );
            
            form.setCommandListener( this );
           
            Display.getDisplay( midlet).setCurrent( form );
       
        } catch (Exception e) {
            Alert n = new Alert( "Exception", e.toString(), null, AlertType.CONFIRMATION );
            n.setTimeout( 1000 );
            Display.getDisplay( midlet ).setCurrent( n, showCanvas() );
        }
    }
    
    // the about screen
    private void showAbout() {
        try {
       
            // About and Help both use screenState 2, so Back from either returns to the main menu.
            screenState = 2;
            
            Form form = new Form( "About Cannons" );
            
            // The first back command
            backCommand = new Command( "Back", Command.BACK, 1 );
            
            form.append( new StringItem("", "Cannons\n1.0.1\nCannons is a product of Example Studio. For more information, questions or feedback please email support@studio.example.\nCopyright Example Studio 2002. All Rights Reserved." ) );
            
            form.addCommand( backCommand );
            form.setCommandListener( this );
            
            Display.getDisplay( midlet ).setCurrent( form );
            
        } catch (Exception e) {
            Alert n = new Alert( "Exception", e.toString(), null, AlertType.CONFIRMATION );
            n.setTimeout( 1000 );
            Display.getDisplay( midlet ).setCurrent( n, showCanvas() );
        }
    }
    
    // the help menu
    private void showHelp() {
        try {
            screenState = 2;
            
            Form form = new Form( "Cannons help" );
            
            // the same back menu
            backCommand = new Command( "Back", Command.BACK, 1 );
            
            form.append( new StringItem("", "Try to hit your opponent's cannon by selecting a turret angle using keys 2 and 8, and then firing your cannon by keeping 5 pressed until the power bar reaches the desired level. Scroll left and right using keys 4 and 6. Wind (if selected) direction and speed is displayed on the bottom right." ) );
            
            form.addCommand( backCommand );
            form.setCommandListener( this );
            
            Display.getDisplay( midlet ).setCurrent( form );
            
        } catch (Exception e) {
            Alert n = new Alert( "Exception", e.toString(), null, AlertType.CONFIRMATION );
            n.setTimeout( 1000 );
            Display.getDisplay( midlet ).setCurrent( n, showCanvas() );
        }
    }
    
    // set menuShown to true and return this
    public Displayable showCanvas() {
        // Clears the message and busy state so the canvas paints the menu picture and accepts keys
        // again. Every error alert uses it as the screen to return to.
        busy = false;
        menuShown = true;
        messageVisible = false;
        return this;
    }
    
    public void startMatch() {
        // Called after the wins choice. One player goes on to the rank list to pick opponentLevel,
        // and two players start at once by setting gameStarting and startTime and showing this
        // canvas, after which paint and run take over. Any other gameMode does nothing.
        if ( gameMode == 1 ) {
            showRankMenu();
        } else if ( gameMode == 2 ) {
            gameStarting = true;
            repaintEnabled = true;
            // Behave as if the player has just set up the game
            startTime = System.currentTimeMillis();
            Display.getDisplay( midlet ).setCurrent( showCanvas() );
        }
    }
    
    // /////////////// the commands buttons...///////////
    public void commandAction( Command c, Displayable d ) {
        // The menu command
        if ( c == menuCommand ) {
            // Menu works in every phase. All other commands are ignored while help is up or a
            // match is starting.
            Display.getDisplay( midlet ).setCurrent( buildMainMenu() );
        } else if ( !helpShown && !gameStarting ) {
            // On Selected
            if ( c == List.SELECT_COMMAND ) {
                // Reads whichever List was built last, so its text alone picks the action; labels
                // from the main, wins, local and rank lists share this one chain.
                String selected = list.getString( list.getSelectedIndex() );
                // Show the appropriate screen depending on which item was clicked
                if ( selected.equals( "Settings" ) ) {
                    showSoundSettings();
                } else if ( selected.equals( "About" ) ) {
                    showAbout();
                } else if ( selected.equals( "Options" ) ) {
                    showOptionsSettings();
                } else if ( selected.equals( "Help" ) ) {
                    showHelp();
                } else if ( selected.equals( "Start 1P" ) ) {
                    // One player: wins list first, then the rank list sets opponentLevel.
                    gameMode = 1;
                    showWinsMenu();
                } else if ( selected.equals( "Start 2P" ) ) {
                    // Two players fix opponentLevel at 2 and go to the wins list, after which
                    // startMatch starts the match immediately.
                    gameMode = 2;
                    opponentLevel = 2;
                    showWinsMenu();
                } else if ( selected.equals( "Local" ) ) {
                    gameMode = 2;
                    opponentLevel = 2;
                    showWinsMenu();
                } else if ( selected.equals( "3 Wins" ) ) {
                    winsNeeded = 3;
                    startMatch();
                } else if ( selected.equals( "1 Win" ) ) {
                    winsNeeded = 1;
                    startMatch();
                } else if ( selected.equals( "5 Wins" ) ) {
                    winsNeeded = 5;
                    startMatch();
                } else if ( selected.equals( "Private" ) ) {
                    opponentLevel = 1;
                    // Each rank choice starts the same way startMatch does for two players,
                    // differing only in opponentLevel.
                    gameStarting = true;
                    repaintEnabled = true;
                    startTime = System.currentTimeMillis();
                    Display.getDisplay( midlet ).setCurrent( showCanvas() );
                } else if ( selected.equals( "Captain" ) ) {
                    opponentLevel = 3;
                    gameStarting = true;
                    repaintEnabled = true;
                    startTime = System.currentTimeMillis();
                    Display.getDisplay( midlet ).setCurrent( showCanvas() );
                } else if ( selected.equals( "General" ) ) {
                    opponentLevel = 4;
                    gameStarting = true;
                    repaintEnabled = true;
                    startTime = System.currentTimeMillis();
                    Display.getDisplay( midlet ).setCurrent( showCanvas() );
                }  else if ( selected.equals( "Quit" ) ) {
                    // Quit ends the MIDlet through its destroyApp.
                    midlet.destroyApp( true );
                }
                
            }
            
            // Save the game options
            if ( c == saveOptionsCommand ) {
                menuEnabled = true;
                try {
                    // is power ups enabled?
                    if ( optionGroup.isSelected( 0 ) ) {
                        powerUpsFlag = 8;
                    } else {
                        powerUpsFlag = 0;
                    }
                    
                    if ( optionGroup.isSelected( 1 ) ) {
                        windFlag = 16;
                    } else {
                        windFlag = 0;
                    }
                    
                    if ( optionGroup.isSelected( 2 ) ) {
                        treesFlag = 32;
                    } else {
                        treesFlag = 0;
                    }
                    
                    if ( optionGroup.isSelected( 3 ) ) {
                        cloudsFlag = 64;
                    } else {
                        cloudsFlag = 0;
                    }
                    
                    // save the settings, and set the settings variable
                    RecordStore.deleteRecordStore( "Settings" );
                    settingsStore = RecordStore.openRecordStore( "Settings", true );
                    byte[] settings = new byte[1];
                    settings[0] = ( byte ) ( musicFlag | powerUpsFlag | vibrateFlag | soundFlag | windFlag | treesFlag | cloudsFlag );
                    settingsStore.addRecord( settings, 0, settings.length );
                    settingsByte = settings[0];
                  
                    settingsStore.closeRecordStore();
                    // Back on the main menu, so Back from there returns to the canvas.
                    screenState = 0;
                    Display.getDisplay( midlet ).setCurrent( buildMainMenu() );
                } catch ( Exception e ) {
                    Alert n = new Alert( "Exception", e.toString(), null, AlertType.CONFIRMATION );
                    n.setTimeout( 1000 );
                    Display.getDisplay( midlet ).setCurrent( n, showCanvas() );
                    
                }
            }
            
            // Save the sound settings
            if ( c == saveSettingsCommand ) {
                try {
                    // Sound?
                    if ( optionGroup.isSelected( 0 ) ) {
                        soundFlag = 1;
                    } else {
                        soundFlag = 0;
                    }
                    
                    // Vibration support?
                    if ( optionGroup.isSelected( 2 ) ) {
                        vibrateFlag = 4;
                    } else {
                        vibrateFlag = 0;
                    }
                    
                    // Background music?
                    if ( optionGroup.isSelected( 1 ) ) {
                        musicFlag = 2;
                    } else {
                        musicFlag = 0;
                    }
                    
                    // delete the existing settings and save the new ones
                    RecordStore.deleteRecordStore( "Settings" );
                    settingsStore = RecordStore.openRecordStore( "Settings", true );
                    byte[] settings = new byte[1];
                    // Same encoding as the options save, with the power-up, wind, tree and cloud
                    // bits keeping their current values.
                    settings[0] = ( byte ) ( musicFlag | powerUpsFlag | vibrateFlag | soundFlag | windFlag | treesFlag | cloudsFlag);
                    settingsStore.addRecord( settings, 0, settings.length );
                    settingsStore.closeRecordStore();
                    settingsByte = settings[0];
                    screenState = 0;
                    // start or stop the menu music
                    if (musicFlag != 0 && !splashActive && !helpShown && !gameStarting) {
                        MelodyPlayer.playMelody(0, 0);
                    } else if (musicFlag == 0 && !splashActive && !helpShown && !gameStarting) {
                        MelodyPlayer.stopMelody(0);
                    }
                    Display.getDisplay(midlet).setCurrent(buildMainMenu());
                } catch (Exception e) {
                    Alert n = new Alert( "Exception", "uhoh", null, AlertType.CONFIRMATION );
                    n.setTimeout( 1000 );
                    Display.getDisplay( midlet ).setCurrent( n, showCanvas() );
                    
                }
                // Set after either outcome, including after buildMainMenu has cleared it.
                menuEnabled = true;
            }
            
            // handle back
            if ( c == backCommand ) {
                // stop showing the menu
                if ( screenState == 0 ) {
                    // Leaving the main menu re-enables key handling and drops any message, then
                    // shows the canvas.
                    menuEnabled = true;
                    messageVisible = false;
                    Display.getDisplay( midlet ).setCurrent(showCanvas() );
                } else if ( screenState == 2 ) {
                    // back to the main menu
                    Display.getDisplay( midlet ).setCurrent( buildMainMenu() );
                } else if ( screenState == 3 ) {
                    // Back from the rank list rebuilds the wins list. gameMode is unchanged, so
                    // the next wins choice still leads to the rank list.
                    showWinsMenu();
                } else if ( screenState == 4 ) {
                    showLocalMenu();
                }
            }
        }
    }
}
