/*
 * Maps the seek bar position straight to touchView's image alpha, where 0 is transparent and 255
 * opaque; progress 128 gives about half opacity.
 */
package app.ghost.listeners;

import android.widget.SeekBar;

import com.bravario.ghostcamera.StickerActivity;

public final class StickerOpacityListener implements SeekBar.OnSeekBarChangeListener {

    public final StickerActivity activity;

    public StickerOpacityListener(StickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar s) {}

    @Override
    public void onStopTrackingTouch(SeekBar s) {}

    @Override
    public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
        activity.touchView.setImageAlpha(progress);
    }
}
