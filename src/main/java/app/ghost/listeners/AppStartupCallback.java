package app.ghost.listeners;

import com.bravario.ghostcamera.MyApplication;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AppStartupCallback implements OnInitializationCompleteListener {

    public AppStartupCallback() {
    }

    /**
     * onInitializationComplete only reads MyApplication.DEFAULT_FLAG and has no other effect.
     */
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        int unused = MyApplication.DEFAULT_FLAG;
    }
}
