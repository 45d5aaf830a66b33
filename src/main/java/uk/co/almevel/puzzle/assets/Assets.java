/*
 * Loads the game's textures and bitmap fonts from internal asset files into public static fields
 * that other code reads directly, and plays sounds only when the stored sound setting allows it.
 * loadAll runs its steps in a fixed order: it clears the skin reference, then loads images,
 * buttons and fonts. loadFonts reads AppSettings.viewportRatio and the current language from
 * LanguagesManager, so both must be ready before it runs. GameData.createPrefs must have run
 * before any playSound call, because every play method reads preferences. Each field stays null
 * until the step that loads it has run.
 */
package uk.co.almevel.puzzle.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import uk.co.almevel.core.data.LanguagesManager;
import uk.co.almevel.core.settings.AppSettings;
import uk.co.almevel.puzzle.data.GameData;

public class Assets {

    public static Skin skin;
    public static Texture transparent;

    public static Texture paperBackground;
    public static Texture scroll;
    public static Texture scrollLight;

    public static Texture tableMenu;
    public static Texture tooltip;

    public static Texture buttonNormal;
    public static Texture buttonNormalPressed;
    public static Texture buttonNormalChecked;
    public static Texture buttonGray;

    public static BitmapFont font, fontWhite, fontBlack, fontRu, numberLevelFont, numberScoreFont;

    public static Texture none, line;
    public static Texture restart;

    public static Texture babyBlueRR;
    public static Texture shapeRectangle;

    public static Texture backButton, backButtonPressed;

    public static Texture levelStar, star, starHolder, noStar, levelLocked;
    public static Texture settingsButton, settingsButtonPressed, musicOn, musicOff;
    public static Texture buttonPressed, buttonLevel, buttonLevelPressed, button;
    public static TextureRegion land, landHD, bg;

    public static AssetManager manager;

    // sound

    public static Sound success;

    public static Sound soundCarCrash;
    public static Sound soundCoin;
    public static Sound soundsIdleEngine;
    public static Sound soundsRunningEngine;
    public static Sound soundsJump;
    public static Sound soundsHit;
    public static Sound soundButtonClick;

    /**
     * Builds a new Texture on each call from a path under the internal asset folder; libGDX throws
     * at load time if the file is missing.
     */
    public static Texture loadTexture(String file) {
        return new Texture(Gdx.files.internal(file));
    }

    /**
     * Can be called again to reload; each step assigns newly created objects to the static fields.
     */
    public static void loadAll() {
        relaseResources();
        loadAtlas();
        loadImages();
        loadButtons();
        loadFonts();
        loadAnimations();
        loadSoundsAndMusics();
    }

    private static void relaseResources() {
        if (skin != null)
            skin = null;
    }

    public static void loadAtlas() {
    }

    /**
     * Linear filtering smooths these two textures when they are scaled; the others keep libGDX's
     * default Nearest filter.
     */
    public static void loadImages() {
        paperBackground = loadTexture("data/paper-background.jpg");

        line = loadTexture("data/line.png");
        scroll = loadTexture("data/scroll.png");
        scrollLight = loadTexture("data/scrollLight.png");
        none = loadTexture("data/none.png");
        babyBlueRR = loadTexture("data/babyBlueRR.png");
        babyBlueRR.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        shapeRectangle = loadTexture("data/shapeRectangle.png");
        shapeRectangle.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        AppSettings.isHD();
        tableMenu = loadTexture("data/tableMenu.png");
    }

    public static void loadButtons() {
        buttonNormal = loadTexture("data/buttonNormal.png");
        buttonGray = loadTexture("data/buttonGray.png");
        buttonNormalPressed = loadTexture("data/buttonNormalPressed.png");
        buttonNormalChecked = loadTexture("data/buttonNormalChecked.png");

        settingsButton = loadTexture("data/settings.png");
        settingsButtonPressed = loadTexture("data/settingsPressed.png");

        backButton = loadTexture("data/backButton.png");
        backButtonPressed = loadTexture("data/backButtonPressed.png");
    }

    /**
     * Uses the font_48 files when viewportRatio is above 1 and the font_24 files otherwise, so a
     * ratio of exactly 1 takes the second branch. All three fonts in a branch share one page
     * texture, so a single upload serves them.
     */
    public static void loadFonts() {
        if (AppSettings.viewportRatio > 1) {
            // The true argument makes libGDX generate mipmaps, which the MipMapLinearNearest
            // minifying filter set on the next line needs.
            Texture tex = new Texture(Gdx.files.internal("data/fonts/font_48_multi_0.png"), true);
            tex.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear);
            font = new BitmapFont(Gdx.files.internal("data/fonts/font_48_multi.fnt"), new TextureRegion(tex), false);
            fontBlack = new BitmapFont(Gdx.files.internal("data/fonts/font_48_multi.fnt"), new TextureRegion(tex),
                    false);
            fontWhite = new BitmapFont(Gdx.files.internal("data/fonts/font_48_multi.fnt"), new TextureRegion(tex),
                    false);
        } else {
            Texture tex = new Texture(Gdx.files.internal("data/fonts/font_24_multi_0.png"), true);
            tex.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear);
            font = new BitmapFont(Gdx.files.internal("data/fonts/font_24_multi.fnt"), new TextureRegion(tex), false);
            fontBlack = new BitmapFont(Gdx.files.internal("data/fonts/font_24_multi.fnt"), new TextureRegion(tex),
                    false);
            fontWhite = new BitmapFont(Gdx.files.internal("data/fonts/font_24_multi.fnt"), new TextureRegion(tex),
                    false);
        }

        // Only fontBlack is recoloured; font and fontWhite keep BitmapFont's default white.
        fontBlack.setColor(Color.BLACK);

        if (LanguagesManager.getInstance().getLanguage().equals("ru")) {
            font.getData().setScale(0.9f);
        }

        // Each BitmapFont was built from its own copy of the .fnt data, so these scales leave
        // fontBlack at scale 1.
        font.getData().setScale(1.15f);
        fontWhite.getData().setScale(1.15f);
    }

    public static void loadAnimations() {

    }

    public static void loadSoundsAndMusics() {

    }

    /**
     * Each play method reads GameData.getSoundEnabled at call time, so a change to the setting
     * takes effect on the next call. Volume 1 is full volume on libGDX's 0 to 1 scale.
     */
    public static void playSound(Sound sound) {
        if (GameData.getSoundEnabled())
            sound.play(1);
    }

    public static void playSound(Sound sound, float volume) {
        if (GameData.getSoundEnabled())
            sound.play(volume);
    }

    public static void playSoundHalf(Sound sound) {
        if (GameData.getSoundEnabled())
            sound.play(0.5f);
    }

    /**
     * The setting is checked only when the loop starts; a loop that is already playing continues
     * until it is stopped through the Sound.
     */
    public static void playSoundLoop(Sound sound, float volume) {
        if (GameData.getSoundEnabled())
            sound.loop(volume);
    }

}
