/*
 * Only writes a debug log line with the activity's string form and the result code under the
 * PdfFilesFragmentVMAc tag. OK, cancelled or any other code changes nothing else.
 */
package unnamed;

import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bradetro.swan.pdfreader.view.activity.DashboardActivity;

/**
 * Result of a screen the dashboard started for a result.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    private final DashboardActivity activity;

    public ResultCallback(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Log.d("PdfFilesFragmentVMAc", activity + " result " + result.getResultCode());
    }
}
