package com.bravario.ghostcamera;

/**
 *
 * A runnable that is used to call the image component to apply the filter
 *
 */
public final class RefreshRunnable  implements Runnable {
    /**
     * The task is held only to reach its activity's image view when run.
     */
    public final EditActivity.FilterApplyTask adapterTask;

    public RefreshRunnable(EditActivity.FilterApplyTask task) {
        this.adapterTask = task;
    }

    @Override
    public final void run() {
        this.adapterTask.activity.imageView.requestRender();
    }
}
