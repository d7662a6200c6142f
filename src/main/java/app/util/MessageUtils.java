/*
 * Shows short toast messages with a stored context. showError uses the long duration; the other
 * two methods use the short one.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user, as toasts.
 */
public class MessageUtils {
    private final Context context;

    public MessageUtils(Context context) {
        this.context = context;
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void showSuccess(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
