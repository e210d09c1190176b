package com.bradetro.swan.pdfreader.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBinderMapperImpl;

import com.bradetro.swan.pdfreader.R;

import unnamed.ActionRunnable;
import unnamed.ActivityLoginBinding;
import unnamed.CompatActivity;
import unnamed.DataBindingUtil;
import unnamed.TaskRunnable;

/**
 * Start screen that binds its layout and then hands off through a task posted to the main looper.
 */
public final class LoginActivity extends CompatActivity {
    public static final int ZERO_FLAG = 0;
    public int backPressCount;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Handler handler;
        super.onCreate(savedInstanceState);
        DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
        setContentView(R.layout.activity_login);
        ActivityLoginBinding mBinding = (ActivityLoginBinding) DataBindingUtil.bindToAddedViews(null,
                (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), ZERO_FLAG, R.layout.activity_login);
        // Binding may be null here, so lifecycle wiring is skipped rather than failing.
        if (mBinding != null) {
            mBinding.setLifecycleOwner(this);
        }
        // The follow-up task is not queued if the activity is already finishing. It is posted with
        // a 10 ms delay so it runs after onCreate returns.
        if (!isFinishing()) {
            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new TaskRunnable(this, 2), 10L);
        }
    }

    @Override
    public final void onBackPressed() {
        Handler handler;
        // Back press has to happen twice to exit; this screen's window is 1.5 seconds, shorter
        // than the dashboard's.
        if (backPressCount == ZERO_FLAG) {
            ++backPressCount;
            Toast.makeText(getApplicationContext(), getString(R.string.do_you_want_app_close_msg), Toast.LENGTH_LONG).show();
            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new ActionRunnable(2, this), 1500L);
        } else {
            super.onBackPressed();
        }
    }
}
