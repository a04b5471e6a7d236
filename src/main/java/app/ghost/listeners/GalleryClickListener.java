/*
 * Opens the system image picker from the main screen when a view is tapped; the launch goes
 * through the activity's galleryLauncher field, so that field must be set before any tap.
 */
package app.ghost.listeners;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.bravario.ghostcamera.MainActivity;

public final class GalleryClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public GalleryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The picked image's Uri comes back to MainActivity's galleryLauncher.
        activity.galleryLauncher.launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }
}
