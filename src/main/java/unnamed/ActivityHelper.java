package unnamed;

import android.app.Activity;

import com.bradetro.swan.pdfreader.R;

import java.lang.ref.WeakReference;

/**
 * Prepares the module's screens before they are created: the app's theme, and which screen is
 * attached now.
 */
public final class ActivityHelper {
    private WeakReference<Activity> attached = new WeakReference<>(null);

    public void attach(Activity activity) {
        activity.setTheme(R.style.AppTheme);
        attached = new WeakReference<>(activity);
    }

    public Activity getAttached() {
        return attached.get();
    }
}
