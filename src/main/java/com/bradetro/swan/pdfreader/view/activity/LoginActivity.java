/*
 * Shows the login layout and, unless the activity is already finishing, posts a TaskRunnable to
 * the main looper 10 ms after creation. While started, it listens on the default EventBus. A login
 * event opens DashboardActivity and finishes this screen, and a privacy-policy event opens the
 * policy page. Back needs two presses, the first only showing a toast.
 */
package com.bradetro.swan.pdfreader.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Toast;


import com.bradetro.swan.pdfreader.R;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.BusEvent;
import unnamed.IndexedRunnable;
import unnamed.PrivacyPage;
import unnamed.ActivityLoginBinding;
import unnamed.BaseActivity;
import androidx.databinding.DataBindingUtil;
import unnamed.TaskRunnable;

public final class LoginActivity extends BaseActivity {
    public static final int ZERO_FLAG = 0;
    public int backPressCount;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Handler handler;
        super.onCreate(savedInstanceState);
        ActivityLoginBinding mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // A missing binding does not stop creation; the screen just gets no lifecycle owner.
        if (mBinding != null) {
            mBinding.setLifecycleOwner(this);
        }
        if (!isFinishing()) {
            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new TaskRunnable(this, 2), 10L);
        }
    }

    @Override
    public final void onBackPressed() {
        Handler handler;
        // The first press shows a toast and posts IndexedRunnable after 1500 ms; while
        // backPressCount is nonzero, a press takes the default back handling.
        if (backPressCount == ZERO_FLAG) {
            ++backPressCount;
            Toast.makeText(getApplicationContext(), getString(R.string.do_you_want_app_close_msg), Toast.LENGTH_LONG).show();
            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new IndexedRunnable(2, this), 1500L);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop delivers bus events only while the
        // screen is visible and keeps each register paired, since EventBus rejects registering the
        // same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The login fragment's events: enter the app, or read the privacy policy.
     */
    @Subscribe
    public void onBusEvent(BusEvent event) {
        if ("action.login".equals(event.b())) {
            // Finishing after starting the dashboard removes this screen from the back stack, so
            // back from the dashboard does not return here; event values other than these two are
            // ignored.
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else if ("action.privacy.policy".equals(event.b())) {
            PrivacyPage.open(this);
        }
    }
}
