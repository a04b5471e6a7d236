package com.bravario.ghostcamera;

import selection.StickerSelectCallback;
import util.FilterList;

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
    public final void onSelected(int pos) {
        // Reselecting the current filter is ignored, so the history gets no repeated entry and no
        // reapply runs.
        if (!activity.currentFilter.equals(FilterList.names[pos])) {
            activity.currentFilter = FilterList.names[pos];
            activity.undoStack.add(activity.currentFilter);
            activity.new FilterApplyTask().execute();
        }
    }
}
