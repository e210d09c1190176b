package unnamed;

import android.view.View;

import com.bradetro.swan.pdfreader.view.activity.DashboardActivity;

/**
 * Clicks of a screen's own views: the dashboard's action view (0) opens the privacy page.
 */
public final class ClickHandler implements View.OnClickListener {
    private final int index;
    private final Object target;

    public ClickHandler(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Only index 0 acts, and target must then be a DashboardActivity or the cast throws. Other
        // indexes are ignored.
        if (index == 0) {
            PrivacyPage.open((DashboardActivity) target);
        }
    }
}
