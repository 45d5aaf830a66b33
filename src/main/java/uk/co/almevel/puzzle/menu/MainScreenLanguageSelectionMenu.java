/*
 * Builds a sliding menu with one button for each entry of Language.getLanguages and passes the
 * chosen language to MainMenuScreen. setUpMenu must run first: it places the scroll-textured table
 * off-screen to the left and adds it to the stage. sendInMenu and sendAwayMenu then only animate
 * the table's x position over half a second and set isActive. A touch on a button checks it,
 * updates the screen's language and slides the menu away. setUpMenu and sendInMenu cast their
 * screen to MainMenuScreen, so any other screen throws a ClassCastException.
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
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import uk.co.almevel.core.screens.AbstractScreen;
import uk.co.almevel.core.settings.AppSettings;
import uk.co.almevel.core.ui.GameScreenAbstractMenu;
import uk.co.almevel.core.ui.TableModel;
import uk.co.almevel.puzzle.assets.Assets;
import uk.co.almevel.puzzle.entities.Language;
import uk.co.almevel.puzzle.screens.MainMenuScreen;

public class MainScreenLanguageSelectionMenu extends GameScreenAbstractMenu {

    private TableModel menuTable;
    private ButtonGroup buttonGroup;

    private float btnWidth, btnHeight;
    private boolean isActive;

    @Override
    public void setUpMenu(final AbstractScreen screen) {

        // Sizes are in meters scaled by PIXELS_PER_METER; btnWidth is used only to derive the
        // table width.
        btnHeight = AppSettings.PIXELS_PER_METER * 1.45f;
        btnWidth = AppSettings.PIXELS_PER_METER * 6.4f;

        float tableWidth = AppSettings.viewportRatio * 3.0f + btnWidth * 2;
        // One row per language, so four languages give 4 × 1.45 = 5.8 meters of height.
        float tableHeight = Language.getLanguages().size() * btnHeight;

        // One style object serves every button; down and checked share the lighter scroll texture,
        // so the current language stays highlighted.
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.up = new TextureRegionDrawable(new TextureRegion(Assets.none));
        style.down = new TextureRegionDrawable(new TextureRegion(Assets.scrollLight));
        style.checked = new TextureRegionDrawable(new TextureRegion(Assets.scrollLight));
        style.over = new TextureRegionDrawable(new TextureRegion(Assets.none));
        style.font = Assets.font;
        style.fontColor = Color.BLACK;

        // The group allows one checked button at a time, so checking a new language clears the old
        // highlight.
        buttonGroup = new ButtonGroup();

        final MainMenuScreen mainScreen = ((MainMenuScreen)screen);

        // An x of -tableWidth puts the right edge at zero, just out of view; y centres the table
        // vertically and is never changed afterwards.
        menuTable = new TableModel(new TextureRegion(Assets.scroll), -tableWidth, (AppSettings.WORLD_HEIGHT - tableHeight) / 2, tableWidth, tableHeight);
        screen.getStage().addActor(menuTable);

        for (final String language : Language.getLanguages()) {

            final TextButton languageButton = new TextButton(languageManager.getString(language), style);
            // Preselects the stored language so the menu opens with it highlighted.
            if (Language.getSelectedLanguage().equals(language))
                languageButton.setChecked(true);

            languageButton.addListener(new ActorGestureListener() {
                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);

                    // Runs on touch down, not release; the screen is updated before the slide-away
                    // starts.
                    languageButton.setChecked(true);
                    mainScreen.updateLanguage(language);
                    sendAwayMenu(mainScreen);
                }
            });

            // Every button spans the full table width, not btnWidth.
            menuTable.add(languageButton).size(tableWidth, btnHeight);
            menuTable.row();
            buttonGroup.add(languageButton);
        }
    }

    @Override
    public void sendInMenu(AbstractScreen screen) {

        MainMenuScreen mainMenuScreen = (MainMenuScreen)screen;
        // Identity lookup, so the table is re-added only after something removed it, never twice.
        if (!mainMenuScreen.getStage().getActors().contains(menuTable, true))
            mainMenuScreen.getStage().addActor(menuTable);

        // Target x centres the table horizontally; y keeps its setup value.
        MoveToAction action = Actions.moveTo((AppSettings.WORLD_WIDTH - menuTable.getWidth()) / 2, menuTable.getY(), 0.5f);
        menuTable.addAction(action);

        // The flag changes when the slide starts, not when it ends; sendAwayMenu clears it the
        // same way.
        isActive = true;
    }

    @Override
    public void sendAwayMenu(AbstractScreen screen) {
        // Returns to the off-screen start x; the table stays on the stage.
        menuTable.addAction(Actions.moveTo(-menuTable.getWidth(), menuTable.getY(), 0.5f));

        isActive = false;
    }

    @Override
    public void informTouchPoint(Touch touch, Vector3 point, AbstractScreen screen) {}

    public boolean isActive() { return isActive; }
}
