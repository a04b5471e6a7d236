/*
 * Opens the store details page for the running app's package when the view it listens to is
 * clicked, through a VIEW intent started from the main screen.
 */
package app.ghost.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bravario.ghostcamera.MainActivity;

public final class RateClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public RateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The id comes from getPackageName at click time, so the link follows the installed
        // package.
        activity.startActivity(new Intent(
                "android.intent.action.VIEW",
                Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
}
