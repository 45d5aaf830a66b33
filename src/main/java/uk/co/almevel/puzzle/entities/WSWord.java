/*
 * Turns an input word into two uppercase forms: list keeps every character, and grid keeps only
 * letters. For example, "ice-cream" gives list "ICE-CREAM" and grid "ICECREAM". The end points
 * stay null and found stays false until other code sets them.
 */
package uk.co.almevel.puzzle.entities;

import com.badlogic.gdx.math.Vector2;

public class WSWord {

  public String list = null;

  public String grid = null;

  public Vector2 endpt1 = null;

  public Vector2 endpt2 = null;

  public boolean found = false;

  public WSWord(String input) {
    list = input.toUpperCase();

    // Filters the original input before uppercasing; Character.isLetter accepts letters from any
    // script.
    StringBuffer raw = new StringBuffer();
    for (int i = 0; i < input.length(); i++) {
      char ch = input.charAt(i);
      if (Character.isLetter(ch))
        raw.append(ch);
    }
    grid = raw.toString().toUpperCase();

  }
}
