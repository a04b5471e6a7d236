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
        // With an empty redo stack the click does nothing.
        if (activity.redoStack.size() > 0) {
            String oldSticker = activity.selectedSticker;
            int last = activity.redoStack.size() - 1;
            StickerActivity current = activity;
            current.selectedSticker = current.redoStack.get(last);

            // If the top entry is the sticker already shown, it moves to undo and the entry below
            // becomes the selection.
            if (oldSticker.equals(activity.selectedSticker)) {
                StickerActivity popped = activity;
                popped.undoStack.add(popped.redoStack.remove(last));
                if (activity.redoStack.size() > 0) {
                    last = activity.redoStack.size() - 1;
                    StickerActivity next = activity;
                    next.selectedSticker = next.redoStack.get(last);
                }
            }
            // The sticker loaded here also moves to undo, so one click can move two entries off
            // the redo stack.
            if (activity.redoStack.size() > 0) {
                Glide.with(activity.self)
                        .load(activity.selectedSticker)
                        .into(activity.touchView);
                StickerActivity shown = activity;
                shown.undoStack.add(shown.redoStack.remove(last));
            }
        }
    }
}
