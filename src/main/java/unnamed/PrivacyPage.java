package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.bradetro.swan.pdfreader.R;

/**
 * Opens the privacy policy page; a toast says so when no app can show it.
 */
public final class PrivacyPage {
    public static final String URL = "https://policy.example/privacy";

    public static void open(Context context) {
        try {
            // No FLAG_ACTIVITY_NEW_TASK is set, so context should be an Activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.noview_resource_found), Toast.LENGTH_SHORT).show();
        }
    }
}
