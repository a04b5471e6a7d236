/*
 * Dialog button handler that opens the system app-details settings screen, where the user can
 * change this app's permissions.
 */
package app.ghost.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bravario.ghostcamera.MainActivity;

public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public OpenAppSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package: Uri picks which app's details page opens; it is a fixed name, not
        // getPackageName().
        Intent i = new Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:com.bravario.ghostcamera"));
        activity.startActivity(i);
    }
}
