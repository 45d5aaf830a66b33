/*
 * Fixed list of puzzle topic keys with a stored selection. getSelectedTopic replaces the NONE
 * marker with the first topic, "allwords", and saves that choice to preferences.
 */
package uk.co.almevel.puzzle.entities;

import java.util.ArrayList;
import java.util.List;

import uk.co.almevel.puzzle.data.GameData;

public class Topic {
  /**
   * Not final; GameData.getTopic returns it as the default for an unset topic.
   */
  public static String NONE = "NONE";

  private static List<String> topicList = new ArrayList<String>();
  static {
    topicList.add("allwords");
    topicList.add("animals");
    topicList.add("body");
    topicList.add("clothes");
    topicList.add("countries");
    topicList.add("cities");
    topicList.add("food");
    topicList.add("fruits");
    topicList.add("house");
    topicList.add("mathandnumbers");
    topicList.add("positivewords");
    topicList.add("dictionary");
    topicList.add("famous");
    topicList.add("brands");
  }

  public static List<String> getTopics() {
    return topicList;
  }

  /**
   * Only the NONE marker triggers the fallback; unlike Language, a stored topic is not checked
   * against the list.
   */
  public static String getSelectedTopic() {
    String topic = GameData.getTopic();
    if (topic.equals(NONE)) {
      GameData.setTopic(topicList.get(0));
      return topicList.get(0);
    }
    return topic;
  }
}
