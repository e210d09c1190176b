/*
 * Handles the dialog button by launching the system's all-files-access settings screen for this
 * app through the activity's result launcher.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.bradetro.swan.pdfreader.view.activity.DashboardActivity;

/**
 * Allow in the all-files-access dialog: opens the system setting for this app.
 */
public final class AllowClickListener implements DialogInterface.OnClickListener {
    private final DashboardActivity activity;

    public AllowClickListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The "package:" uri with the app's own package name points the settings screen at this
        // app.
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        // Going through the activity's launcher sends the result back to that activity.
        activity.allFilesAccessLauncher.launch(intent);
    }
}
