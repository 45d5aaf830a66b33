package uk.co.almevel.core.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import uk.co.almevel.core.settings.AppSettings;

/**
 * A screen of the game with its own stage over the world size and a clock of the seconds it has
 * been rendered.
 */
public abstract class AbstractScreen implements Screen {

    protected float SECONDS_TIME;

    private final Game game;
    private final Stage stage;

    public AbstractScreen(Game game, String name) {
        this.game = game;
        stage = new Stage(new StretchViewport(AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT));
        stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
    }

    public Stage getStage() {
        return stage;
    }

    public Game getGame() {
        return game;
    }

    /**
     * Acts and draws the stage, and adds delta to the screen's clock.
     */
    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();
        SECONDS_TIME += delta;
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    /**
     * Formats seconds as MM:SS, e.g. 75.4 gives "01:15".
     */
    public static String getScreenTimeMMSS(float seconds) {
        int whole = (int) seconds;
        return String.format("%02d:%02d", whole / 60, whole % 60);
    }
}
