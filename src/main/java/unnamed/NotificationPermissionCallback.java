package unnamed;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.bradetro.swan.pdfreader.view.activity.DashboardActivity;

/**
 * The notification permission (API 33+): push messages are shown only when it is granted.
 */
public final class NotificationPermissionCallback implements ActivityResultCallback<Boolean> {
    private final DashboardActivity activity;

    public NotificationPermissionCallback(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        // Only logs the answer; neither outcome triggers anything else here.
        Log.d("PdfFilesFragmentVMAc", activity + " notification permission granted " + granted);
    }
}
