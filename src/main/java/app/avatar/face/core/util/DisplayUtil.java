package app.avatar.face.core.util;

import android.content.Context;

/**
 * Display unit conversions.
 */
public class DisplayUtil {

    /** Converts dp to whole pixels for the context's screen density. */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5, so 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
