/*
 * The result code is ignored. Access is checked directly with isExternalStorageManager, which
 * exists only from API 30, hence the version guard. When access is held,
 * StorageReadyTask.onAccessGranted loads the files and starts watching; otherwise nothing happens.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bradetro.swan.pdfreader.view.activity.DashboardActivity;

/**
 * Back from the all-files-access setting: with access held, the files are loaded and watched.
 */
public final class ResultListener implements ActivityResultCallback<ActivityResult> {
    private final DashboardActivity activity;

    public ResultListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
            StorageReadyTask.onAccessGranted(activity);
        }
    }
}
