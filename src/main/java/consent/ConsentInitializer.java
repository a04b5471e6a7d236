package consent;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The consent SDK's client for one activity and the parameters of its consent-info request.
 */
public class ConsentInitializer {
    public final Activity activity;
    public final ConsentInformation client;
    public final ConsentRequestParameters params;

    public ConsentInitializer(Activity activity) {
        this.activity = activity;
        this.client = UserMessagingPlatform.getConsentInformation(activity);
        this.params = new ConsentRequestParameters.Builder().build();
    }
}
