package unnamed;

import com.bradetro.swan.pdfreader.view.activity.DashboardActivity;
import com.bradetro.swan.pdfreader.view.activity.LoginActivity;

/**
 * The delayed end of a screen's back-press window: the next back press warns again.
 */
public final class IndexedRunnable implements Runnable {
    private final int index;
    private final Object target;

    public IndexedRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        // Index 2 expects a LoginActivity and 3 a DashboardActivity. Any other index does nothing.
        switch (index) {
            case 2:
                ((LoginActivity) target).backPressCount = 0;
                break;
            case 3:
                ((DashboardActivity) target).backPressCount = 0;
                break;
        }
    }
}
