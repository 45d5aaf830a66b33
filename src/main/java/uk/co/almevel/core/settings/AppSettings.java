package uk.co.almevel.core.settings;

/**
 * The size of the game world, set once from the window at start. The layout is made for a world
 * 480 units wide, where viewportRatio is 1; a wider window scales every size by its ratio.
 */
public class AppSettings {

    private static final float BASE_WIDTH = 480;

    public static float WORLD_WIDTH;
    public static float WORLD_HEIGHT;
    public static float viewportRatio;
    public static int PIXELS_PER_METER;

    public static void setUp(float width, float height) {
        WORLD_WIDTH = width;
        WORLD_HEIGHT = height;
        viewportRatio = width / BASE_WIDTH;
        PIXELS_PER_METER = (int) (30 * viewportRatio);
    }

    public static boolean isHD() {
        return viewportRatio > 1;
    }
}
