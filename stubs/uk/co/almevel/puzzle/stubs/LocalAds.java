package uk.co.almevel.puzzle.stubs;

import com.badlogic.gdx.Gdx;

import uk.co.almevel.puzzle.WordSearchGame;

/**
 * Stand-in for the phone's ad service: showing an ad writes a line to the application log.
 */
public class LocalAds implements WordSearchGame.Admob {

    @Override
    public void show() {
        Gdx.app.log("Ads", "ad shown");
    }
}
