package unnamed;

import android.os.SystemClock;

import androidx.fragment.app.Fragment;

/**
 * The app's fragment base, with the guard against a second tap within a second.
 */
public class BaseFragment extends Fragment {
    public long lastClickTime;

    //false when this tap comes within 1000 ms of the last accepted one
    public boolean preventMultipleClick() {
        // Example: last accepted tap at 5000 ms, so a tap at 5900 is refused and one at 6000
        // passes.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return false;
        }
        // Only accepted taps move the window, so refused taps never extend it.
        lastClickTime = SystemClock.elapsedRealtime();
        return true;
    }
}
