package config;

/**
 * Called once the remote config is fetched.
 */
public interface AdCompletionListener {
    void loadAdThenProceed();
}
