/*
 * Stores one highlight bar between a start and an end point, with its length and angle computed
 * once by MathUtil when the three-argument constructor runs. The color is transient, so a
 * deserialized bar has a null color until setColor is called.
 */
package uk.co.almevel.puzzle.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import java.io.Serializable;

import uk.co.almevel.puzzle.util.MathUtil;

/**
 * Holds markings for found words
 */
public class WordBar implements Serializable {

    private static final long serialVersionUID = -7093474748337743097L;
    private Vector2 startPos;
    private Vector2 endPos;
    private float width;
    private float degree;
    private transient Color color;

    /**
     * Leaves both positions null and width and degree at zero, so the getters return null until
     * the fields are set some other way.
     */
    public WordBar() {
    }

    public WordBar(Vector2 startCoord, Vector2 endCoord, Color color) {
        // Copies both vectors, so later changes to the caller's vectors do not move a stored bar.
        startPos = new Vector2(startCoord);
        endPos = new Vector2(endCoord);
        width = MathUtil.getLenght(startCoord, endCoord);
        degree = MathUtil.getAngle(startCoord, endCoord);
        this.color = color;
    }

    public Vector2 getStartPos() {
        return startPos;
    }

    public Vector2 getEndPos() {
        return endPos;
    }

    public float getWidth() {
        return width;
    }

    public float getDegree() {
        return degree;
    }

    /**
     * Changes only the angle; the positions and width keep the values computed in the constructor.
     */
    public void setDegree(float degree) {
        this.degree = degree;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
