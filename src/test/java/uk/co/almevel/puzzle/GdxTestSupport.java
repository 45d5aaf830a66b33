/*
 * Each test starts from a fresh game. startGame replaces Gdx.files, app, gl, graphics and input
 * with headless or mocked ones, then creates WordSearchGame, which shows the main menu. Tests
 * drive the game through the captured input processor with the touch, key and click helpers, and
 * find buttons by their label on the current screen's stage.
 */
package uk.co.almevel.puzzle;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.nio.IntBuffer;
import java.nio.file.Files;

import org.junit.Before;
import org.mockito.stubbing.Answer;

import uk.co.almevel.core.data.LanguagesManager;
import uk.co.almevel.core.screens.AbstractScreen;
import uk.co.almevel.puzzle.screens.PlayScreen;
import uk.co.almevel.puzzle.stubs.LocalAds;
import uk.co.almevel.puzzle.stubs.LocalGameServices;

/**
 * Runs the real game without a display: libGDX's headless files and preferences (in a new folder
 * for each test), a GL20 mock that lets shaders, textures and stages be made, a 480 x 800 window
 * and an input whose pointer the tests move.
 */
public abstract class GdxTestSupport {

    protected WordSearchGame game;
    protected LocalGameServices services;
    protected LocalAds ads;
    /**
     * The Gdx.input mock reads these on every getX and getY call, so game code that polls the
     * pointer sees the point of the last touch helper.
     */
    protected int pointerX, pointerY;
    private InputProcessor processor;

    @Before
    public void startGame() throws Exception {
        GdxNativesLoader.load();
        // A new temporary folder for each test keeps stored scores, topic and language from
        // carrying over between tests.
        String prefsDir = Files.createTempDirectory("prefs").toString() + "/";
        Gdx.files = new HeadlessFiles();
        Gdx.app = mock(Application.class);
        when(Gdx.app.getType()).thenReturn(Application.ApplicationType.Desktop);
        // thenReturn builds a single HeadlessPreferences here, so every preferences name the game
        // asks for shares that one object.
        when(Gdx.app.getPreferences(any())).thenReturn(new HeadlessPreferences("test", prefsDir));
        // Reports shaders and programs as compiled and linked by writing 1 into the status buffer.
        // Int calls return 1, so handles are non-zero, and String calls return an empty string.
        Answer<Object> glAnswer = invocation -> {
            String name = invocation.getMethod().getName();
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                ((IntBuffer) invocation.getArgument(2)).put(0, 1);
            Class<?> type = invocation.getMethod().getReturnType();
            return type == int.class ? 1 : type == String.class ? "" : RETURNS_DEFAULTS.answer(invocation);
        };
        Gdx.gl = Gdx.gl20 = mock(GL20.class, glAnswer);
        Gdx.graphics = mock(Graphics.class);
        // With a width of 480, AppSettings.setUp gets viewportRatio 480 / 480 = 1 and
        // PIXELS_PER_METER 30, and one stage unit equals one window pixel.
        when(Gdx.graphics.getWidth()).thenReturn(480);
        when(Gdx.graphics.getHeight()).thenReturn(800);
        when(Gdx.graphics.getBackBufferWidth()).thenReturn(480);
        when(Gdx.graphics.getBackBufferHeight()).thenReturn(800);
        when(Gdx.graphics.getGL20()).thenReturn(Gdx.gl20);
        Gdx.input = mock(Input.class);
        // Captures the processor the game registers, so the helpers below can feed it events.
        doAnswer(invocation -> processor = invocation.getArgument(0)).when(Gdx.input).setInputProcessor(any());
        when(Gdx.input.getX()).thenAnswer(invocation -> pointerX);
        when(Gdx.input.getY()).thenAnswer(invocation -> pointerY);
        // The manager is a singleton that lives across tests, so its language is reset to English
        // here.
        LanguagesManager.getInstance().loadLanguage("en");
        // gameMode is static and would otherwise keep the mode that an earlier test chose.
        PlayScreen.gameMode = PlayScreen.Mode.Normal;
        services = spy(new LocalGameServices());
        ads = new LocalAds();
        game = new WordSearchGame(services, ads);
        game.create();
    }

    /**
     * Presses, drags and releases at window pixels (y down), each followed by a frame.
     */
    protected void touchDown(int x, int y) {
        // The pointer fields are set before the event, so code reading Gdx.input.getX and getY
        // sees the same point; frame(0) then renders without advancing time.
        pointerX = x;
        pointerY = y;
        processor.touchDown(x, y, 0, 0);
        frame(0);
    }

    protected void touchDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
        processor.touchDragged(x, y, 0);
        frame(0);
    }

    protected void touchUp(int x, int y) {
        pointerX = x;
        pointerY = y;
        processor.touchUp(x, y, 0, 0);
        frame(0);
    }

    protected void key(int keycode) {
        processor.keyDown(keycode);
        processor.keyUp(keycode);
    }

    protected void frame(float delta) {
        game.getScreen().render(delta);
    }

    /**
     * The text button of the current screen's stage with the given label.
     */
    protected TextButton button(String text) {
        return find(((AbstractScreen) game.getScreen()).getStage().getRoot(), text);
    }

    /**
     * Searches depth-first and returns the first match in child order, or null when no text button
     * carries the label.
     */
    private TextButton find(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text))
                return (TextButton) actor;
            if (actor instanceof Group) {
                TextButton found = find((Group) actor, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Taps the middle of an actor, then lets the slide actions finish.
     */
    protected void click(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // Stage y grows upward and window y grows downward, so y is flipped against the 800 pixel
        // height; this holds only because one stage unit is one pixel here.
        touchDown((int) point.x, 800 - (int) point.y);
        touchUp((int) point.x, 800 - (int) point.y);
        frame(1);
    }
}
