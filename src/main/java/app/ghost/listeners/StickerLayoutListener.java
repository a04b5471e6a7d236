/*
 * One-shot layout listener for the background load. On the first global layout after the drawable
 * is ready, it sizes saveLayout to imageView and closes the progress dialog.
 */
package app.ghost.listeners;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public final class StickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final StickerBackgroundLoadCallback callback;

    public StickerLayoutListener(StickerBackgroundLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered first so it runs only once; the setLayoutParams below asks for another
        // layout pass, which would otherwise call it again.
        callback.activity.imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        int w = callback.activity.imageView.getMeasuredWidth();
        int h = callback.activity.imageView.getMeasuredHeight();
        // saveLayout takes imageView's measured size and is centred, so the snapshot matches the
        // image.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(w, h);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        callback.activity.saveLayout.setLayoutParams(rl);
        callback.activity.progressDialog.dismiss();
    }
}
