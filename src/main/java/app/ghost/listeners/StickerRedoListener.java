/*
 * Redo for sticker choices: it takes the top of redoStack, loads it into touchView and moves it to
 * undoStack, so undo can reverse it. selectedSticker must be non-null.
 */
package app.ghost.listeners;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bravario.ghostcamera.StickerActivity;

public final class StickerRedoListener implements View.OnClickListener {

    public final StickerActivity activity;

    public StickerRedoListener(StickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.redoStack.size() > 0) {
            String oldSticker = activity.selectedSticker;
            int last = activity.redoStack.size() - 1;
            activity.selectedSticker = activity.redoStack.get(last);

            // If the top equals the current sticker, it moves to undoStack without loading and the
            // next entry is used. Example: selected a, redo [b, a]; a moves over, then b is loaded
            // and moved, and undo ends with a, b. If the stack empties, nothing loads.
            if (oldSticker.equals(activity.selectedSticker)) {
                activity.undoStack.add(activity.redoStack.remove(last));
                if (activity.redoStack.size() > 0) {
                    last = activity.redoStack.size() - 1;
                    activity.selectedSticker = activity.redoStack.get(last);
                }
            }
            if (activity.redoStack.size() > 0) {
                Glide.with(activity.self)
                        .load(activity.selectedSticker)
                        .into(activity.touchView);
                activity.undoStack.add(activity.redoStack.remove(last));
            }
        }
    }
}
