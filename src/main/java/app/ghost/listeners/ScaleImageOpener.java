/*
 * Opens ScaleImageActivity for the image shown in ShareActivity and passes its path under the
 * "sharePath" extra; ShareActivity's activity field serves as the intent's context.
 */
package app.ghost.listeners;

import android.content.Intent;
import android.view.View;

import com.bravario.ghostcamera.ScaleImageActivity;
import com.bravario.ghostcamera.ShareActivity;

public final class ScaleImageOpener implements View.OnClickListener {

    public final ShareActivity activity;

    public ScaleImageOpener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(
                new Intent(activity.activity, ScaleImageActivity.class)
                        .putExtra("sharePath", activity.sharePath));
    }
}
