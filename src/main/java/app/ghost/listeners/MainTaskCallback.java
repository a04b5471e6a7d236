/*
 * Completion handler for a string-valued task. On failure it reads the exception message and
 * returns; on success it turns the result into a string. Neither value is stored or passed on.
 */
package app.ghost.listeners;

import com.bravario.ghostcamera.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class MainTaskCallback implements OnCompleteListener<String> {

    public final MainActivity activity;

    public MainTaskCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<String> result) {
        if (!result.isSuccessful()) {
            result.getException().getMessage();
            return;
        }
        result.getResult().toString();
    }
}
