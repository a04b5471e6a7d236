package ads;

import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Holds the splash (app-open) ad between its load and its show; shared through instance.
 */
public class SplashAdLoader {
    public static SplashAdLoader instance;
    public AppOpenAd ad;
    public boolean isShowing;
}
