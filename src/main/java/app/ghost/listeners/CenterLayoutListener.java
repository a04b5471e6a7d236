/*
 * One-shot layout listener for the overlay load. On the first global layout after the drawable is
 * ready, it gives saveLayout imageView's measured size and closes the progress dialog.
 */
package app.ghost.listeners;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public final class CenterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final StickerOverlayLoadCallback callback;

    public CenterLayoutListener(StickerOverlayLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered first so it runs only once; the setLayoutParams below asks for another
        // layout pass, which would otherwise call it again.
        callback.activity.imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        int w = callback.activity.imageView.getMeasuredWidth();
        int h = callback.activity.imageView.getMeasuredHeight();
        // saveLayout copies imageView's measured size and is centred in its parent before the
        // progress dialog closes.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(w, h);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        callback.activity.saveLayout.setLayoutParams(rl);
        callback.activity.progressDialog.dismiss();
    }
}
