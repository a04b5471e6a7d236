package app.ghost.listeners;

import com.bravario.ghostcamera.MyApplication;
import startup.StartupCallback;

public final class AppStartupCallback implements StartupCallback {

    public AppStartupCallback() {
    }

    /**
     * onReady only reads MyApplication.DEFAULT_FLAG and has no other effect.
     */
    @Override
    public void onReady() {
        int unused = MyApplication.DEFAULT_FLAG;
    }
}
