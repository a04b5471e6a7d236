/*
 * Dialog button listener that dismisses the dialog whatever button was pressed.
 */
package util;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
