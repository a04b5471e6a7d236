/*
 * Shares the share screen's saved image through the system chooser: the file at sharePath becomes
 * a content Uri through FileProvider, and the chosen app is granted read access to it.
 */
package app.ghost.listeners;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.bravario.ghostcamera.ShareActivity;

import java.io.File;

public final class ShareClickListener implements View.OnClickListener {

    public final ShareActivity activity;

    public ShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The authority must match a FileProvider the app declares and the file must lie under its
        // configured paths, or getUriForFile throws IllegalArgumentException.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.bravario.ghostcamera.provider", new File(activity.sharePath)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share Image"));
    }
}
