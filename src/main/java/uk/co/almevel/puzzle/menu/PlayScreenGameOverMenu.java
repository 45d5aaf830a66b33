/*
 * Shows the game-over panel on the play screen: a fixed-size table with a topic label, a time-up
 * message, a coin label and buttons for a new game or the main menu. setUpMenu builds the table
 * off-screen on the left and adds it to the stage. sendInMenu fills the labels, aligns the table
 * to the current camera and slides it to the centre. The buttons have no scene2d listeners; they
 * react only when touches are passed to informTouchPoint, which hit-tests them and replaces the
 * screen.
 */
package uk.co.almevel.puzzle.menu;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

import uk.co.almevel.core.screens.AbstractScreen;
import uk.co.almevel.core.settings.AppSettings;
import uk.co.almevel.core.ui.GameScreenAbstractMenu;
import uk.co.almevel.core.ui.TableModel;
import uk.co.almevel.puzzle.assets.Assets;
import uk.co.almevel.puzzle.data.GameData;
import uk.co.almevel.puzzle.entities.Button;
import uk.co.almevel.puzzle.entities.Label;
import uk.co.almevel.puzzle.screens.MainMenuScreen;
import uk.co.almevel.puzzle.screens.PlayScreen;

public class PlayScreenGameOverMenu extends GameScreenAbstractMenu {

    private TableModel menuTable;
    private Button newGameButton;
    private Button mainMenuButton;
    private Label levelLabel;
    private Label timeLabel;
    private Label coinLabel;

    @Override
    public void setUpMenu(AbstractScreen screen) {

        // The table is 16 × 15 PIXELS_PER_METER.
        int tableWidth = 16 * AppSettings.PIXELS_PER_METER;
        int tableHeight = 15 * AppSettings.PIXELS_PER_METER;
        // Starts 7 meters below the camera centre; sendInMenu later resets this to 6 meters below.
        float startY = ((PlayScreen)screen).getCamera().position.y - 7 * AppSettings.PIXELS_PER_METER;

        // An x of -tableWidth keeps the table out of view until it is sent in.
        menuTable = new TableModel(new TextureRegion(Assets.tableMenu), -tableWidth, startY, tableWidth, tableHeight);
        screen.getStage().addActor(menuTable);

        // Two buttons' worth of what remains after 4.5 meters: (16 − 4.5) / 2 = 5.75 meters wide,
        // and 1.5 meters tall.
        float buttonWidth = (menuTable.getWidth() - 4.5f * AppSettings.PIXELS_PER_METER) / 2;
        float buttonHeight = 1.5f * AppSettings.PIXELS_PER_METER;
        float buttonPadding = 0.25f * AppSettings.PIXELS_PER_METER;

        // The table lays the buttons out, so their own x and y start at zero.
        newGameButton = new Button(0, 0, buttonWidth, buttonHeight, Assets.buttonNormal, Assets.buttonNormalPressed, languageManager.getString("newgame"), Assets.fontWhite);
        mainMenuButton = new Button(0, 0, buttonWidth, buttonHeight, Assets.buttonNormal, Assets.buttonNormalPressed, languageManager.getString("mainmenu"), Assets.fontWhite);

        // Doubled to 0.5 meters before any cell uses it, which gives the topic label 1 meter below
        // it, the coin label a 1.5 meter left inset and each button 0.25 meters on every side.
        buttonPadding *= 2;

        levelLabel = new Label(0, 0, "", Assets.fontWhite);
        menuTable.add(levelLabel).left().padLeft(buttonPadding).padBottom(buttonPadding * 2).padTop(buttonPadding);
        menuTable.row();

        timeLabel = new Label(0, 0, "", Assets.fontWhite);
        menuTable.add(timeLabel).left().padLeft(buttonPadding).padBottom(buttonPadding).padTop(buttonPadding);
        menuTable.row();

        coinLabel = new Label(0, 0, "", Assets.fontWhite);
        menuTable.add(coinLabel).left().padLeft(buttonPadding * 3).padBottom(buttonPadding).padTop(buttonPadding);
        menuTable.row();

        menuTable.add(newGameButton).pad(buttonPadding * 0.5f);
        menuTable.row();
        menuTable.add(mainMenuButton).pad(buttonPadding * 0.5f);
        menuTable.row();
    }

    @Override
    public void sendInMenu(AbstractScreen screen) {

        PlayScreen playScreen = (PlayScreen)screen;
        if (!playScreen.getStage().getActors().contains(menuTable, true))
            playScreen.getStage().addActor(menuTable);

        // Filled on each show, so the text follows the topic in GameData at that moment, not at
        // setup.
        levelLabel.setText(languageManager.getString(GameData.getTopic()));
        timeLabel.setText(languageManager.getString("failtimeup"));

        // Recomputed from the camera as it is now, so the panel appears in view; the slide keeps
        // this y.
        float startY = playScreen.getCamera().position.y - 6 * AppSettings.PIXELS_PER_METER;
        menuTable.setY(startY);

        // Target x centres the panel horizontally.
        MoveToAction action = Actions.moveTo((AppSettings.WORLD_WIDTH - menuTable.getWidth()) / 2, menuTable.getY(), 0.5f);
        menuTable.addAction(action);
    }

    @Override
    public void sendAwayMenu(AbstractScreen screen) {
        // Only slides left; the table stays on the stage and its labels keep their text.
        menuTable.addAction(Actions.moveTo(-menuTable.getWidth(), menuTable.getY(), 0.5f));
    }

    @Override
    public void informTouchPoint(Touch touch, Vector3 point, AbstractScreen screen) {

        // The point is in world space. New game is tested first, so it wins where the buttons
        // overlap. Either choice replaces this screen with a newly built one.
        if (touch == Touch.DOWN) {

            if (newGameButton.contains(point.x, point.y)) {
                newGameButton.setPressed(true);
                // The pressed state is set just before the screen is replaced.
                screen.getGame().setScreen(new PlayScreen(screen.getGame(), "Play Screen"));
            } else if (mainMenuButton.contains(point.x, point.y)) {
                mainMenuButton.setPressed(true);
                screen.getGame().setScreen(new MainMenuScreen(screen.getGame(), "Main Menu Screen"));
            }
        }
        else {
            // Any touch other than DOWN clears both pressed states, wherever it lands.
            newGameButton.setPressed(false);
            mainMenuButton.setPressed(false);
        }
    }
}
