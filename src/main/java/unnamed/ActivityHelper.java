package unnamed;

import android.app.Activity;

import com.bradetro.swan.pdfreader.R;

/**
 * Prepares the module's screens before they are created: each is given the app's theme.
 */
public final class ActivityHelper {
    public void attach(Activity activity) {
        // Applies only to views inflated afterwards, so it must run before the layout is set.
        activity.setTheme(R.style.AppTheme);
    }
}
