/*
 * Dialog button listener whose only action is to dismiss the dialog it belongs to.
 */
package app.util;

import android.content.DialogInterface;

/**
 * The "Ok" button of AppUtils.showAlertDialog: closes the alert.
 */
public class OkClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
