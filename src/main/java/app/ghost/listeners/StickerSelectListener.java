/*
 * Handles a picked sticker. It builds the asset Uri from stickerNames[position], and only when
 * that differs from the current sticker does it push the Uri onto undoStack and load it into
 * touchView.
 */
package app.ghost.listeners;

import com.bumptech.glide.Glide;
import com.bravario.ghostcamera.StickerActivity;
import adapters.StickerSelectCallback;

public final class StickerSelectListener implements StickerSelectCallback {

    public final StickerActivity activity;

    public StickerSelectListener(StickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadSticker(int position) {
        String oldSticker = activity.selectedSticker;
        activity.selectedSticker = "file:///android_asset/stickers/" + activity.stickerNames[position];
        // selectedSticker must be non-null before the first pick, since equals is called on it;
        // picking the current sticker again adds no entry.
        if (!oldSticker.equals(activity.selectedSticker)) {
            activity.undoStack.add(activity.selectedSticker);
            Glide.with(activity.self).load(activity.selectedSticker).into(activity.touchView);
        }
    }
}
