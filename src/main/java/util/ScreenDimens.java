package util;

/**
 * Display size in pixels, set by MainActivity and StickerActivity.
 */
public class ScreenDimens {
    public static int screenHeight, screenWidth;
}
