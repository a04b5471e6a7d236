package consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Answer to the consent-info request: on success the consent form is shown when one is required.
 * A failed request or form leaves the consent as it was (canShowAds follows it).
 */
public class ConsentInitListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener, ConsentForm.OnConsentFormDismissedListener {
    public final ConsentInitializer initializer;

    public ConsentInitListener(ConsentInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(initializer.activity, this);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
    }
}
