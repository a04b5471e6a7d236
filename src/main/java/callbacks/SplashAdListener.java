package callbacks;

/**
 * The splash screen goes on with onAdFinished when its ad could not be loaded.
 */
public interface SplashAdListener {
    void onAdFinished();
}
