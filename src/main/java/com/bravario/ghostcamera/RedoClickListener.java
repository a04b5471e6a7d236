/*
 * Moves the edit screen one step forward in filter history: the newest redo entry becomes the
 * current filter, a filter task is started, and that entry is pushed onto the undo list.
 */
package com.bravario.ghostcamera;

import android.view.View;

/**
 *
 * When user hit the redo button, apply the next filter in the forward history
 *
 */
public final class RedoClickListener implements View.OnClickListener {

    public final EditActivity activity;

    public RedoClickListener(EditActivity self) {
        this.activity = self;
    }

    @Override
    public final void onClick(View view) {
        if (activity.redoStack.size() > 0) {
            String prev = activity.fileName;
            activity.fileName = activity.redoStack.get(activity.redoStack.size() - 1);
            // If the top redo entry is the filter already shown, it moves to undo without being
            // applied and the next entry is used; e.g. redo [A, B] while showing B applies A and
            // leaves redo empty.
            if (prev.equals(activity.fileName)) {
                activity.undoStack.add(activity.redoStack.remove(activity.redoStack.size() - 1));
                if (activity.redoStack.size() > 0) {
                    activity.fileName = activity.redoStack.get(activity.redoStack.size() - 1);
                }
            }
            if (activity.redoStack.size() > 0) {
                activity.new FilterApplyTask().execute();
                activity.undoStack.add(activity.redoStack.remove(activity.redoStack.size() - 1));
            }
        }
    }
}
