/*
 * Holds the fixed list of supported language codes and checks the stored language against it.
 * getSelectedLanguage replaces any stored value that is not in the list by writing "en" back to
 * preferences, so callers always receive a code from the list.
 */
package uk.co.almevel.puzzle.entities;

import java.util.ArrayList;
import java.util.List;

import uk.co.almevel.puzzle.data.GameData;

public class Language {
  /**
   * Public and mutable, so entries added elsewhere change which stored codes count as valid.
   */
  public static List<String> languageList = new ArrayList<String>();
  static {
    languageList.add("da");// danish
    languageList.add("de");// german
    languageList.add("en");// english
    languageList.add("es");// spanish
    languageList.add("fr");// french
    languageList.add("it");// italian
    languageList.add("nl");// dutch
    languageList.add("no");// norwegian
    languageList.add("pl");// polish
    languageList.add("pt");// portuguese
    languageList.add("fi");// finnish
    languageList.add("sv");// swedish
    languageList.add("tr");// turkish
  }

  public static List<String> getLanguages() {
    return languageList;
  }

  /**
   * Example: a stored "ru" is not in the list, so "en" is saved and returned.
   */
  public static String getSelectedLanguage() {
    String lang = GameData.getLanguage();
    if (languageList.contains(lang)) {
      return lang;
    } else {
      GameData.setLanguage("en");
      return "en";
    }
  }

}
