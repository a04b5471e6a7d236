package com.bravario.ghostcamera;

import adapters.StickerSelectCallback;

/**
 *
 * This is the listener when user tap on any of the filter in the filter selector component
 *
 */
public final class FilterSelectListener implements StickerSelectCallback {

    public final EditActivity activity;

    public FilterSelectListener(EditActivity self) {
        this.activity = self;
    }

    @Override
    public final void loadSticker(int pos) {
        // Reselecting the current filter is ignored, so the history gets no repeated entry and no
        // reapply runs.
        if (!activity.fileName.equals(activity.filterAssets[pos])) {
            activity.fileName = activity.filterAssets[pos];
            activity.undoStack.add(activity.fileName);
            activity.new FilterApplyTask().execute();
        }
    }
}
