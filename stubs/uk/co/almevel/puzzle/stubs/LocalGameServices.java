package uk.co.almevel.puzzle.stubs;

import com.badlogic.gdx.Gdx;

import java.util.Map;
import java.util.TreeMap;

import uk.co.almevel.puzzle.google.gameServices.ActionResolver;

/**
 * Stand-in for the phone's game services (sign-in, leaderboards, privacy policy): it keeps the
 * boards in memory and reports in the application log.
 */
public class LocalGameServices implements ActionResolver {

    private boolean signedIn;
    private final Map<String, Integer> boards = new TreeMap<String, Integer>();

    @Override
    public boolean getSignedInGPGS() {
        return signedIn;
    }

    @Override
    public void loginGPGS() {
        signedIn = true;
        Gdx.app.log("GameServices", "signed in");
    }

    /**
     * Keeps the lowest score submitted for each board, as the scores are times.
     */
    @Override
    public void submitScoreGPGS(String leaderboardID, int score) {
        Integer best = boards.get(leaderboardID);
        if (best == null || score < best)
            boards.put(leaderboardID, score);
        Gdx.app.log("GameServices", "score " + score + " submitted to " + leaderboardID);
    }

    @Override
    public void getLeaderboardGPGS() {
        Gdx.app.log("GameServices", "leaderboards " + boards);
    }

    @Override
    public void openPrivacyPolicy() {
        Gdx.app.log("GameServices", "privacy policy asked");
    }

    @Override
    public void setupGameCenter() {
        Gdx.app.log("GameServices", "game center set up asked");
    }
}
