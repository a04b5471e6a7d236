/*
 * Opens the privacy policy web page in whatever app handles ACTION_VIEW for its https Uri.
 */
package app.ghost.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bravario.ghostcamera.MainActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public PrivacyPolicyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // If no app can handle the Uri, startActivity throws and the catch drops the exception, so
        // the tap does nothing.
        try {
            Intent i = new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://www.example-studio.example/privacy-policy"));
            activity.startActivity(i);
        } catch (Exception ignored) {
        }
    }
}
