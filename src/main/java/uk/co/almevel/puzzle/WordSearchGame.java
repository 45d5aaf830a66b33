package uk.co.almevel.puzzle;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import uk.co.almevel.core.data.LanguagesManager;
import uk.co.almevel.core.settings.AppSettings;
import uk.co.almevel.puzzle.assets.Assets;
import uk.co.almevel.puzzle.data.GameData;
import uk.co.almevel.puzzle.entities.Language;
import uk.co.almevel.puzzle.google.gameServices.ActionResolver;
import uk.co.almevel.puzzle.screens.MainMenuScreen;

/**
 * The game that a launcher starts, handing it the platform's game services and ads.
 */
public class WordSearchGame extends Game {

    /**
     * The platform's adverts.
     */
    public interface Admob {
        void show();
    }

    public static Admob admob;
    private static ActionResolver actionResolver;

    public WordSearchGame(ActionResolver actionResolver, Admob admob) {
        WordSearchGame.actionResolver = actionResolver;
        WordSearchGame.admob = admob;
    }

    public static ActionResolver getActionResolver() {
        return actionResolver;
    }

    @Override
    public void create() {
        GameData.createPrefs();
        // The language is stored from the first run on.
        if (!GameData.prefs.contains("language"))
            GameData.defaultValues();
        LanguagesManager.getInstance().loadLanguage(Language.getSelectedLanguage());
        AppSettings.setUp(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Assets.loadAll();
        setScreen(new MainMenuScreen(this, "Main Menu Screen"));
    }

    /**
     * Shows an ad once the count of games has reached GameData.AD_COUNT, and starts the count
     * again.
     */
    public static void showAd() {
        if (admob != null && GameData.getAdCount() >= GameData.AD_COUNT) {
            admob.show();
            GameData.setAdCountToZero();
        }
    }
}
