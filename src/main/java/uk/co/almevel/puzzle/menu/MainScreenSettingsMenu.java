/*
 * Builds a settings panel with a privacy policy button and a back button, sliding in from the left
 * over the main menu. setUpMenu creates the table off-screen, fills it and adds it to the stage.
 * sendInMenu and sendAwayMenu then only animate the x position over half a second and set
 * isActive. Both buttons end by sliding the panel away, and the privacy button first asks the
 * ActionResolver from WordSearchGame to open the policy when one exists. destroy empties and
 * detaches the table, so setUpMenu has to run again before the panel can show buttons.
 */
package uk.co.almevel.puzzle.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import uk.co.almevel.core.screens.AbstractScreen;
import uk.co.almevel.core.settings.AppSettings;
import uk.co.almevel.core.ui.GameScreenAbstractMenu;
import uk.co.almevel.core.ui.TableModel;
import uk.co.almevel.puzzle.WordSearchGame;
import uk.co.almevel.puzzle.assets.Assets;
import uk.co.almevel.puzzle.google.gameServices.ActionResolver;
import uk.co.almevel.puzzle.screens.MainMenuScreen;

public class MainScreenSettingsMenu extends GameScreenAbstractMenu {

    private TableModel menuTable;
    private ButtonGroup buttonGroup;

    private float btnWidth, btnHeight;
    private boolean isActive;

    private TextButton privacyButton, backButton;

    @Override
    public void setUpMenu(final AbstractScreen screen) {

        // Rows are 1.75 meters tall here; btnWidth only feeds the table width.
        btnHeight = AppSettings.PIXELS_PER_METER * 1.75f;
        btnWidth = AppSettings.PIXELS_PER_METER * 6.4f;

        float tableWidth = AppSettings.viewportRatio * 3.0f + btnWidth * 2;
        // Three row heights: 3 × 1.75 = 5.25 meters.
        float tableHeight = btnHeight * 3;

        // Every state draws Assets.none, so a pressed or checked button gets no highlight, unlike
        // the selection menus.
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.up = new TextureRegionDrawable(new TextureRegion(Assets.none));
        style.down = new TextureRegionDrawable(new TextureRegion(Assets.none));
        style.checked = new TextureRegionDrawable(new TextureRegion(Assets.none));
        style.over = new TextureRegionDrawable(new TextureRegion(Assets.none));
        style.font = Assets.font;
        style.fontColor = Color.BLACK;

        buttonGroup = new ButtonGroup();

        final MainMenuScreen mainScreen = ((MainMenuScreen)screen);

        // Starts with its right edge at x zero, just off-screen, and vertically centred; it uses a
        // rectangle texture instead of the scroll.
        menuTable = new TableModel(new TextureRegion(Assets.shapeRectangle), -tableWidth, (AppSettings.WORLD_HEIGHT - tableHeight) / 2, tableWidth, tableHeight);
        screen.getStage().addActor(menuTable);

        // Text is read from the inherited languageManager once, at setup; a later language change
        // is not reflected until the menu is built again.
        String privacyText = languageManager.getString("privacypolicy");
        privacyButton = new TextButton(privacyText, style);

        privacyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A ClickListener fires on release over the button, unlike the touch-down gestures
                // of the selection menus.
                privacyButton.setChecked(true);

                ActionResolver actionResolver = WordSearchGame.getActionResolver();

                // When getActionResolver returns null, the click only slides the panel away.
                if (actionResolver != null)
                    actionResolver.openPrivacyPolicy();

                sendAwayMenu(mainScreen);
            }
        });

        // Buttons fill the full table width.
        menuTable.add(privacyButton).size(tableWidth, btnHeight);
        menuTable.row();
        // The group keeps at most one of the two buttons checked.
        buttonGroup.add(privacyButton);

        String backText = languageManager.getString("back");
        backButton = new TextButton(backText, style);

        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                backButton.setChecked(true);

                sendAwayMenu(mainScreen);
            }
        });

        // Back only checks itself and slides the panel away; it changes no setting.
        menuTable.add(backButton).size(tableWidth, btnHeight);
        menuTable.row();
        buttonGroup.add(backButton);
    }

    @Override
    public void sendInMenu(AbstractScreen screen) {

        MainMenuScreen mainMenuScreen = (MainMenuScreen)screen;
        // Re-attaches the table after destroy or any other removal; the identity test avoids
        // adding it twice.
        if (!mainMenuScreen.getStage().getActors().contains(menuTable, true))
            mainMenuScreen.getStage().addActor(menuTable);

        // Centres the table horizontally and keeps its y.
        MoveToAction action = Actions.moveTo((AppSettings.WORLD_WIDTH - menuTable.getWidth()) / 2, menuTable.getY(), 0.5f);
        menuTable.addAction(action);

        // Set when the slide begins, not when it completes.
        isActive = true;
    }

    @Override
    public void sendAwayMenu(AbstractScreen screen) {
        // Slides back to the off-screen start x and leaves the table attached.
        menuTable.addAction(Actions.moveTo(-menuTable.getWidth(), menuTable.getY(), 0.5f));

        isActive = false;
    }

    public void destroy() {
        // Empties the group, then removes the table's children, then takes the table off the
        // stage; the fields still refer to the emptied objects.
        buttonGroup.clear();
        menuTable.clear();
        menuTable.remove();
    }

    @Override
    public void informTouchPoint(Touch touch, Vector3 point, AbstractScreen screen) {}

    public boolean isActive() { return isActive; }
}
