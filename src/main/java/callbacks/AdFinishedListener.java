package callbacks;

/**
 * Called once the splash ad is dismissed or fails to show.
 */
public interface AdFinishedListener {
    void onFinished();
}
