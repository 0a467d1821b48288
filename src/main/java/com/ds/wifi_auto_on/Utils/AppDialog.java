/*
 * Builds and shows three alert dialogs. The first is informational, with one OK button. The second
 * is a Yes/No prompt that sends both buttons to a single listener. The third is a password prompt
 * whose connect button is handled by the caller. Only the password dialog is returned, so the
 * caller can read its field and close it.
 */
package com.ds.wifi_auto_on.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.ds.wifi_auto_on.R;

/**
 * Dialogs shared by the screens. Callers dismiss the confirm dialog from their own listener.
 */
public class AppDialog {

    public static void showPermissionDialog(Activity activity, String title, String message, int type) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }

    /**
     * Both buttons share onClickListener, which tells them apart by its which argument
     * (BUTTON_POSITIVE or BUTTON_NEGATIVE).
     */
    public static void showBackGroundAppDialog(Context context, String title, String message, int type, DialogInterface.OnClickListener onClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("Yes", onClickListener).setNegativeButton("No", onClickListener).create();
        // A tap outside the dialog no longer dismisses it; the back button still can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the password dialog for ssid; btnConnect's click goes to onClickListener.
     */
    public static Dialog getEditTextDialog(Activity activity, String title, String ssid, String password, View.OnClickListener onClickListener) {
        // Inflated with no parent, because the builder's setView attaches it to the dialog.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_password, null);
        ((EditText) view.findViewById(R.id.edtPassword)).setText(password);
        // btnConnect is a view in the layout, not a dialog button, so a click does not close the
        // dialog; the listener has to dismiss the returned dialog itself.
        view.findViewById(R.id.btnConnect).setOnClickListener(onClickListener);
        // The SSID is shown as the dialog's message beneath the title.
        Dialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(ssid).setView(view).create();
        dialog.show();
        return dialog;
    }
}
