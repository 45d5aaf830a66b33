package uk.co.almevel.puzzle.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import uk.co.almevel.puzzle.WordSearchGame;
import uk.co.almevel.puzzle.stubs.LocalAds;
import uk.co.almevel.puzzle.stubs.LocalGameServices;

/**
 * Starts the game in a 480 x 800 desktop window, with the local stand-ins of the game services
 * and ads.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Word Search");
        config.setWindowedMode(480, 800);
        config.setResizable(false);
        new Lwjgl3Application(new WordSearchGame(new LocalGameServices(), new LocalAds()), config);
    }
}
