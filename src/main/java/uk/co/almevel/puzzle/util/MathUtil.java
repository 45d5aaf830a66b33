package uk.co.almevel.puzzle.util;

import com.badlogic.gdx.math.Vector2;

/**
 * Measures between two points.
 */
public class MathUtil {

    public static float getLenght(Vector2 start, Vector2 end) {
        return start.dst(end);
    }

    /**
     * The direction from start to end in degrees, counter-clockwise from the x axis, 0 to 360.
     */
    public static float getAngle(Vector2 start, Vector2 end) {
        return new Vector2(end).sub(start).angleDeg();
    }
}
