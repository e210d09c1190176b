/*
 * Reads and writes boolean settings in the private SharedPreferences file named by the
 * pdf_pref_key string; a key that was never set reads as false.
 */
package unnamed;

import android.content.Context;

import com.bradetro.swan.pdfreader.R;

/**
 * The app's settings, such as view_type (true: grid).
 */
public final class PreferenceUtil {

    public static boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences(context.getString(R.string.pdf_pref_key), Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply() writes to disk in the background, and a getBoolean right afterwards already sees
        // the new value from memory.
        context.getSharedPreferences(context.getString(R.string.pdf_pref_key), Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
