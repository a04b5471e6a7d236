/*
 * Undo for sticker choices: it takes the top of undoStack, loads it into touchView and moves it to
 * redoStack, so redo can restore it. selectedSticker must be non-null.
 */
package app.ghost.listeners;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bravario.ghostcamera.StickerActivity;

public final class StickerUndoListener implements View.OnClickListener {

    public final StickerActivity activity;

    public StickerUndoListener(StickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.undoStack.size() > 0) {
            String oldSticker = activity.selectedSticker;
            int last = activity.undoStack.size() - 1;
            activity.selectedSticker = activity.undoStack.get(last);

            // If the top equals the current sticker, it moves to redoStack without loading and the
            // next entry is used. Example: selected b, undo [a, b]; b moves over, then a is loaded
            // and moved, and redo ends with b, a. If the stack empties, nothing loads.
            if (oldSticker.equals(activity.selectedSticker)) {
                activity.redoStack.add(activity.undoStack.remove(last));
                if (activity.undoStack.size() > 0) {
                    last = activity.undoStack.size() - 1;
                    activity.selectedSticker = activity.undoStack.get(last);
                }
            }
            if (activity.undoStack.size() > 0) {
                Glide.with(activity.self)
                        .load(activity.selectedSticker)
                        .into(activity.touchView);
                activity.redoStack.add(activity.undoStack.remove(last));
            }
        }
    }
}
