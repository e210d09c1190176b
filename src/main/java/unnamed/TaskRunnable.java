/*
 * Runnable that switches on index, and only index 2 does work. It treats target as a LoginActivity
 * and puts a new LoginFragment into that activity's login container. Other indexes do nothing.
 */
package unnamed;

import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.fragment.LoginFragment;
import com.bradetro.swan.pdfreader.view.activity.LoginActivity;

/**
 * Work posted by a screen once it is created: for the login screen (2), its login fragment.
 */
public final class TaskRunnable implements Runnable {
    private final Object target;
    private final int index;

    public TaskRunnable(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        if (index == 2) {
            LoginActivity activity = (LoginActivity) target;
            // A commit after the state is saved would throw, and a finishing activity needs no
            // fragment, so the transaction is skipped in both cases.
            if (activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) return;
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.login_container, LoginFragment.newInstance())
                    .commit();
        }
    }
}
