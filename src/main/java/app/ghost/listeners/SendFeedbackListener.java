/*
 * Opens an email chooser for feedback. The body starts with blank lines for the user's own text.
 * Below them is a block of device details: model, Android release, SDK constant name, network
 * country and carrier. The subject repeats the model and release.
 */
package app.ghost.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import com.bravario.ghostcamera.MainActivity;

import java.lang.reflect.Field;

public final class SendFeedbackListener implements View.OnClickListener {

    public final MainActivity activity;

    public SendFeedbackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StringBuilder sb = new StringBuilder();
        sb.append("\n\n\n\n\n\n\n-------------------------------------------\nModel: ");
        sb.append(MainActivity.getDeviceModelName());
        sb.append("\nSystemVersion: ");
        sb.append(Build.VERSION.RELEASE);
        sb.append("\nSystemName: ");

        // The SDK name comes from reflection over Build.VERSION_CODES: it is the constant whose
        // value equals SDK_INT, so 30 selects the field that holds 30. If several fields match,
        // the last one in getFields order wins. If none matches, sysName stays null and "null" is
        // appended.
        String sysName = null;
        for (Field f : Build.VERSION_CODES.class.getFields()) {
            String name = f.getName();
            int ver = -1;
            try {
                // The fields are static, so the object passed to getInt is ignored.
                ver = f.getInt(new Object());
            } catch (IllegalAccessException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (ver == Build.VERSION.SDK_INT)
                sysName = name;
        }
        sb.append(sysName);
        sb.append("\nCountry: ");
        sb.append(((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso());
        sb.append("\nCarrier: ");
        sb.append(((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName());

        // ACTION_SENDTO with a bare mailto: Uri limits the chooser to email apps; the recipient
        // goes in EXTRA_EMAIL.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@example-studio.example"});
        StringBuilder subject = new StringBuilder();
        subject.append("Ghost Camera Android Feedback v1.8(");
        subject.append(MainActivity.getDeviceModelName());
        subject.append(", v");
        subject.append(Build.VERSION.RELEASE);
        subject.append(")");
        emailIntent.putExtra("android.intent.extra.SUBJECT", subject.toString());
        emailIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());

        activity.startActivity(Intent.createChooser(emailIntent, "Send Feedback"));
    }
}
