/*
 * On tap, sends a VIEW intent for a fixed store web address to whichever app handles it; changing
 * the listed page means editing that literal string.
 */
package app.ghost.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bravario.ghostcamera.MainActivity;

public final class MoreAppsClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MoreAppsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(
                "android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
    }
}
