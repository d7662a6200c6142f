/*
 * Converts dp to pixels and opens the system share sheet for plain text.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

public class ShareUtils {
    public static int dpToPx(Context context, int dp) {
        // The result is rounded, not truncated: at density 1.5, 15dp gives 22.5 and returns 23.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** Offers the text to the apps that can send it. */
    public static void shareText(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        // Needed when the context is not an Activity, since starting an activity from another
        // context requires a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
