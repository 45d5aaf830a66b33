package uk.co.almevel.puzzle.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import uk.co.almevel.core.data.LanguagesManager;
import uk.co.almevel.core.screens.AbstractScreen;
import uk.co.almevel.core.settings.AppSettings;
import uk.co.almevel.puzzle.WordSearchGame;
import uk.co.almevel.puzzle.assets.Assets;
import uk.co.almevel.puzzle.data.GameData;
import uk.co.almevel.puzzle.entities.Language;
import uk.co.almevel.puzzle.entities.Topic;
import uk.co.almevel.puzzle.google.gameServices.ActionResolver;
import uk.co.almevel.puzzle.google.gameServices.Leaderboards;
import uk.co.almevel.puzzle.menu.MainScreenLanguageSelectionMenu;
import uk.co.almevel.puzzle.menu.MainScreenSettingsMenu;
import uk.co.almevel.puzzle.menu.MainScreenTopicSelectionMenu;

public class MainMenuScreen extends AbstractScreen implements Screen
{
	// CLASS VARIABLES
	//////////////////////////////////////////////////////////////////////////////////////

	// main game object
	private Game game;
				
	// libGDX camera and batch
	private OrthographicCamera camera;	
	private SpriteBatch batch;
	
	//Point taking the input touch
	Vector3 touchPoint;
		
	// languages manager reference
	private LanguagesManager languageManager;
	
	// button size
	private float btnWidth;
	private float btnHeight;
	
	// group and buttons for the game mode
	private ButtonGroup modeButtonGroup;
	private Rectangle radioBackRec;
	private float gameModeInitX;
	private TextButton normalModeButton;	
	private TextButton blitzModeButton;
	
	// height of the topic label
	private float topicY;
	
	// sub-menus buttons and variables
	private TextButton topicButton;
	private TextButton languageButton;
	private TextButton newGameButton;
	private TextButton continueButton;
	private TextButton leaderboardButton;
	private final TextButton settingButton;
		
	// menu screen references
	private MainScreenTopicSelectionMenu topicSelectionMenu;
	private MainScreenLanguageSelectionMenu languageSelectionMenu;
	private MainScreenSettingsMenu settingsMenu;
			
	// CONSTRUCTOR
	//////////////////////////////////////////////////////////////////////////////////////
	
	public MainMenuScreen(final Game finalGame, String screenName) 
	{
		super(finalGame, screenName);
		
		// set the game object
		game = finalGame;
		
		// initialise the touch point
		touchPoint = new Vector3();
		
		// initialise the languages manager
		languageManager = LanguagesManager.getInstance();
				
		// Inside the anonymous listeners 'this' is the listener, so the screen is captured here
		// for sendInMenu/sendAwayMenu.
		final MainMenuScreen mainScreen = this;
		
		//get button size
		btnWidth = AppSettings.PIXELS_PER_METER * 6.4f;
		btnHeight = AppSettings.PIXELS_PER_METER * 1.75f;
		
		// button size bounds for the game mode interaction at the top-middle of the screen
		final Rectangle gameModeButton = new Rectangle((AppSettings.WORLD_WIDTH - btnWidth) / 2.0f, 
													   AppSettings.WORLD_HEIGHT / 2.0f + btnHeight * 2.0f , 
													   btnWidth , 
													   btnHeight);
		
		
		// The checked state reuses the pressed texture, so the selected mode looks held down.
		TextButton.TextButtonStyle modeButtonsStyle = new TextButton.TextButtonStyle();
		modeButtonsStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.buttonGray));
		modeButtonsStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.buttonNormalChecked));
		modeButtonsStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.buttonNormalChecked));
		modeButtonsStyle.font = Assets.font;
					
		// create the button group
		modeButtonGroup = new ButtonGroup();		
						
		// create back rectangle where the buttons are going to be
		float bbWidth = AppSettings.viewportRatio * 100;		
		float bbHeight = AppSettings.viewportRatio * 5;
		
		// The first divider line sits two button heights above the mode buttons. draw() places
		// every other line and the title relative to this rectangle.
		radioBackRec = new Rectangle((AppSettings.WORLD_WIDTH - bbWidth) / 2.0f, 
									  gameModeButton.y + gameModeButton.height * 2.0f,
									  bbWidth,
									  bbHeight);	
				
		// calculate the gap between two buttons
		float genericButtonDist = AppSettings.viewportRatio * 3;
		
		// add the normal mode button
		gameModeButton.x = (AppSettings.WORLD_WIDTH - (gameModeButton.width * 2) - genericButtonDist) / 2.0f;
		
		// Left edge of the two-column row. The labels and the topic, language and new game buttons
		// all align to it.
		gameModeInitX = gameModeButton.x;
		
		normalModeButton = new TextButton(languageManager.getString("normal"), modeButtonsStyle);        
		normalModeButton.setBounds(gameModeButton.x, gameModeButton.y, gameModeButton.width, gameModeButton.height);
		// A libGDX ButtonGroup allows one checked button by default, so checking one mode button
		// unchecks the other.
		modeButtonGroup.add(normalModeButton);
		normalModeButton.addListener(new ActorGestureListener()
		{
			public void touchUp(InputEvent event,
					float x,
					float y,
					int pointer,
					int button)
			{
				super.touchUp(event, x, y, pointer, button);
				
				// check the normal mode button
				normalModeButton.setChecked(true);
				
				// update the game mode
				PlayScreen.gameMode = PlayScreen.Mode.Normal;
			}
		});
		getStage().addActor(normalModeButton);
			
		// add the blitz mode button
		gameModeButton.x += ((gameModeButton.width) + genericButtonDist);
		blitzModeButton = new TextButton(languageManager.getString("blitz"), modeButtonsStyle);        
		blitzModeButton.setBounds(gameModeButton.x, gameModeButton.y, gameModeButton.width, gameModeButton.height);
		modeButtonGroup.add(blitzModeButton);
		blitzModeButton.addListener(new ActorGestureListener()
		{
			public void touchUp(InputEvent event,
					float x,
					float y,
					int pointer,
					int button)
			{
				super.touchUp(event, x, y, pointer, button);
				
				// check the blitz mode button
				blitzModeButton.setChecked(true);
				
				// update the game mode
				PlayScreen.gameMode = PlayScreen.Mode.Blitz;				
			}
		});		
		getStage().addActor(blitzModeButton);
		
		// check the right mode
		if (PlayScreen.gameMode == PlayScreen.Mode.Normal)
			normalModeButton.setChecked(true);
		else
			blitzModeButton.setChecked(true);
		
		// add the button selection horizontally
		gameModeButton.setY(gameModeButton.y - (btnHeight * 1.75f));
		gameModeButton.setX((AppSettings.WORLD_WIDTH - btnWidth) / 2.0f);
		
		// height for the next button
		gameModeButton.setY(gameModeButton.y - btnHeight * 2.0f);		
	
		// set the topic label y
		topicY = radioBackRec.y - btnHeight * 2.25f - btnHeight / 4;
		GlyphLayout layout = new GlyphLayout();
		layout.setText(Assets.font, languageManager.getString("topic"));
		
		// create the topic button below the topic label
		float distance = topicY - layout.height - btnHeight / 4;
		// Spans both mode buttons and the gap between them, so its edges line up with that row.
		float topicButtonWidth = btnWidth * 2.0f + genericButtonDist;
		
		TextButton.TextButtonStyle secondaryStyle = new TextButton.TextButtonStyle();
		// The same texture for every state, so the topic and language buttons do not change look
		// when pressed.
		secondaryStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.scroll));
		secondaryStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.scroll));
		secondaryStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.scroll));
		secondaryStyle.font = Assets.font;
		secondaryStyle.fontColor = Color.BLACK;		
		
		topicButton = new TextButton(languageManager.getString(Topic.getSelectedTopic()), secondaryStyle); 
		topicButton.setBounds(gameModeInitX, distance -  btnHeight, topicButtonWidth, btnHeight);
		topicButton.addListener(new ActorGestureListener()
		{
			public void touchUp(InputEvent event,
					float x,
					float y,
					int pointer,
					int button)
			{
				super.touchUp(event, x, y, pointer, button);

				// load the topic selection menu
				topicSelectionMenu.sendInMenu(mainScreen);
			}
		});
		getStage().addActor(topicButton);
		
		// create the language button
		distance = distance - btnHeight;
		float languageButtonWidth = btnWidth * 2.0f + genericButtonDist;
		languageButton = new TextButton(languageManager.getString(Language.getSelectedLanguage()), secondaryStyle); 
		languageButton.setBounds(gameModeInitX, distance -  btnHeight * 2, languageButtonWidth, btnHeight);
		languageButton.addListener(new ActorGestureListener()
		{
			public void touchUp(InputEvent event,
					float x,
					float y,
					int pointer,
					int button)
			{
				super.touchUp(event, x, y, pointer, button);

				// load the language selection menu
				languageSelectionMenu.sendInMenu(mainScreen);
			}
		});	
		getStage().addActor(languageButton);

		// create button style for the new game and continue
		TextButton.TextButtonStyle startButtonStyle = new TextButton.TextButtonStyle();
		startButtonStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.buttonNormal));
		startButtonStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.buttonNormalPressed));
		// The checked state uses the gray texture, which is how the unavailable continue button is
		// shown.
		startButtonStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.buttonGray));
		startButtonStyle.font = Assets.font;
		
		// new game button
		distance = distance - (btnHeight * 4);
		newGameButton = new TextButton(languageManager.getString("newgame"), startButtonStyle);        
		newGameButton.setBounds(gameModeInitX, distance, gameModeButton.width, gameModeButton.height);
		newGameButton.addListener(new ActorGestureListener()
		{
			public void touchUp(InputEvent event,
					float x,
					float y,
					int pointer,
					int button)
			{
				super.touchUp(event, x, y, pointer, button);
				
				// clear the new game button
				newGameButton.setChecked(false);
				
				// send in a new game
				game.setScreen(new PlayScreen(game, "Play Screen"));
			}
		});
		getStage().addActor(newGameButton);		
		
		// continue game button
		gameModeButton.x = gameModeInitX + gameModeButton.width + genericButtonDist;
		continueButton = new TextButton(languageManager.getString("continue"), startButtonStyle);  
		continueButton.setBounds(gameModeButton.x, distance, gameModeButton.width, gameModeButton.height);
		// Whether continue is enabled is decided once, at construction, from the saved-game flag.
		// Without a saved game no listener is added. The button is left checked so it shows the
		// gray checked drawable.
		if (GameData.getContinueGame())
		{
			continueButton.setChecked(false);
			continueButton.setDisabled(false);
			continueButton.addListener(new ActorGestureListener()
			{
				public void touchUp(InputEvent event,
						float x,
						float y,
						int pointer,
						int button)
				{
					super.touchUp(event, x, y, pointer, button);
					
					// clear the continue button
					continueButton.setChecked(false);
							
					// send in a previous play screen
					game.setScreen(new PlayScreen(game, true, "Play Screen"));
				}
			});
		}
		else
		{
			continueButton.setDisabled(true);
			continueButton.setChecked(true);
		}
		
		getStage().addActor(continueButton);
		
		// create a button style for the leaderboard button
		TextButton.TextButtonStyle leaderboardButtonStyle = new TextButton.TextButtonStyle();
		leaderboardButtonStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.buttonNormal));
		leaderboardButtonStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.buttonNormalPressed));
		// The checked drawable equals up, so a toggled checked state does not change the look.
		leaderboardButtonStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.buttonNormal));
		leaderboardButtonStyle.font = Assets.font;
				
		// leaderboard button
		leaderboardButton = new TextButton(languageManager.getString("leaderboard"), leaderboardButtonStyle);  
		distance = distance - (btnHeight * 1.5f);
		leaderboardButton.setBounds((AppSettings.WORLD_WIDTH - btnWidth) / 2.0f, distance, gameModeButton.width, gameModeButton.height);
		leaderboardButton.setText(languageManager.getString("leaderboard"));
		layout = new GlyphLayout();
    	layout.setText(Assets.font, languageManager.getString("leaderboard"));
    	// Width is the text width plus fixed padding, then the button is re-centred. For example,
    	// with viewportRatio 2 and text 300 wide, the width is 380.
    	leaderboardButton.setWidth(AppSettings.viewportRatio * 40 + layout.width);
    	leaderboardButton.setX((AppSettings.WORLD_WIDTH - leaderboardButton.getWidth()) / 2.0f);    	
		leaderboardButton.addListener(new ActorGestureListener()
		{
			public void touchUp(InputEvent event,
					float x,
					float y,
					int pointer,
					int button)
			{
				super.touchUp(event, x, y, pointer, button);
					
				// clear the new game button
				newGameButton.setChecked(false);
					
				// show leaderboard scores
				showLeaderboards();
			}
		});
		getStage().addActor(leaderboardButton);
		

		// create a button style for the setting button
		TextButton.TextButtonStyle settingButtonStyle = new TextButton.TextButtonStyle();
		settingButtonStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.settingsButton));
		settingButtonStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.settingsButtonPressed));
		settingButtonStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.settingsButton));
		settingButtonStyle.font = Assets.font;
			
		// settings button button
		settingButton = new TextButton("", settingButtonStyle);  
		// Square button, btnHeight on each side, on the leaderboard row, inset from the right edge
		// by viewportRatio * 5.
		settingButton.setBounds(AppSettings.WORLD_WIDTH - (btnHeight + AppSettings.viewportRatio * 5), 
				                distance, 
								btnHeight, 
								btnHeight);		
		settingButton.addListener(new ActorGestureListener()
		{
			public void touchUp(InputEvent event,
					float x,
					float y,
					int pointer,
					int button)
			{
				super.touchUp(event, x, y, pointer, button);
							
				// load the setttings menu
				languageSelectionMenu.sendAwayMenu(mainScreen);
				topicSelectionMenu.sendAwayMenu(mainScreen);
				settingsMenu.sendInMenu(mainScreen);
			}
		});
		getStage().addActor(settingButton);
							 
		// create the sub-menus
		topicSelectionMenu = new MainScreenTopicSelectionMenu();
		languageSelectionMenu = new MainScreenLanguageSelectionMenu();
		settingsMenu = new MainScreenSettingsMenu();
	}
	
	/**
	 * Called when this screen becomes the current screen for a Game.
	 */
	@Override
	public void show() 
	{
		// Captured for the anonymous input adapter, where 'this' is the adapter.
		final MainMenuScreen screen = this;
		
		// CREATE INPUT PROCESSOR AND VIEW CAMERA
		Gdx.input.setInputProcessor(new InputMultiplexer(getStage(), new InputAdapter()
			{
			@Override
			public boolean keyDown(int keycode) 
			{	
				
				// check the back navigation button for Android and the escape key
				if( (keycode==Keys.BACK || keycode == Keys.ESCAPE) )
				{				
					// Only one open sub-menu is closed per back press, checked in this order. The
					// app exits only when none is active.
					if (topicSelectionMenu.isActive())
						topicSelectionMenu.sendAwayMenu(screen);
					else if (languageSelectionMenu.isActive())
						languageSelectionMenu.sendAwayMenu(screen);
					else if (settingsMenu.isActive())
						settingsMenu.sendAwayMenu(screen);
					else
						Gdx.app.exit();
				}
				
				// Every key is reported as handled. The stage comes first in the multiplexer, so
				// it gets the key before this adapter.
				return true;
			}
			
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) 
			{				  
				// camera is created further down in show(), after the input processor is
				// installed. That is fine because no touch can arrive before show() returns.
				camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
				
				// register the event in the parent class
				return super.touchDown(screenX, screenY, pointer, button);
			}
				
			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) 
			{
				// register the event in the parent class
				return super.touchUp(screenX, screenY, pointer, button);
			}
				
			@Override
			public boolean keyUp(int keycode) 
			{
				return true;
			}
		}));	
		
		// map the libGDX cameras to the stage view
		camera = new OrthographicCamera();
		// The stage and the sprite batch share this camera, so actors and the hand-drawn lines and
		// labels use the same world coordinates.
		getStage().getViewport().setCamera(camera);
		camera.setToOrtho(false, AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);
		
		batch = new SpriteBatch();
				
		// set up the sub-menus
		setUpMenu();
		
		// show Admob adverts
		if (WordSearchGame.admob != null)
			WordSearchGame.admob.show();
		
		// initialise the game center
		if (Gdx.app.getType() == Application.ApplicationType.iOS)
		{
			// Game Center is set up only on iOS.
			Leaderboards.setupGameCenter();
		}		
	}	
	
/**
	 * @see com.badlogic.gdx.Screen#resume()
	 */
	@Override
	public void resume() 
	{		
	}

	
	/**
	 * Draw the background, labels and the stage
	 */
	public void draw(float delta)
	{
		// clear screen
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1); 
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);		
		
		// update and apply the camera matrix to the sprite batch
		camera.update();
        batch.setProjectionMatrix(camera.combined);

        // start a new batch
        batch.begin();
		
		// draw the background
		batch.draw(Assets.paperBackground, 0.0f, 0.0f, AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);
		
		// draw the title 
		drawTitle();
		
		// first line
		batch.draw(Assets.line, radioBackRec.x, radioBackRec.y,
				   radioBackRec.width, radioBackRec.height);
		
		// draw the game mode label
		drawGameModeFont();
	
		// second line
		batch.draw(Assets.line, radioBackRec.x, radioBackRec.y - btnHeight * 2.25f,
				   radioBackRec.width, radioBackRec.height);
		
		// draw topic word
		drawTopic();

		// third line
		batch.draw(Assets.line, radioBackRec.x, radioBackRec.y - btnHeight * 4.25f,
				   radioBackRec.width, radioBackRec.height);
		
		// draw language word
		drawLanguage();
	
		// fourth line
		batch.draw(Assets.line, radioBackRec.x, radioBackRec.y - btnHeight * 6.25f,
				   radioBackRec.width, radioBackRec.height);	

		// fifth line	
		batch.draw(Assets.line, radioBackRec.x, radioBackRec.y - btnHeight * 8.25f,
				   radioBackRec.width, radioBackRec.height);
		
		// end the sprite batch drawing
		batch.end();
			
		// set the font scale
		if (Language.getSelectedLanguage().equals("ru"))
			Assets.font.getData().setScale(0.8f);
		else
			Assets.font.getData().setScale(1.15f);
		
		// draw the stage
		super.render(delta);
		
		// reset the font scale
		Assets.font.getData().setScale(1.15f);
	}
	
	/**
	 * Draw the title
	 */
	private void drawTitle()
	{
		// Assets.font is shared. The color and scale set here are changed back before returning.
		BitmapFont font = Assets.font;
		
		// save old color
		Color oldColor = font.getColor().cpy();
		
		// set the black color
		font.setColor(Color.BLACK);
		// The title is drawn larger, then reset to 1.15, the same scale draw() restores after the
		// stage.
		font.getData().setScale(1.45f);
		
		// draw the title in the middle of the screen.
		String title = languageManager.getString("title");
		GlyphLayout layout = new GlyphLayout();
		layout.setText(font, title);
		float xtitle = (AppSettings.WORLD_WIDTH - layout.width) / 2.0f;
		// The title sits one button height above the first divider line.
		float ytitle = radioBackRec.y + btnHeight;
		font.draw(batch, title, xtitle, ytitle);
		
		// reset the font scale
		font.getData().setScale(1.15f);
		font.setColor(oldColor);
	}
	
	/**
	 * Draw the game mode text label
	 */
	private void drawGameModeFont()
	{
		// set the font
		BitmapFont font = Assets.font;
		
		// save old color
		Color oldColor = font.getColor().cpy();
		
		// set the black color
		font.setColor(Color.BLACK);
		
		// get the game mode word
		String gameMode = languageManager.getString("gamemode");		
				
		// draw mode	
		font.draw(batch, gameMode, gameModeInitX, 
				  radioBackRec.y - btnHeight / 2.0f);		
		
		// reset the color
		font.setColor(oldColor);
	}
	
	/**
	 * Draw the topic text label
	 */
	private void drawTopic()
	{
		// set the font
		BitmapFont font = Assets.font;
		
		// save old color
		Color oldColor = font.getColor().cpy();		
		
		// set the black color
		font.setColor(Color.BLACK);
		
		// draw topic
		font.draw(batch, languageManager.getString("topic"), gameModeInitX, topicY);		
		
		// reset the color
		font.setColor(oldColor);
	}
	
	/**
	 * Draw the language text label
	 */
	private void drawLanguage()
	{
		// set the font
		BitmapFont font = Assets.font;
		
		// save old color
		Color oldColor = font.getColor().cpy();		
		
		// set the black color
		font.setColor(Color.BLACK);

		// draw language
		font.draw(batch, languageManager.getString("language"), gameModeInitX, 
				  topicY - btnHeight * 2.0f);		
		
		// reset the color
		font.setColor(oldColor);		
	}
		
	/**
	 * Update and then draw the scene
	 */
	@Override
	public void render(float delta) 
	{		
		// update the variable
		update(delta);
		
		// draw the scene
		draw(delta);		
	}
	
	/**
	 * Update the scene before drawing
	 */
	public void update(float delta)
	{
	
	}
	
	/**
	 * Resize the scene screen dimensions
	 */
	@Override
	public void resize(int width, int height) 
	{
		// The width and height arguments are ignored. The camera always spans the fixed world
		// size.
		camera.viewportWidth = AppSettings.WORLD_WIDTH;
		camera.viewportHeight = AppSettings.WORLD_HEIGHT;
	}
	
	@Override
	public void pause() 
	{
	}
	
	/**
	 * Stop the screen according to the Screen interface
	 */
	@Override
	public void hide() 
	{	
		// The batch is created again on every show(), so releasing it when the screen is hidden
		// pairs with that.
		dispose();
	}
	
	/**
	 * Dispose the screen according to the Screen interface
	 */
	@Override
	public void dispose() 
	{
		// dispose the sprite batch
		batch.dispose();
	}	
	
	/**
	 * Set up the menu elements
	 */
	public void setUpMenu()
	{	
		// Each sub-menu builds its content against this screen. It needs the menus constructed by
		// the constructor.
		topicSelectionMenu.setUpMenu(this);
		languageSelectionMenu.setUpMenu(this);
		settingsMenu.setUpMenu(this);
	}
	
	/**
	 * Update the topic in the game data and the button display text
	 */
	public void updateTopic(String topic)
	{
		GameData.setTopic(topic);
		topicButton.setText(languageManager.getString(topic));
	}
	
	/**
	 * Update the language in the game data and the button display text
	 */
	public void updateLanguage(String language)
	{
		GameData.setLanguage(language);
		// The language must be loaded before any getString call below, or the labels would keep
		// the previous language's text.
		LanguagesManager.getInstance().loadLanguage(language);
		languageButton.setText(languageManager.getString(language));
		// The topic label is a translated string, so it has to be refreshed when the language
		// changes, not only when the topic does.
		topicButton.setText(languageManager.getString(GameData.getTopic()));
		
		// update the menus
		topicSelectionMenu = new MainScreenTopicSelectionMenu();
		topicSelectionMenu.setUpMenu(this);
		languageSelectionMenu = new MainScreenLanguageSelectionMenu();
		languageSelectionMenu.setUpMenu(this);
		settingsMenu = new MainScreenSettingsMenu();
		settingsMenu.setUpMenu(this);
		
		// update the game modes
		normalModeButton.setText(languageManager.getString("normal"));
		blitzModeButton.setText(languageManager.getString("blitz"));
		
		// update the language of the buttons		
		newGameButton.setText(languageManager.getString("newgame"));
		continueButton.setText(languageManager.getString("continue"));
		GlyphLayout layout = new GlyphLayout();
    	layout.setText(Assets.font, languageManager.getString("leaderboard"));
		leaderboardButton.setText(languageManager.getString("leaderboard"));
		// Text width changes with the language, so the leaderboard button is resized and
		// re-centred.
		leaderboardButton.setWidth(AppSettings.viewportRatio * 40 + layout.width);
    	leaderboardButton.setX((AppSettings.WORLD_WIDTH - leaderboardButton.getWidth()) / 2.0f);   
	}
	
	/**
	 * Show the google play leaderboard scores or Game Centre
	 */
	private void showLeaderboards()
	{
		// update all the scores
		updateAllScores();
		
		// get the game services
		ActionResolver gameServices = WordSearchGame.getActionResolver();
		
		// check google or Game Centre is available
		if(gameServices!=null)
		{
			// check whether the user is signed in to the game service
			if(gameServices.getSignedInGPGS())
			{
				//if we re signed in then lets get the board for the user
				gameServices.getLeaderboardGPGS();
			}
			else
			{
				//if we re not logged in, let s try to do it now
				gameServices.loginGPGS();
			}
		}
	}
	
	private void updateAllScores()
	{
		// Every topic is submitted for both modes each time the leaderboards are opened.
		for (String topic : Topic.getTopics())
		{
			int score = GameData.getScore(topic, PlayScreen.Mode.Normal);
			
			// Integer.MAX_VALUE is treated as no recorded score and is not submitted.
			if (score != Integer.MAX_VALUE)
				Leaderboards.updateScore(topic, PlayScreen.Mode.Normal, score);
			
			score = GameData.getScore(topic, PlayScreen.Mode.Blitz);
				
			if (score != Integer.MAX_VALUE)
				Leaderboards.updateScore(topic, PlayScreen.Mode.Blitz, score);
		}
	}
}
