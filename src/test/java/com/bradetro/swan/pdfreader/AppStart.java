/*
 * Robolectric run that mounts the fake storage and starts the startup provider. It builds whatever
 * launcher activity the package manager reports, then walks through up to three screens. Each
 * round idles the main looper, prints the screen's visible texts and saves a 480x800 PNG. It then
 * follows the next started activity, or clicks the login view if nothing was started. The walk
 * ends when no activity follows or the intent has no component.
 */
package com.bradetro.swan.pdfreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command, no test: it does the host's part. The device has its storage at
 * /storage/emulated/0, and Android starts the manifest's providers and the launcher activity; this follows the screens the app opens (Start is pressed on
 * the login screen, as a user would), prints each screen's texts and writes a PNG of it to
 * target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestDevice.mount();
        // Set up before any activity is built, so the initializers registered under the app's
        // androidx-startup authority have run first.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.bradetro.swan.pdfreader.androidx-startup");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.bradetro.swan.pdfreader");
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        // Capped at three rounds, so screens that keep starting one another cannot loop forever.
        for (int i = 0; i < 3; i++) {
            // A condition that is already true means a single idle pass: work posted so far runs
            // once before the screen is captured.
            Waits.until(() -> true);
            show(activity);
            // getNextStartedActivity removes the recorded intent, so each started screen is
            // followed only once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                View start = activity.findViewById(R.id.login);
                // No login view means this screen neither started anything nor offers Start, so
                // the walk ends.
                if (start == null) break;
                start.performClick();
                Waits.until(() -> true);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) break;
            }
            // An implicit intent has no component, so there is no class to build an activity from.
            if (next.getComponent() == null) break;
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measured and laid out by hand at a fixed 480x800, so every view has a size before its
        // texts are read and the tree is drawn into the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + (activity.isFinishing() ? " (finished)" : "") + ":" + texts);
        // The latest dialog may belong to an earlier screen, so its texts print only if it is
        // still showing and owned by this activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            StringBuilder dialogTexts = new StringBuilder();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("   dialog:" + dialogTexts);
        }
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Only the activity's decor view is drawn; a dialog lives in its own window and is not in
        // the PNG.
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        // Creates target/screens on first use. A screen class seen again overwrites its PNG, since
        // the file is named by class.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // Invisible or gone views are skipped along with their whole subtree, so hidden text is
        // not reported.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
