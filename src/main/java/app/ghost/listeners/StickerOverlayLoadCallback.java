package app.ghost.listeners;

import android.graphics.drawable.Drawable;

import com.bravario.ghostcamera.StickerActivity;
import loading.LoadTarget;

public final class StickerOverlayLoadCallback implements LoadTarget<Drawable> {

    public final StickerActivity activity;

    public StickerOverlayLoadCallback(StickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object resource) {
        Drawable d = (Drawable) resource;
        // Sizing waits for the next layout pass, when imageView's measured size is available.
        activity.imageView.getViewTreeObserver().addOnGlobalLayoutListener(new CenterLayoutListener(this));
    }

    @Override
    public void onLoadCleared() {
    }
}
