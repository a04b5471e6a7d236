/*
 * Snapshots saveLayout into a bitmap, stores it in AppState.bitmap and opens EditActivity.
 */
package app.ghost.listeners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.bravario.ghostcamera.EditActivity;
import com.bravario.ghostcamera.StickerActivity;
import util.AppState;

public final class SaveStickerImageTask implements Runnable {

    public final StickerActivity activity;
    public final Context context;

    public SaveStickerImageTask(StickerActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        // Any exception, such as a null drawing cache for a view with no size, skips both the
        // store and the navigation.
        try {
            View v = activity.saveLayout;
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache(true);
            // The bitmap is copied before the cache is disabled, because disabling the cache frees
            // the cached bitmap.
            Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);

            AppState.bitmap = b;
            activity.startActivity(new Intent(context, EditActivity.class));
        } catch (Exception ignored) {
        }
    }
}
