package unnamed;

import android.content.Context;

/**
 * Keeps the application context for the file helpers.
 */
public final class ContextHolder {
    public static Context appContext;

    public ContextHolder(Context context) {
        // Prefers the application context, so no activity is held statically.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
