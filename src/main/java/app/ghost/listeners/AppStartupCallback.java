package app.ghost.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AppStartupCallback implements OnInitializationCompleteListener {

    public AppStartupCallback() {
    }

    /**
     * Nothing waits for the ads SDK to finish starting.
     */
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
