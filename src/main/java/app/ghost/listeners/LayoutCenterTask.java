package app.ghost.listeners;

import android.widget.RelativeLayout;

import com.bravario.ghostcamera.EditActivity;

public final class LayoutCenterTask implements Runnable {

    public final EditActivity activity;

    public LayoutCenterTask(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Sizes imageView to the bitmap's pixel size, centred in its parent. Any failure, such
            // as a null bitmap, leaves the layout unchanged.
            int w = activity.bitmap.getWidth();
            int h = activity.bitmap.getHeight();
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(w, h);
            rl.addRule(RelativeLayout.CENTER_IN_PARENT);
            activity.imageView.setLayoutParams(rl);
        } catch (Exception ignored) {
        }
    }
}
