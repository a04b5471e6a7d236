/*
 * Shows a confirmation dialog for the one-time remove-ads purchase. Its Buy button reads the
 * product id from resources. When the device is online it starts the purchase through the shared
 * AdManager instance; when offline it shows a toast.
 */
package app.ghost.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bravario.ghostcamera.MainActivity;
import com.bravario.ghostcamera.R;
import billing.AdManager;
import util.AppState;
import util.CancelListener;

public final class RemoveAdsClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public RemoveAdsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = this.activity.activity;
        DialogInterface.OnClickListener buyListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String productId = RemoveAdsClickListener.this.activity.getResources().getString(R.string.In_app_product_ads_id);
                if (AppState.isOnline(RemoveAdsClickListener.this.activity.activity)) {
                    MainActivity main = RemoveAdsClickListener.this.activity;
                    try {
                        AdManager adManager;
                        // The singleton field is read under the AdManager class lock. A null
                        // instance makes purchase throw, and the catch below absorbs it.
                        synchronized (AdManager.class) {
                            adManager = AdManager.instance;
                        }
                        adManager.purchase(main, productId, new PurchaseAdListener(main));
                    } catch (Exception e) {
                        // Any failure to start the purchase is dropped; the message is read but
                        // never shown.
                        e.getMessage();
                    }
                } else {
                    Toast.makeText(RemoveAdsClickListener.this.activity, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.app_name);
        builder.setMessage("To remove ads, you have to purchase this feature one time.");
        builder.setNegativeButton("Cancel", new CancelListener());
        builder.setPositiveButton("Buy", buyListener);
        // Not cancelable: back presses and outside taps leave the dialog open, so it closes only
        // through Cancel or Buy.
        builder.setCancelable(false);
        builder.create().show();
    }
}
