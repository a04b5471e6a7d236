/*
 * Moves the edit screen one step back in filter history: the newest undo entry becomes the current
 * filter, a filter task is started, and that entry is pushed onto the redo list.
 */
package com.bravario.ghostcamera;

import android.view.View;

/**
 *
 * When user hit the undo button, apply the previous filter
 *
 */
public final class UndoClickListener implements View.OnClickListener {

    public final EditActivity activity;

    public UndoClickListener(EditActivity e) {
        activity = e;
    }

    @Override
    public final void onClick(View view) {
        if (activity.undoStack.size() > 0) {
            String prev = activity.fileName;
            activity.fileName = activity.undoStack.get(activity.undoStack.size() - 1);
            // If the top undo entry is the filter already shown, it moves to redo without being
            // applied and the next entry is used; e.g. undo [A, B] while showing B applies A.
            if (prev.equals(activity.fileName)) {
                activity.redoStack.add(activity.undoStack.remove(activity.undoStack.size() - 1));
                if (activity.undoStack.size() > 0) {
                    activity.fileName = activity.undoStack.get(activity.undoStack.size() - 1);
                }
            }
            if (activity.undoStack.size() > 0) {
                activity.new FilterApplyTask().execute();
                activity.redoStack.add(activity.undoStack.remove(activity.undoStack.size() - 1));
            }
        }
    }
}
