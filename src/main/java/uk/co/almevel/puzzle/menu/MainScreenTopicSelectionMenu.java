/*
 * Lists every topic from Topic.getTopics as a button in a scroll-textured table that slides in
 * from the left, and reports the one touched to MainMenuScreen through updateTopic. setUpMenu must
 * run first, because it creates the table off-screen, adds it to the stage and builds the buttons.
 * sendInMenu and sendAwayMenu only move the table horizontally over half a second and toggle
 * isActive. Touching a topic checks it, updates the screen and slides the menu away in one step.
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
import uk.co.almevel.puzzle.entities.Topic;
import uk.co.almevel.puzzle.screens.MainMenuScreen;

public class MainScreenTopicSelectionMenu extends GameScreenAbstractMenu {

    private TableModel menuTable;
    private ButtonGroup buttonGroup;

    private float btnWidth, btnHeight;
    private boolean isActive;

    @Override
    public void setUpMenu(final AbstractScreen screen) {

        // Pixel sizes come from meters times PIXELS_PER_METER; btnWidth matters only for the table
        // width.
        btnHeight = AppSettings.PIXELS_PER_METER * 1.45f;
        btnWidth = AppSettings.PIXELS_PER_METER * 6.4f;

        float tableWidth = AppSettings.viewportRatio * 3.0f + btnWidth * 2;
        // Height grows with the topic count: six topics make 6 × 1.45 = 8.7 meters.
        float tableHeight = Topic.getTopics().size() * btnHeight;

        // Checked and down draw the lighter scroll, so the selected topic shows highlighted; the
        // style is shared by all buttons.
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.up = new TextureRegionDrawable(new TextureRegion(Assets.none));
        style.down = new TextureRegionDrawable(new TextureRegion(Assets.scrollLight));
        style.checked = new TextureRegionDrawable(new TextureRegion(Assets.scrollLight));
        style.over = new TextureRegionDrawable(new TextureRegion(Assets.none));
        style.font = Assets.font;
        style.fontColor = Color.BLACK;

        // Holds one checked button at a time, so a new choice clears the previous highlight.
        buttonGroup = new ButtonGroup();

        final MainMenuScreen mainScreen = ((MainMenuScreen)screen);

        // Right edge at x zero, hidden to the left; y centres the table and stays fixed while it
        // slides.
        menuTable = new TableModel(new TextureRegion(Assets.scroll), -tableWidth, (AppSettings.WORLD_HEIGHT - tableHeight) / 2, tableWidth, tableHeight);
        screen.getStage().addActor(menuTable);

        for (final String topic : Topic.getTopics()) {

            // The label is the localized string whose key is the topic itself.
            final TextButton topicButton = new TextButton(languageManager.getString(topic), style);
            // Highlights the topic already stored in Topic.
            if (Topic.getSelectedTopic().equals(topic))
                topicButton.setChecked(true);

            topicButton.addListener(new ActorGestureListener() {
                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);

                    // Handled on touch down; updateTopic runs before the slide-away begins.
                    topicButton.setChecked(true);
                    mainScreen.updateTopic(topic);
                    sendAwayMenu(mainScreen);
                }
            });

            // Full table width per button, not btnWidth.
            menuTable.add(topicButton).size(tableWidth, btnHeight);
            menuTable.row();
            buttonGroup.add(topicButton);
        }
    }

    @Override
    public void sendInMenu(AbstractScreen screen) {

        MainMenuScreen mainMenuScreen = (MainMenuScreen)screen;
        // Re-adds the table only when it is missing from the stage, compared by identity.
        if (!mainMenuScreen.getStage().getActors().contains(menuTable, true))
            mainMenuScreen.getStage().addActor(menuTable);

        // Centres horizontally over half a second; y is unchanged.
        MoveToAction action = Actions.moveTo((AppSettings.WORLD_WIDTH - menuTable.getWidth()) / 2, menuTable.getY(), 0.5f);
        menuTable.addAction(action);

        // True from the start of the slide, not from its end.
        isActive = true;
    }

    @Override
    public void sendAwayMenu(AbstractScreen screen) {
        // Moves back to the hidden start x; the table remains on the stage.
        menuTable.addAction(Actions.moveTo(-menuTable.getWidth(), menuTable.getY(), 0.5f));

        isActive = false;
    }

    @Override
    public void informTouchPoint(Touch touch, Vector3 point, AbstractScreen screen) {}

    public boolean isActive() { return isActive; }
}
