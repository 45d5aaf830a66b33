/*
 * Shared palette of 34 colors held in one static list. shuffleColors reorders that list in place,
 * so every later getColors caller sees the new order.
 */
package uk.co.almevel.puzzle.entities;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PuzzleColors {
  /**
   * Constants such as Color.BLUE are libGDX's shared mutable objects and are added by reference,
   * so changing one of these elements changes that constant everywhere.
   */
  private static List<Color> colors = new ArrayList<Color>();
  static {
    colors.add(Color.valueOf("FF6347FF"));
    colors.add(Color.valueOf("8B4513FF"));
    colors.add(Color.valueOf("FFD700FF"));
    colors.add(Color.valueOf("FF4500FF"));
    colors.add(Color.valueOf("800000FF"));
    colors.add(Color.valueOf("00FF00FF"));
    colors.add(Color.valueOf("BC8F8FFF"));
    colors.add(Color.valueOf("F08080FF"));
    colors.add(Color.valueOf("FA8072FF"));
    colors.add(Color.valueOf("F4A460FF"));
    colors.add(Color.valueOf("00FF7FFF"));
    colors.add(Color.valueOf("32CD32FF"));
    colors.add(Color.valueOf("ADFF2FFF"));
    colors.add(Color.valueOf("006400FF"));
    colors.add(Color.valueOf("008B8BFF"));
    colors.add(Color.valueOf("66CDAAFF"));
    colors.add(Color.valueOf("40E0D0FF"));
    colors.add(Color.valueOf("3CB371FF"));
    colors.add(Color.valueOf("9932CCFF"));
    colors.add(Color.valueOf("87CEEBFF"));
    colors.add(Color.valueOf("4169E1FF"));
    colors.add(Color.valueOf("000080FF"));
    colors.add(Color.valueOf("DC143CFF"));
    colors.add(Color.valueOf("800080FF"));
    colors.add(Color.valueOf("8A2BE2FF"));
    colors.add(Color.valueOf("4B0082FF"));
    colors.add(Color.valueOf("89CFF0FF"));
    colors.add(Color.valueOf("FF1493FF"));
    colors.add(Color.BLUE);
    colors.add(Color.GREEN);
    colors.add(Color.PINK);
    colors.add(Color.RED);
    colors.add(Color.ORANGE);
    colors.add(Color.MAGENTA);
  }

  /**
   * Uses Collections.shuffle's default random source with no seed, so the order differs from run
   * to run.
   */
  public static void shuffleColors() {
    Collections.shuffle(colors);
  }

  /**
   * Returns the live list rather than a copy; changes made through it affect every user.
   */
  public static List<Color> getColors() {
    return colors;
  }

}
