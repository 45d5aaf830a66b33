/*
 * Maps a topic and play mode to a platform-specific leaderboard ID and sends a player's best time
 * to it. getLeaderboardID chooses first by the running application type (iOS or any other), then
 * by topic, then by mode. updateScore keeps the local best through GameData and, when the game has
 * an action resolver that reports a sign-in, submits the time under that ID. Instances only carry
 * an ID and score pair, and the static methods do not use them.
 */
package uk.co.almevel.puzzle.google.gameServices;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;

import uk.co.almevel.puzzle.WordSearchGame;
import uk.co.almevel.puzzle.data.GameData;
import uk.co.almevel.puzzle.screens.PlayScreen.Mode;

public class Leaderboards {

	/**
	 * ID and score are plain holder fields with no check on their values.
	 */
	private String ID;
	private int score;
	
	public Leaderboards(String ID, int score){
		this.ID = ID;
		this.score = score;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
	
	/**
	 * Topic matching is exact and case-sensitive, and any mode other than Normal gets the Blitz
	 * ID. A topic with no branch for the current platform returns the empty string. iOS has
	 * branches for eight topics and every other platform for fourteen, so "body" gives an ID only
	 * off iOS. Traced: topic "cities" with Mode.Normal on iOS gives "Cities_Normal". A null topic
	 * throws NullPointerException at the first equals call.
	 */
	public static String getLeaderboardID(String topic, Mode mode){
		
		String leaderboardID = "";
		//ios Leaderboard_IDs
		if(Gdx.app.getType() == ApplicationType.iOS){
			if(topic.equals("animals")){
				if(mode == Mode.Normal){
					leaderboardID = "Animals_Normal";
				}
				else{
					leaderboardID = "Animals_Blitz";
				}
			}
			else if(topic.equals("countries")){
				if(mode == Mode.Normal){
					leaderboardID = "Countries_Normal";
				}
				else{
					leaderboardID = "Countries_Blitz";
				}
			}
			else if(topic.equals("cities")){
				if(mode == Mode.Normal){
					leaderboardID = "Cities_Normal";
				}
				else{
					leaderboardID = "Cities_Blitz";
				}
			}
			else if(topic.equals("dictionary")){
				if(mode == Mode.Normal){
					leaderboardID = "Dictionary_Normal";
				}
				else{
					leaderboardID = "Dictionary_Blitz";
				}
			}
			else if(topic.equals("fruits")){
				if(mode == Mode.Normal){
					leaderboardID = "Fruits_Normal";
				}
				else{
					leaderboardID = "Fruits_Blitz";
				}
			}		
			else if(topic.equals("famous")){
				if(mode == Mode.Normal){
					leaderboardID = "Famous_Normal";
				}
				else{
					leaderboardID = "Famous_Blitz";
				}
			}
			else if(topic.equals("brands")){
				if(mode == Mode.Normal){
					leaderboardID = "Brands_Normal";
				}
				else{
					leaderboardID = "Brands_Blitz";
				}
			}			
			else if(topic.equals("food")){
				if(mode == Mode.Normal){
					leaderboardID = "Food_Normal";
				}
				else{
					leaderboardID = "Food_Blitz";
				}
			}						
		}
		//android Leaderboard_IDs
		else{
			if(topic.equals("animals")){
				if(mode == Mode.Normal){
					leaderboardID = "YOUR_LEADERBOARD_ID_ANIMALS_NORMAL";
				}
				else{
					leaderboardID = "YOUR_LEADERBOARD_ID_ANIMALS_BLITZ";
				}
			}
			else if(topic.equals("countries")){
				if(mode == Mode.Normal){
					leaderboardID = "YOUR_LEADERBOARD_ID_COUNTRIES_NORMAL";
				}
				else{
					leaderboardID = "YOUR_LEADERBOARD_ID_COUNTRIES_BLITZ";
				}
			}
			else if(topic.equals("cities")){
				if(mode == Mode.Normal){
					leaderboardID = "YOUR_LEADERBOARD_ID_CITIES_NORMAL";
				}
				else{
					leaderboardID = "YOUR_LEADERBOARD_ID_CITIES_BLITZ";
				}
			}
			else if(topic.equals("dictionary")){
				if(mode == Mode.Normal){
					leaderboardID = "YOUR_LEADERBOARD_ID_DICTIONARY_NORMAL";
				}
				else{
					leaderboardID = "YOUR_LEADERBOARD_ID_DICTIONARY_BLITZ";
				}
			}
			else if(topic.equals("fruits")){
				if(mode == Mode.Normal){
					leaderboardID = "YOUR_LEADERBOARD_ID_FRUITS_NORMAL";
				}
				else{
					leaderboardID = "YOUR_LEADERBOARD_ID_FRUITS_BLITZ";
				}
			}
			else if(topic.equals("famous")){
				if(mode == Mode.Normal){
					leaderboardID = "YOUR_LEADERBOARD_ID_FAMOUS_NORMAL";
				}
				else{
					leaderboardID = "YOUR_LEADERBOARD_ID_FAMOUS_BLITZ";
				}
			}
			else if(topic.equals("brands")){
				if(mode == Mode.Normal){
					leaderboardID = "YOUR_LEADERBOARD_ID_BRANDS_NORMAL";
				}
				else{
					leaderboardID = "YOUR_LEADERBOARD_ID_BRANDS_BLITZ";
				}
			}
			else if(topic.equals("food")){
				if(mode == Mode.Normal){
					leaderboardID = "YOUR_LEADERBOARD_ID_FOOD_NORMAL";
				}
				else{
					leaderboardID = "YOUR_LEADERBOARD_ID_FOOD_BLITZ";
				}
			}		
			
			else if(topic.equals("allwords")){
				if(mode == Mode.Normal){
					leaderboardID = "YOUR_LEADERBOARD_ID_ALLWORDS_NORMAL";
				}
				else{
					leaderboardID = "YOUR_LEADERBOARD_ID_ALLWORDS_BLITZ";
				}
			}	
			
			
			else if(topic.equals("body")){
				if(mode == Mode.Normal){
					leaderboardID = "YOUR_LEADERBOARD_ID_BODY_NORMAL";
				}
				else{
					leaderboardID = "YOUR_LEADERBOARD_ID_BODY_BLITZ";
				}
			}	
			else if(topic.equals("clothes")){
				if(mode == Mode.Normal){
					leaderboardID = "YOUR_LEADERBOARD_ID_CLOTHES_NORMAL";
				}
				else{
					leaderboardID = "YOUR_LEADERBOARD_ID_CLOTHES_BLITZ";
				}
			}
			else if(topic.equals("house")){
				if(mode == Mode.Normal){
					leaderboardID = "YOUR_LEADERBOARD_ID_HOUSE_NORMAL";
				}
				else{
					leaderboardID = "YOUR_LEADERBOARD_ID_HOUSE_BLITZ";
				}
			}			
			else if(topic.equals("mathandnumbers")){
				if(mode == Mode.Normal){
					leaderboardID = "YOUR_LEADERBOARD_ID_MATHANDNUMBERS_NORMAL";
				}
				else{
					leaderboardID = "YOUR_LEADERBOARD_ID_MATHANDNUMBERS_BLITZ";
				}
			}			
			else if(topic.equals("positivewords")){
				if(mode == Mode.Normal){
					leaderboardID = "YOUR_LEADERBOARD_ID_POSITIVEWORDS_NORMAL";
				}
				else{
					leaderboardID = "YOUR_LEADERBOARD_ID_POSITIVEWORDS_BLITZ";
				}
			}				
			
		}
		
		
		return leaderboardID;
	}
	
	/**
	 * Scores are times, so lower is better: only a new or equal best is saved and submitted, so
	 * that the stored best can be submitted again. The local best is saved before the sign-in
	 * check, so it is kept even when nothing is submitted.
	 */
	public static void updateScore(String topic, Mode mode, int seconds){
		// With a stored best of 90, a time of 85 or 90 is saved and may be submitted, while 95
		// leaves everything unchanged.
		if(seconds <= GameData.getScore(topic, mode)){
			GameData.setScore(topic, mode, seconds);

			//update on leaderboards
			//check if we are logged in
			ActionResolver actionResolver = WordSearchGame.getActionResolver();
			// The ID is looked up even when nothing will be submitted, and it may be empty for a
			// topic without a branch on this platform.
			String leaderboardID = getLeaderboardID(topic, mode);
			
			if(actionResolver != null){
				if(actionResolver.getSignedInGPGS()){
					try{						
						// The submitted value is in milliseconds, so 85 becomes 85000, while
						// GameData already holds seconds. The int product wraps for times above
						// 2147483 seconds.
						seconds = seconds * 1000;
						actionResolver.submitScoreGPGS(leaderboardID, seconds);
					}
					catch(Exception e){
						Gdx.app.log("GPGS", e.getMessage());
					}
				}
			}
		}		
	}
	
	/**
	 * Sets up the game-center connection and then starts the sign-in, in that order, and does
	 * nothing when the game has no action resolver.
	 */
	public static void setupGameCenter(){
		ActionResolver actionResolver = WordSearchGame.getActionResolver();
		if(actionResolver != null){
			actionResolver.setupGameCenter();
			actionResolver.loginGPGS();
		}
	}
}
