/*
 * Clicks through the main menu of a freshly created game. It checks the stored preferences, the
 * game mode and which lists are on screen. Calling game.create again acts as a restart that must
 * keep what was chosen.
 */
package uk.co.almevel.puzzle.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Test;

import uk.co.almevel.puzzle.GdxTestSupport;
import uk.co.almevel.puzzle.WordSearchGame;
import uk.co.almevel.puzzle.data.GameData;

/**
 * The main menu as a player uses it: its buttons, lists and keys.
 */
public class MainMenuScreenTest extends GdxTestSupport {

    /**
     * Lists slide off to the left, so a list counts as shown while its parent's right edge, x +
     * width, is past 0.
     */
    private boolean onScreen(Actor list) {
        return list.getParent().getX() + list.getParent().getWidth() > 0;
    }

    @Test
    public void firstStartStoresDefaultsAndShowsTheMenu() {
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertEquals("en", GameData.getLanguage());
        assertEquals(GameData.AD_COUNT, GameData.getAdCount());
        for (String label : new String[] {"Normal", "Blitz", "All words", "English", "New game", "Continue", "Leaderboard"})
            assertNotNull(label, button(label));
        assertTrue("no saved game: continue is grey", button("Continue").isChecked());
    }

    @Test
    public void modeButtonsSetTheGameMode() {
        click(button("Blitz"));
        assertEquals(PlayScreen.Mode.Blitz, PlayScreen.gameMode);
        assertFalse(button("Normal").isChecked());
        click(button("Normal"));
        assertEquals(PlayScreen.Mode.Normal, PlayScreen.gameMode);
    }

    @Test
    public void chosenTopicIsStoredShownAndKeptAfterARestart() {
        click(button("All words"));
        TextButton animals = button("Animals");
        assertTrue(onScreen(animals));
        assertEquals(14, animals.getParent().getChildren().size);
        click(animals);
        // The button shows Animals, while the stored key is the lower-case animals.
        assertEquals("animals", GameData.getTopic());
        assertFalse(onScreen(animals));
        game.create();
        assertNotNull(button("Animals"));
    }

    @Test
    public void chosenLanguageRelabelsTheMenuAndIsKept() {
        click(button("English"));
        assertEquals(13, button("German").getParent().getChildren().size);
        click(button("German"));
        // Choosing German stores the code de and relabels the menu at once in German strings.
        assertEquals("de", GameData.getLanguage());
        assertNotNull(button("Deutsch"));
        assertNotNull(button("Neustart"));
        game.create();
        assertNotNull(button("Deutsch"));
    }

    @Test
    public void settingsOpensThePrivacyPolicyAndBackClosesIt() {
        // The settings button carries an empty label, so button finds it by the empty string.
        click(button(""));
        TextButton privacy = button("Privacy policy");
        assertTrue(onScreen(privacy));
        click(privacy);
        verify(services).openPrivacyPolicy();
        assertFalse(onScreen(privacy));
        click(button(""));
        // Back closes the settings list after it has been opened again.
        click(button("Back"));
        assertFalse(onScreen(button("Back")));
    }

    @Test
    public void escapeClosesTheOpenListThenQuits() {
        click(button("All words"));
        key(Keys.ESCAPE);
        // The first Escape closes the open list, and frame(1) lets it slide away before the check.
        // Only a second Escape, with no list open, calls exit.
        frame(1);
        assertFalse(onScreen(button("Animals")));
        verify(Gdx.app, never()).exit();
        key(Keys.ESCAPE);
        verify(Gdx.app).exit();
    }

    @Test
    public void adBannerShowsWithTheMenu() {
        WordSearchGame.admob = org.mockito.Mockito.mock(WordSearchGame.Admob.class);
        // create builds the menu again, which shows the mocked ad.
        game.create();
        verify(WordSearchGame.admob).show();
    }
}
