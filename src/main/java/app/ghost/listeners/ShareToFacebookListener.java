/*
 * Sends the image at ShareActivity's sharePath to one fixed target package through
 * AppState.shareToApp, with ShareActivity's activity field as the context.
 */
package app.ghost.listeners;

import android.view.View;

import com.bravario.ghostcamera.ShareActivity;
import util.AppState;

public final class ShareToFacebookListener implements View.OnClickListener {

    public final ShareActivity activity;

    public ShareToFacebookListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ShareActivity share = activity;
        AppState.shareToApp(share.activity, share.sharePath, "com.facebook.katana");
    }
}
