/*
 * Glide listener for the background image. When the drawable is ready, it registers a one-shot
 * StickerLayoutListener on imageView, which sizes saveLayout after the next layout.
 */
package app.ghost.listeners;

import android.graphics.drawable.Drawable;

import com.bravario.ghostcamera.StickerActivity;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class StickerBackgroundLoadCallback implements RequestListener<Drawable> {

    public final StickerActivity activity;

    public StickerBackgroundLoadCallback(StickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // It is registered before Glide sets the drawable, so the layout pass it waits for is the
        // one that carries the new image's size.
        activity.imageView.getViewTreeObserver().addOnGlobalLayoutListener(new StickerLayoutListener(this));
        // False lets Glide put the drawable into imageView itself.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // On failure no layout listener is registered, and returning false lets Glide apply its
        // own error handling to the target.
        return false;
    }
}
