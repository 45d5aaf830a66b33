/*
 * Runs the real game through GdxTestSupport and checks the spied services. It covers when the
 * leaderboard button signs in, submits and opens the boards, what updateScore stores, and how
 * often the ad is shown.
 */
package uk.co.almevel.puzzle.google.gameServices;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;

import org.junit.Test;

import uk.co.almevel.puzzle.GdxTestSupport;
import uk.co.almevel.puzzle.WordSearchGame;
import uk.co.almevel.puzzle.data.GameData;
import uk.co.almevel.puzzle.screens.PlayScreen.Mode;

/**
 * The leaderboard button, the scores it submits and the ads shown between games.
 */
public class LeaderboardsTest extends GdxTestSupport {

    @Test
    public void leaderboardButtonSignsInThenSubmitsStoredBestsAndShowsTheBoards() {
        GameData.setScore("animals", Mode.Normal, 42);
        GameData.setScore("food", Mode.Blitz, 17);
        // The player is not signed in yet, so the first click only logs in.
        click(button("Leaderboard"));
        verify(services).loginGPGS();
        verify(services, never()).getLeaderboardGPGS();
        click(button("Leaderboard"));
        // Stored bests are submitted times 1000 under an id built from topic and mode, so 42
        // becomes 42000. Topics with no stored score send nothing, hence exactly two calls.
        verify(services).submitScoreGPGS("YOUR_LEADERBOARD_ID_ANIMALS_NORMAL", 42000);
        verify(services).submitScoreGPGS("YOUR_LEADERBOARD_ID_FOOD_BLITZ", 17000);
        verify(services, times(2)).submitScoreGPGS(anyString(), anyInt());
        verify(services).getLeaderboardGPGS();
    }

    @Test
    public void onlyANewOrEqualBestIsStoredAndSubmitted() {
        services.loginGPGS();
        Leaderboards.updateScore("cities", Mode.Normal, 60);
        // 75 after 60 is neither a new nor an equal best, so 60 stays and only 60000 is submitted.
        Leaderboards.updateScore("cities", Mode.Normal, 75);
        assertEquals(60, GameData.getScore("cities", Mode.Normal));
        verify(services).submitScoreGPGS("YOUR_LEADERBOARD_ID_CITIES_NORMAL", 60000);
        verify(services, never()).submitScoreGPGS("YOUR_LEADERBOARD_ID_CITIES_NORMAL", 75000);
    }

    @Test
    public void anAdIsShownEveryAdCountGames() {
        WordSearchGame.admob = mock(WordSearchGame.Admob.class);
        for (int game = 1; game <= 1 + GameData.AD_COUNT; game++) {
            // Clearing before each click counts only the shows that this game's start causes. Game
            // 1 shows an ad because the first start sets the count to AD_COUNT.
            clearInvocations(WordSearchGame.admob);
            click(button("New game"));
            boolean adDue = game == 1 || game == 1 + GameData.AD_COUNT;
            verify(WordSearchGame.admob, times(adDue ? 1 : 0)).show();
            key(Keys.ESCAPE);
        }
    }
}
