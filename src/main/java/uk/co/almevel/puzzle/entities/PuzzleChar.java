/*
 * One letter cell of the puzzle grid. It stores the character, the cell's screen rectangle and its
 * row and column, and precomputes a draw position that centres the glyph in the cell. contain
 * tests a point against the full cell rectangle.
 */
package uk.co.almevel.puzzle.entities;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import uk.co.almevel.core.settings.AppSettings;

public class PuzzleChar {
  private char character;
  private Rectangle rectangle;
  private float padding;
  private Vector2 charPos;
  private Vector2 origin;
  private int rowIndex;
  private int columnIndex;

  private float charWidth;

  private Rectangle innerRec;

  /**
   * The rectangle is kept by reference, not copied; later changes to it move the hit area but not
   * charPos, origin or innerRec, which are computed once here.
   */
  public PuzzleChar(char character, Rectangle rectangle, float charWidth, float charHeight, int rowIndex,
      int columnIndex) {
    this.character = character;
    this.rectangle = rectangle;

    padding = 1.0f * AppSettings.viewportRatio;

    // Example: a 40×40 cell at (0, 0) with a glyph 20 wide and 24 high gives charPos (10, 32). x
    // is centred, and y is the glyph's top because BitmapFont draws downward from y.
    charPos = new Vector2(rectangle.x + (rectangle.width - charWidth) / 2, rectangle.y + (rectangle.height - charHeight) / 2 + charHeight);

    origin = new Vector2(rectangle.x, rectangle.y);

    this.rowIndex = rowIndex;
    this.columnIndex = columnIndex;

    this.charWidth = charWidth;

    // Insets by padding, equal to viewportRatio, on each side: with ratio 2, a 40×40 cell at (0,
    // 0) gives a 36×36 rectangle at (2, 2).
    this.innerRec = new Rectangle(rectangle.x + padding, rectangle.y + padding, rectangle.width - 2 * padding, rectangle.height - 2 * padding);
  }

  public boolean contain(float x, float y) {
    return rectangle.contains(x, y);
  }

  public char getCharacter() {
    return character;
  }

  public Rectangle getRectangle() {
    return rectangle;
  }

  public Vector2 getOrigin() {
    return origin;
  }

  public Vector2 getCharPos() {
    return charPos;
  }

  public int getRowIndex() {
    return rowIndex;
  }

  public int getColumnIndex() {
    return columnIndex;
  }

  public float getCharWidth() {
    return charWidth;
  }

}
