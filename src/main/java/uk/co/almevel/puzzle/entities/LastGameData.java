/*
 * Serializable holder for the state of a game in progress: the generated puzzle, the mode, the
 * word bars, a map from word to Boolean, the topic and a blitz timeout. Java serialization of it
 * also requires WordSearchPuzzle, WordBar and the list and map objects to be serializable, or
 * writing throws NotSerializableException. serialVersionUID must stay the same for data written
 * earlier to deserialize.
 */
package uk.co.almevel.puzzle.entities;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import uk.co.almevel.puzzle.generator.WordSearchPuzzle;
import uk.co.almevel.puzzle.screens.PlayScreen;

public class LastGameData implements Serializable {
  private static final long serialVersionUID = 1498864517847746270L;

  private WordSearchPuzzle puzzle;

  private PlayScreen.Mode gameMode;

  private List<WordBar> wordBar;

  private Map<String, Boolean> wordsMap;

  private String topic;

  /**
   * Stays 0 when setBlitzTimeout is never called.
   */
  private int blitzTimeout;

  public WordSearchPuzzle getPuzzle() {
    return puzzle;
  }

  public void setPuzzle(WordSearchPuzzle puzzle) {
    this.puzzle = puzzle;
  }

  public PlayScreen.Mode getGameMode() {
    return gameMode;
  }

  public void setGameMode(PlayScreen.Mode gameMode) {
    this.gameMode = gameMode;
  }

  public List<WordBar> getWordBar() {
    return wordBar;
  }

  public void setWordBar(List<WordBar> wordBar) {
    this.wordBar = wordBar;
  }

  public Map<String, Boolean> getWordsMap() {
    return wordsMap;
  }

  public void setWordsMap(Map<String, Boolean> wordsMap) {
    this.wordsMap = wordsMap;
  }

  public String getTopic() {
    return topic;
  }

  public void setTopic(String topic) {
    this.topic = topic;
  }

  public int getBlitzTimeout() {
    return blitzTimeout;
  }

  public void setBlitzTimeout(int blitzTimeout) {
    this.blitzTimeout = blitzTimeout;
  }

}
