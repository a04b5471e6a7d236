/*
 * Receives a loaded native ad from the ad loader and hands it straight to the template view it was
 * built with; one holder serves one view.
 */
package ads;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Puts the loaded native ad into the template view.
 */
public class NativeAdViewHolder implements NativeAd.OnNativeAdLoadedListener {
    public final TemplateView templateView;

    public NativeAdViewHolder(TemplateView templateView) {
        this.templateView = templateView;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        templateView.setNativeAd(nativeAd);
    }
}
