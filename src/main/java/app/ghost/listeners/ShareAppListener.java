/*
 * Shares a plain-text invitation through a system chooser; the store link in it is built from
 * getPackageName() at run time.
 */
package app.ghost.listeners;

import android.content.Intent;
import android.view.View;

import com.bravario.ghostcamera.MainActivity;

public final class ShareAppListener implements View.OnClickListener {

    public final MainActivity activity;

    public ShareAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With type text/plain and only EXTRA_TEXT set, any app that accepts shared text can
        // appear in the chooser.
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        shareIntent.putExtra(
                "android.intent.extra.TEXT",
                "Please have a look at this amazing scary app .Prank your friends by taking selfie with Ghost .Please grab it from link below :\n"
                        + "http://play.google.com/store/apps/details?id="
                        + activity.getPackageName());
        activity.startActivity(Intent.createChooser(shareIntent, "Share Referral"));
    }
}
