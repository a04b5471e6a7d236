/*
 * Shows the app-open ad held by the shared SplashAdLoader, if one is loaded, and then leaves the
 * splash screen. The listener hides the progress bar and navigates to main. It runs at once when
 * no ad is loaded; otherwise it is handed to AdDismissCallback, which becomes the ad's full-screen
 * callback.
 */
package app.ghost.listeners;

import android.app.Application;
import android.view.View;

import com.bravario.ghostcamera.SplashScreenActivity;
import callbacks.AdFinishedListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import splashads.AdDismissCallback;
import ads.SplashAdLoader;

public final class SplashStartupTask implements Runnable {

    public final SplashScreenActivity splashActivity;
    public final Application application;

    public SplashStartupTask(SplashScreenActivity splashActivity, Application application) {
        this.splashActivity = splashActivity;
        this.application = application;
    }

    @Override
    public void run() {
        SplashScreenActivity activity = splashActivity;
        AdFinishedListener listener = new AdFinishedListener() {
            @Override
            public void onFinished() {
                splashActivity.progressBar.setVisibility(View.GONE);
                splashActivity.navigateToMain();
            }
        };
        if (SplashAdLoader.instance == null) {
            SplashAdLoader.instance = new SplashAdLoader();
        }
        SplashAdLoader loader = SplashAdLoader.instance;
        // When an ad is already showing, nothing happens and this run never calls the listener.
        if (!loader.isShowing) {
            AppOpenAd ad = loader.ad;
            if (ad == null) {
                // No ad loaded: continue straight away
                listener.onFinished();
            } else {
                ad.setFullScreenContentCallback(new AdDismissCallback(loader, listener));
                // isShowing is set before show, so a second run while the ad is up does not show
                // it again.
                loader.isShowing = true;
                loader.ad.show(activity);
            }
        }
    }
}
