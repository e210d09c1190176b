package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.bradetro.swan.pdfreader.view.activity.DashboardActivity;

import java.util.Map;

/**
 * The storage permissions (below API 30): once both are granted the files are loaded and watched.
 * One denied for good (no rationale to show) is not asked for again on the next resume.
 */
public final class PermissionsCallback implements ActivityResultCallback<Map<String, Boolean>> {
    private final DashboardActivity activity;

    public PermissionsCallback(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        // An empty result, as when the request is cancelled, does not count as granted.
        if (!result.isEmpty() && !result.containsValue(false)) {
            StorageReadyTask.onAccessGranted(activity);
        }
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            // No rationale after a denial means "don't ask again". storagePermissionDenied is only
            // ever set here, never cleared.
            if (!entry.getValue() && !activity.shouldShowRequestPermissionRationale(entry.getKey())) {
                activity.storagePermissionDenied = true;
            }
        }
    }
}
