/*
 * Asks the review manager to start its review flow on the stored activity, using the ReviewInfo
 * from a finished request; a failed request is dropped. Both fields are set once in the
 * constructor, so one instance serves a single manager and activity pair.
 */
package review;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

public final class InAppReviewListener implements OnCompleteListener<ReviewInfo> {

    public final ReviewManager manager;
    public final Activity activity;

    /**
     * The manager given here must be the one that produced the task, since its result is passed
     * back to it.
     */
    public InAppReviewListener(ReviewManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        // A failed request (e.g. no Play Store) shows nothing.
        if (task.isSuccessful()) {
            manager.launchReviewFlow(activity, task.getResult());
        }
    }
}
