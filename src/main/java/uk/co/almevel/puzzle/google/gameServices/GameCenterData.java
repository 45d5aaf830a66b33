/*
 * Contract for supplying achievement names by integer key and a leaderboard ID.
 */
package uk.co.almevel.puzzle.google.gameServices;

import java.util.Map;

public interface GameCenterData {

	public Map<Integer, String> getAchievements();
	public String getLeaderboardID();
	
}
