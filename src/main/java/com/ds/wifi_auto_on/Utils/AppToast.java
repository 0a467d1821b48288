/*
 * Wraps a short toast, built once from a context and a message, that is shown on demand.
 */
package com.ds.wifi_auto_on.Utils;

import android.content.Context;
import android.widget.Toast;

public class AppToast {
    private final Toast toast;

    public AppToast(Context context, String message) {
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public void show() {
        toast.show();
    }
}
