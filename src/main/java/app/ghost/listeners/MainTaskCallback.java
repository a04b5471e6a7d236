package app.ghost.listeners;

import com.bravario.ghostcamera.MainActivity;
import tasks.TaskCallback;
import tasks.TaskResult;

public final class MainTaskCallback implements TaskCallback<String> {

    public final MainActivity activity;

    public MainTaskCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskComplete(TaskResult<String> result) {
        // Failure returns early, so getResult is only read after a successful task; neither branch
        // stores anything.
        if (!result.isSuccessful()) {
            result.getException().getMessage();
            return;
        }
        result.getResult().toString();
        String tag = activity.className;
    }
}
