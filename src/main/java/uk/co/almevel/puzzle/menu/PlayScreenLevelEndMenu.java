/*
 * Shows the level-end panel on the play screen: the topic name, the elapsed play time, a coin
 * label, and buttons leading to a new game or the main menu. setUpMenu builds a fixed 16 × 15
 * meter table off-screen and adds it to the stage. sendInMenu fills the labels from GameData and
 * the play screen's timer, moves the table to sit under the camera and slides it to the centre.
 * The buttons are plain entities without listeners and respond only through informTouchPoint,
 * which tests the touch point against them and swaps in a new screen.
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

public class PlayScreenLevelEndMenu extends GameScreenAbstractMenu {

    private TableModel menuTable;
    private Button newGameButton;
    private Button mainMenuButton;
    private Label levelLabel;
    private Label timeLabel;
    private Label coinLabel;

    @Override
    public void setUpMenu(AbstractScreen screen) {

        // The table is 16 × PIXELS_PER_METER wide and 15 × tall.
        int tableWidth = 16 * AppSettings.PIXELS_PER_METER;
        int tableHeight = 15 * AppSettings.PIXELS_PER_METER;
        // Provisional y 7 meters below the camera centre; sendInMenu replaces it with 6 meters
        // below.
        float startY = ((PlayScreen)screen).getCamera().position.y - 7 * AppSettings.PIXELS_PER_METER;

        // Placed at -tableWidth so it stays hidden until sent in.
        menuTable = new TableModel(new TextureRegion(Assets.tableMenu), -tableWidth, startY, tableWidth, tableHeight);
        screen.getStage().addActor(menuTable);

        // Splits what is left of the width after 4.5 meters between two buttons: (16 − 4.5) / 2 =
        // 5.75 meters each.
        float buttonWidth = (menuTable.getWidth() - 4.5f * AppSettings.PIXELS_PER_METER) / 2;
        float buttonHeight = 1.5f * AppSettings.PIXELS_PER_METER;
        float buttonPadding = 0.25f * AppSettings.PIXELS_PER_METER;

        // Positions are zero because the table cells place the buttons.
        newGameButton = new Button(0, 0, buttonWidth, buttonHeight, Assets.buttonNormal, Assets.buttonNormalPressed, languageManager.getString("newgame"), Assets.fontWhite);
        mainMenuButton = new Button(0, 0, buttonWidth, buttonHeight, Assets.buttonNormal, Assets.buttonNormalPressed, languageManager.getString("mainmenu"), Assets.fontWhite);

        // From here the padding is 0.5 meters, so the topic label gets 1 meter beneath it, the
        // coin label sits 1.5 meters in, and buttons get 0.25 meters around them.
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

        // Labels are refreshed on every show, so they reflect the data at the moment the panel
        // appears.
        levelLabel.setText(languageManager.getString(GameData.getTopic()));
        // The localized "time" text is joined directly to playScreen.timePassed as formatted by
        // getScreenTimeMMSS; no separator is added here.
        timeLabel.setText(languageManager.getString("time") + AbstractScreen.getScreenTimeMMSS(playScreen.timePassed));

        // Follows the camera's current y so the panel lands in view; the slide leaves this y
        // unchanged.
        float startY = playScreen.getCamera().position.y - 6 * AppSettings.PIXELS_PER_METER;
        menuTable.setY(startY);

        // Slides to a horizontally centred x over half a second.
        MoveToAction action = Actions.moveTo((AppSettings.WORLD_WIDTH - menuTable.getWidth()) / 2, menuTable.getY(), 0.5f);
        menuTable.addAction(action);
    }

    @Override
    public void sendAwayMenu(AbstractScreen screen) {
        // Moves the panel out to the left without removing it from the stage.
        menuTable.addAction(Actions.moveTo(-menuTable.getWidth(), menuTable.getY(), 0.5f));
    }

    @Override
    public void informTouchPoint(Touch touch, Vector3 point, AbstractScreen screen) {

        // Hit test in world space. New game is checked before the main menu button, and each
        // choice builds a fresh screen to replace this one.
        if (touch == Touch.DOWN) {

            if (newGameButton.contains(point.x, point.y)) {
                newGameButton.setPressed(true);
                // The button is marked pressed just before the new screen replaces this one.
                screen.getGame().setScreen(new PlayScreen(screen.getGame(), "Play Screen"));
            } else if (mainMenuButton.contains(point.x, point.y)) {
                mainMenuButton.setPressed(true);
                screen.getGame().setScreen(new MainMenuScreen(screen.getGame(), "Main Menu Screen"));
            }
        }
        else {
            // Any non-DOWN touch releases both buttons, on or off them.
            newGameButton.setPressed(false);
            mainMenuButton.setPressed(false);
        }
    }
}
