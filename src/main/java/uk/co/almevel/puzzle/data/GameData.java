/*
 * Wraps one libGDX Preferences file that holds the app's persistent values: an ad counter, the
 * sound switch, topic, language, a saved game string, a continue flag, a time, and best scores per
 * topic and mode. createPrefs must run before any other method, since each one dereferences prefs.
 * Every setter flushes at once, so each write reaches storage on its own.
 */
package uk.co.almevel.puzzle.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import uk.co.almevel.core.data.LanguagesManager;
import uk.co.almevel.puzzle.entities.Topic;
import uk.co.almevel.puzzle.screens.PlayScreen;

public class GameData {
  private final static String PREFS_FILE_NAME = "wordSearchPuzzle";
  public static Preferences prefs;

  /**
   * Written to storage by setAdCountToMax; it is not final, so other code can change it first.
   */
  public static int AD_COUNT = 3;

  public static void createPrefs() {
    prefs = Gdx.app.getPreferences(PREFS_FILE_NAME);
  }

  public static int getAdCount() {
    return prefs.getInteger("adCount", 0);
  }

  /**
   * Starts from the stored value, or 0 when the key is absent; for example 2 becomes 3 and is
   * flushed. No upper bound is applied, so the count can pass AD_COUNT.
   */
  public static void increaseAdCount() {
    int adCount = getAdCount();
    ++adCount;
    prefs.putInteger("adCount", adCount);
    prefs.flush();
  }

  public static void setAdCountToMax() {
    prefs.putInteger("adCount", AD_COUNT);
    prefs.flush();
  }

  public static void setAdCountToZero() {
    prefs.putInteger("adCount", 0);
    prefs.flush();
  }

  public static void setSoundEnabled(boolean enabled) {
    prefs.putBoolean("soundEnabled", enabled);
    prefs.flush();
  }

  /**
   * Defaults to true when the key has never been written.
   */
  public static boolean getSoundEnabled() {
    return prefs.getBoolean("soundEnabled", true);
  }

  public static void setTopic(String topic) {
    prefs.putString("topic", topic);
    prefs.flush();
  }

  /**
   * Returns Topic.NONE when unset; Topic.getSelectedTopic swaps that value for the first topic in
   * its list.
   */
  public static String getTopic() {
    return prefs.getString("topic", Topic.NONE);
  }

  public static void setLanguage(String language) {
    prefs.putString("language", language);
    prefs.flush();
  }

  /**
   * With no default given, an unset key yields libGDX's default for missing strings, which
   * Language.getSelectedLanguage treats as unknown and replaces with "en".
   */
  public static String getLanguage() {
    return prefs.getString("language");
  }

  public static void setLastGameData(String data) {
    prefs.putString("lastgamedata", data);
    prefs.flush();
  }

  public static String getLastGameData() {
    return prefs.getString("lastgamedata");
  }

  public static void setContinueGame(boolean toContinue) {
    prefs.putBoolean("continuegame", toContinue);
    prefs.flush();
  }

  public static boolean getContinueGame() {
    return prefs.getBoolean("continuegame", false);
  }

  public static void setTime(float time) {
    prefs.putFloat("time", time);
    prefs.flush();
  }

  /**
   * Returns 0 when the key has never been written.
   */
  public static float getTime() {
    return prefs.getFloat("time");
  }
  
  /**
   * The key joins topic, mode name and "score": topic "animals" with a mode whose name() is M
   * gives "animalsMscore". The time argument is the value stored.
   */
  public static void setScore(String topic, PlayScreen.Mode mode, int time) {
    String preference = topic + mode.name() + "score";
    prefs.putInteger(preference, time);
    prefs.flush();
  }
  
  /**
   * Returns Integer.MAX_VALUE when nothing is stored for that topic and mode, so any stored value
   * compares as smaller.
   */
  public static int getScore(String topic, PlayScreen.Mode mode) {
    String preference = topic + mode.name() + "score";
    return prefs.getInteger(preference, Integer.MAX_VALUE);
  }

  /**
   * Copies LanguagesManager's current language into preferences and fills the ad counter to
   * AD_COUNT; each step flushes separately.
   */
  public static void defaultValues() {
    setLanguage(LanguagesManager.getInstance().getLanguage());
    setAdCountToMax();
  }

}
