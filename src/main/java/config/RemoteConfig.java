package config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad switches and ad unit ids from Firebase Remote Config. The fields hold the defaults until a
 * fetch brings the remote values; the default unit ids are Google's test ad units.
 */
public class RemoteConfig {
    public static RemoteConfig instance;
    public int splashAdEnabled = 1;
    public String splashAdUnitId = "ca-app-pub-3940256099942544/9257395921";
    public int nativeAdEnabled = 1;
    public String nativeAdUnitId = "ca-app-pub-3940256099942544/2247696110";
    public String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
    public String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    /**
     * Fetches and activates the remote values, copies them into the fields and then calls
     * loadAdThenProceed, also when the fetch failed (the fields then keep their values).
     */
    public void fetch(AdCompletionListener listener) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("splash_ad_enabled", splashAdEnabled);
        defaults.put("splash_ad_unit_id", splashAdUnitId);
        defaults.put("native_ad_enabled", nativeAdEnabled);
        defaults.put("native_ad_unit_id", nativeAdUnitId);
        defaults.put("banner_ad_unit_id", bannerAdUnitId);
        defaults.put("interstitial_ad_unit_id", interstitialAdUnitId);
        remoteConfig.setDefaultsAsync(defaults);
        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    splashAdEnabled = (int) remoteConfig.getLong("splash_ad_enabled");
                    splashAdUnitId = remoteConfig.getString("splash_ad_unit_id");
                    nativeAdEnabled = (int) remoteConfig.getLong("native_ad_enabled");
                    nativeAdUnitId = remoteConfig.getString("native_ad_unit_id");
                    bannerAdUnitId = remoteConfig.getString("banner_ad_unit_id");
                    interstitialAdUnitId = remoteConfig.getString("interstitial_ad_unit_id");
                }
                listener.loadAdThenProceed();
            }
        });
    }
}
