package uk.co.almevel.puzzle.google.gameServices;

/**
 * The platform's game services: sign-in, leaderboards and the privacy policy.
 */
public interface ActionResolver {

	public boolean getSignedInGPGS();
	public void loginGPGS();
	public void submitScoreGPGS(String leaderboardID, int score);
	public void getLeaderboardGPGS();
	public void openPrivacyPolicy();
	public void setupGameCenter();

}
