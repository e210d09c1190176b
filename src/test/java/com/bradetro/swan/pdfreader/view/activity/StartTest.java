/*
 * Exercises the app's start path and main screen: SplashActivity, LoginActivity and
 * DashboardActivity under Robolectric, with TestDevice supplying files and network. The tests
 * steer the dashboard through permission states by setting the all-files-access app op or by
 * forcing SDK_INT to 29. They feed it storage events as local broadcasts carrying
 * StorageObserver.EXTRA_PATH. names reads the file list from the dashboard's view model, and
 * Waits.until polls wherever results arrive later. PremiumStatus.isPremium, SDK_INT, the external
 * storage directory and a local receiver are all changed inside tests; SDK_INT and the receiver
 * are put back in finally blocks.
 */
package com.bradetro.swan.pdfreader.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.TestDevice;
import com.bradetro.swan.pdfreader.Waits;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.appindexing.FirebaseUserActions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.PdfFile;
import unnamed.PremiumStatus;
import unnamed.StorageObserver;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final TestDevice device = new TestDevice();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void splashQueuesThePurchaseCheckWhichLeavesPremiumOffAndOpensLogin() {
        // Registering the androidx startup provider under the app's authority runs its
        // initializers, so WorkManager is ready before the splash enqueues work.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.bradetro.swan.pdfreader.androidx-startup");
        // Premium starts out true, so the final assertion proves that the purchase worker switched
        // it off.
        PremiumStatus.isPremium = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertTrue(splash.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Waits.until(() -> {
            // Work is looked up by a tag equal to the worker class's full name. get() on the
            // returned future blocks until the answer is in.
            List<WorkInfo> infos = Waits.off(() -> WorkManager.getInstance(app).getWorkInfosByTag(
                    "com.bradetro.swan.pdfreader.work.PurchaseWorker").get());
            // Only the first WorkInfo is checked. An empty list means the work is not queued yet,
            // so polling goes on.
            return !infos.isEmpty() && infos.get(0).getState() == WorkInfo.State.SUCCEEDED;
        });
        assertFalse(PremiumStatus.isPremium);
    }

    @Test
    public void loginNeedsThePrivacyBoxAndBackTwiceLeaves() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Waits.until(() -> login.findViewById(R.id.login) != null);

        ((CheckBox) login.findViewById(R.id.accept_privacy_policy_checkbox)).setChecked(false);
        // With the box unchecked, login shows the privacy toast and starts nothing.
        login.findViewById(R.id.login).performClick();
        assertEquals(app.getString(R.string.please_accept_privacy_policy), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Both privacy links must open the same page.
        for (int link : new int[]{R.id.privacy_policy_link, R.id.privacy_policy_link2}) {
            login.findViewById(link).performClick();
            assertEquals("https://policy.example/privacy", shadowOf(app).getNextStartedActivity().getDataString());
        }

        ((CheckBox) login.findViewById(R.id.accept_privacy_policy_checkbox)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        assertEquals(DashboardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A fresh LoginActivity, so back handling starts from zero presses. The first press keeps
        // it open and the second finishes it.
        LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        other.onBackPressed();
        assertFalse(other.isFinishing());
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void dashboardAsksForAllFilesAccessOnEachResumeAndTheBarSwitchesTabs() throws Exception {
        // MODE_ERRORED denies all-files access, so the dashboard has to ask for it.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        device.pdf("Download/after-access.pdf");
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardActivity dashboard = controller.get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog can't be cancelled by back or an outside touch, so only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Waits.until(() -> true);
        // The positive button starts the all-files access settings screen for a result.
        Intent settings = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());

        // Pausing and resuming while access is still denied brings up a new dialog rather than
        // showing the old one again.
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();

        // back from the setting with access: the files are loaded
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // Access is granted before the result arrives, so coming back from settings loads the file
        // that was created before setup.
        shadowOf(dashboard).receiveResult(settings, android.app.Activity.RESULT_OK, null);
        Waits.until(() -> names(dashboard).contains("after-access.pdf"));

        assertEquals(app.getString(R.string.all_files), dashboard.getSupportActionBar().getTitle());
        BottomNavigationView bar = dashboard.findViewById(R.id.bottom_nav_view);
        // Each tab switch sets the action bar title. The test polls for the title because it
        // changes after the selection call returns.
        bar.setSelectedItemId(R.id.navigation_favorite);
        Waits.until(() -> app.getString(R.string.favorite).contentEquals(dashboard.getSupportActionBar().getTitle()));
        bar.setSelectedItemId(R.id.navigation_recent);
        Waits.until(() -> app.getString(R.string.recent).contentEquals(dashboard.getSupportActionBar().getTitle()));
    }

    @Test
    public void dashboardAsksForNotificationsFollowsFileEventsHoldsTheViewActionAndBackTwiceLeaves() throws Exception {
        // Baseline count of started user actions, since that state may carry over from other
        // tests.
        int viewActions = FirebaseUserActions.getInstance(app).getStarted().size();
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardActivity dashboard = controller.get();
        List<String> started = FirebaseUserActions.getInstance(app).getStarted();
        // Setup starts exactly one view action, with the text "ViewAction pdf".
        assertEquals(viewActions + 1, started.size());
        assertEquals("ViewAction pdf", started.get(viewActions));
        // The notification request arrives as a started-for-result intent that lists the
        // permission names.
        Intent ask = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(List.of("android.permission.POST_NOTIFICATIONS"),
                List.of(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
        dashboard.findViewById(R.id.action_view).performClick();
        assertEquals("https://policy.example/privacy", shadowOf(app).getNextStartedActivity().getDataString());
        File file = device.pdf("Download/event.pdf");

        // send broadcasts the file's absolute path. The list gains the name, then loses it once
        // the file is deleted and a delete event is sent.
        send("pdf.PDF_CREATE", file);
        Waits.until(() -> names(dashboard).contains("event.pdf"));

        file.delete();
        send("pdf.PDF_DELETE", file);
        Waits.until(() -> !names(dashboard).contains("event.pdf"));

        dashboard.onBackPressed();
        // The first back press only shows the close toast and keeps the activity open.
        assertEquals(app.getString(R.string.do_you_want_app_close_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
        // Stopping ends the view action, so the count falls back to the baseline.
        controller.pause().stop();
        assertEquals(viewActions, FirebaseUserActions.getInstance(app).getStarted().size());
    }

    @Test
    public void belowApi30TheDashboardAsksForTheStoragePermissionsUntilDeniedForGood() {
        // The real SDK_INT is saved. Overwriting the static field makes any code that checks it
        // take the branch for below API 30.
        int sdk = android.os.Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 29);
        try {
            ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
            DashboardActivity dashboard = controller.get();
            Intent ask = shadowOf(dashboard).getNextStartedActivityForResult().intent;
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
            String[] permissions = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            // Write permission is asked for first, then read.
            assertEquals(List.of("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"),
                    List.of(permissions));

            // denied with no rationale to show: asking again would return at once, on every resume
            int denied = android.content.pm.PackageManager.PERMISSION_DENIED;
            // The result reports both permissions as PERMISSION_DENIED.
            shadowOf(dashboard).receiveResult(ask, android.app.Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{denied, denied}));
            controller.pause().resume();
            // Nothing new is started for a result after the resume, so the dashboard does not ask
            // again.
            assertNull(shadowOf(dashboard).getNextStartedActivityForResult());
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void theDashboardStopsWatchingStorageWhenDestroyed() throws Exception {
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // storage of this test's own, so that only this dashboard watches it
        File storage = Files.createTempDirectory("storage").toFile();
        // Points external storage at a fresh temp directory.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        List<String> created = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                created.add(intent.getStringExtra(StorageObserver.EXTRA_PATH));
            }
        };
        // A receiver on the same local broadcast manager records every created path.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("pdf.PDF_CREATE"));
        File before = new File(storage, "before.pdf");
        File after = new File(storage, "after.pdf");
        try {
            ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
            // The file is deleted and recreated on each poll until a create event for it arrives,
            // in case watching began after an earlier creation.
            Waits.until(() -> {
                before.delete();
                try {
                    before.createNewFile();
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
                return created.contains(before.getPath());
            });

            // After destroy, the test sleeps 500 ms before creating the file and 1000 ms after,
            // giving any watcher still running time to report.
            controller.pause().stop().destroy();
            Thread.sleep(500);
            after.createNewFile();
            Thread.sleep(1000);
            Waits.until(() -> true);
            assertFalse(created.contains(after.getPath()));
        } finally {
            LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
            before.delete();
            after.delete();
            storage.delete();
        }
    }

    @Test
    public void theAppOpenAdFailingLeadsToTheInterstitialOnTheDashboard() {
        // The user is not premium and is online, and the test only waits until interstitialAd has
        // been set.
        PremiumStatus.isPremium = false;
        TestDevice.online();

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Waits.until(() -> dashboard.interstitialAd != null);
    }

    private void allFilesAccess(int mode) {
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // Sets the MANAGE_EXTERNAL_STORAGE app op for this app's uid and package name.
        shadowOf(appOps).setMode(AppOpsManager.strOpToOp(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE),
                android.os.Process.myUid(), app.getPackageName(), mode);
    }

    private void send(String action, File file) {
        Intent intent = new Intent(action).putExtra(StorageObserver.EXTRA_PATH, file.getAbsolutePath());
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }

    private static List<String> names(DashboardActivity dashboard) {
        List<PdfFile> files = dashboard.getViewModel().getPdfFiles().getValue();
        // A null LiveData value counts as an empty list.
        return files == null ? List.of() : files.stream().map(PdfFile::getName).toList();
    }
}
