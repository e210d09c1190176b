/*
 * Hosts the main PDF screen: it binds the dashboard layout to a PdfFilesFragmentVM and connects
 * the toolbar and bottom bar to the navigation host. It keeps the ViewModel's file list current.
 * Storage access gates loading. onCreate loads files only when access is already held, while
 * onResume asks for all-files access on API 30 and up, or for the read and write runtime
 * permissions below it. File events arrive as local broadcasts to a lazily built receiver,
 * registered in onCreate and unregistered in onDestroy. onFileEvent turns each action and path
 * into an add, a remove or a full reload.
 */
package com.bradetro.swan.pdfreader.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelLazy;

import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.viewmodel.PdfFilesFragmentVM;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationBarView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;

import unnamed.ActivityDashboardBinding;
import unnamed.AllowClickListener;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.navigation.fragment.NavHostFragment;
import unnamed.BaseActivity;
import unnamed.ClickHandler;
import androidx.core.content.ContextCompat;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import androidx.databinding.DataBindingUtil;
import unnamed.DestroyCleanupTask;
import android.content.IntentFilter;
import unnamed.IndexedRunnable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import unnamed.NotificationPermissionCallback;
import unnamed.PdfEventReceiver;
import unnamed.PdfFile;
import unnamed.PdfFileEventListener;
import unnamed.PermissionsCallback;
import unnamed.PostSetupTask;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import unnamed.ResultCallback;
import unnamed.ResultListener;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.SetupTask;
import unnamed.StorageObserver;
import unnamed.StorageReadyTask;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.builders.Actions;
import com.google.firebase.appindexing.FirebaseUserActions;

public final class DashboardActivity extends BaseActivity implements PdfFileEventListener {
    public static final int ZERO_FLAG = 0;
    public InterstitialAd interstitialAd;
    public ActivityDashboardBinding mBinding;
    /**
     * Zero until the first back press; while it is nonzero the next press takes the default back
     * handling.
     */
    public int backPressCount;
    public AlertDialog permissionDialog;
    public AlertDialog scopeDialog;
    /**
     * When true, onResume stops launching the runtime storage permission request below API 30.
     */
    public boolean storagePermissionDenied;
    public final ViewModelLazy viewModelLazy;
    public final Lazy storageLazy;
    public final Lazy receiverLazy;
    public final ActivityResultLauncher resultLauncher;
    public final ActivityResultLauncher storagePermissionLauncher;
    public final ActivityResultLauncher allFilesAccessLauncher;
    public final ActivityResultLauncher notificationPermissionLauncher;

    public DashboardActivity() {
        DefaultFactoryProvider defaultFactoryProvider = new DefaultFactoryProvider(this);
        // The three providers run only on the first getViewModel call, so building the lazy here,
        // before the activity is attached, is allowed; calling getViewModel before attachment
        // would fail when the store is fetched.
        this.viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(PdfFilesFragmentVM.class),
                new ViewModelStoreProvider(this), defaultFactoryProvider, new CreationExtrasProvider(this));
        final class StoragePathProvider extends Lambda implements Function0 {
            public StoragePathProvider() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Context applicationContext = DashboardActivity.this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "getExternalStorageDirectory().absolutePath");
                return new StorageObserver(applicationContext, absolutePath);
            }
        }
        // Built on first access from the application context, so the observer does not hold this
        // activity, and from the external storage root path; the default lazy is synchronized, so
        // concurrent first reads share one instance.
        this.storageLazy = LazyKt.lazy(new StoragePathProvider());
        final class ReceiverProvider extends Lambda implements Function0 {
            public ReceiverProvider() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new PdfEventReceiver(DashboardActivity.this);
            }
        }
        // One lazily created receiver, so onDestroy unregisters the same instance onCreate
        // registered; a fresh receiver there would not match the registration and would leave it
        // in place.
        this.receiverLazy = LazyKt.lazy(new ReceiverProvider());
        // Result launchers must be registered before the activity reaches STARTED, which is why
        // all four are created in the constructor rather than on demand.
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this));
        this.storagePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionsCallback(this));
        this.allFilesAccessLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultListener(this));
        this.notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new NotificationPermissionCallback(this));
    }

    /**
     * Builds a fresh view action named "pdf" with the url "Application/pdf"; onStart reports one
     * as started and onStop one as ended.
     */
    public static Action createPdfViewAction() {
        return Actions.newView("pdf", "Application/pdf");
    }

    /**
     * Applies one file event to the ViewModel, with str the action name and str2 the absolute
     * path. Create and modify add an entry with both flags off. A move-in adds an entry carrying
     * the flags of the ViewModel's movedFile. Delete and move-away remove the path only once the
     * file is gone. Any other action reloads the whole list. A null action throws
     * NullPointerException from the string switch.
     */
    @Override
    public final void onFileEvent(String str, String str2) {
        PdfFile pdfFile;
        Log.d("PdfFilesFragmentVMAc", "File event occurred action type " + str2 + " " + str + " ");
        File file = new File(str2);
        switch (str) {
            case "pdf.PDF_CREATE" :
            case "pdf.PDF_MODIFY" :
                // A file already gone again is ignored instead of being added with the zero length
                // and zero date that File reports for a missing path.
                if (file.exists()) {
                    String name = file.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "file.name");
                    String absolutePath = file.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
                    pdfFile = new PdfFile(name, absolutePath, file.length(), new Date(file.lastModified()), false, false, null, null);
                    getViewModel().addFile(pdfFile);
                    break;
                } else {
                    return;
                }
            case "pdf.PDF_MOVED_TO" :
                if (file.exists()) {
                    // Carry the flags of the file that was moved over to its new entry
                    PdfFile pdfFile2 = getViewModel().movedFile;
                    boolean isFavorite = false;
                    boolean isRecent = false;
                    if (pdfFile2 != null) {
                        // Clearing movedFile means only the first move-in after it was set
                        // inherits the flags. For example, a favourite a.pdf moved into another
                        // folder arrives as a favourite, and a later unrelated move-in gets both
                        // flags false.
                        getViewModel().movedFile = null;
                        isFavorite = pdfFile2.isFavorite;
                        isRecent = pdfFile2.isRecent;
                    }
                    String name2 = file.getName();
                    Intrinsics.checkNotNullExpressionValue(name2, "file.name");
                    String absolutePath2 = file.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath2, "file.absolutePath");
                    pdfFile = new PdfFile(name2, absolutePath2, file.length(), new Date(file.lastModified()), isFavorite, isRecent, null, null);
                    getViewModel().addFile(pdfFile);
                    break;
                } else {
                    return;
                }
            case "pdf.PDF_DELETE" :
            case "pdf.PDF_MOVED_FROM" :
                // A path that exists again, for instance because it was recreated, keeps its
                // entry; only a vanished file is removed by its path.
                if (!file.exists()) {
                    getViewModel().removeFile(str2);
                    return;
                }
                return;
            default :
                // Unknown actions, such as pdf.PDF_DELETE_SELF or pdf.PDF_MOVE_SELF from the
                // registered filter, fall back to a full reload with the same arguments onCreate
                // uses.
                getViewModel().loadFiles(false, false);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d("PdfFilesFragmentVMAc", "onCreate()");
        // The layout is inflated into android.R.id.content and bound there.
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard);
        Intrinsics.checkNotNullExpressionValue(binding, "setContentView(this, R.layout.activity_dashboard)");
        this.mBinding = (ActivityDashboardBinding) binding;
        // The ViewModel is handed to the binding, and setLifecycleOwner then lets LiveData bound
        // in the layout update only while this activity is active.
        this.mBinding.setViewModel(getViewModel());
        ViewDataBinding binding1 = this.mBinding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        binding1.setLifecycleOwner(this);
        ActivityDashboardBinding w2Var3 = this.mBinding;
        if (w2Var3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        Toolbar toolbar = w2Var3.toolbar;
        // The toolbar must be the support action bar before setupActionBarWithNavController below,
        // which writes destination titles and the Up button into it.
        getDelegate().setSupportActionBar(toolbar);
        setTitle(getString(R.string.all_pdf_reader));
        int i = Build.VERSION.SDK_INT;
        // Access counts as held with all-files access on API 30 and up, with install-time
        // permissions below API 23, or with both read and write granted at runtime. For example,
        // API 29 with both granted loads; API 29 with only read granted skips loading and leaves
        // the request to onResume.
        if ((i >= 30 && Environment.isExternalStorageManager())
                || i < 23
                || (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0
                && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0)) {
            getViewModel().loadFiles(false, false);
            // StorageReadyTask runs on the IO dispatcher in the lifecycle scope, off the main
            // thread, and is cancelled with the activity.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new StorageReadyTask(this, null));
            // Notifications need a runtime grant only from API 33, and they are requested only
            // after the storage check above has passed.
            if (i >= 33 && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
                this.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            }
        }
        ActivityDashboardBinding w2Var4 = this.mBinding;
        if (w2Var4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        w2Var4.actionView.setOnClickListener(new ClickHandler(0, this));
        Log.d("PdfFilesFragmentVMAc", "toolbar setup");
        // The NavController of the NavHostFragment in the nav_host_fragment container
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        NavController navController = navHostFragment != null ? navHostFragment.getNavController() : null;
        // Without a NavController the screen cannot navigate, so setup stops with
        // IllegalStateException rather than continuing with null.
        if (navController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131296688");
        }
        // These three destinations are top level: the action bar shows no Up button on them, only
        // on deeper destinations.
        Integer[] topLevelIds = {R.id.navigation_pdf_files, R.id.navigation_recent, R.id.navigation_favorite};
        Collection<Integer> collection = new LinkedHashSet<>(3);
        for (int i2 = 0; i2 < 3; i2++) {
            collection.add(topLevelIds[i2]);
        }
        HashSet<Integer> set = new HashSet<>();
        set.addAll(collection);
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(set).build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        ActivityDashboardBinding w2Var5 = this.mBinding;
        if (w2Var5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        NavigationBarView bottomNavView = w2Var5.bottomNavView;
        Intrinsics.checkNotNullExpressionValue(bottomNavView, "mBinding.bottomNavView");
        // The bar selects destinations and follows them; NavigationUI holds the bar weakly.
        NavigationUI.setupWithNavController(bottomNavView, navController);
        // SetupTask and then PostSetupTask are launched in the lifecycle scope on its main
        // dispatcher, and both are cancelled when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetupTask(this, null));
        System.gc();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PostSetupTask(this, null));
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        PdfEventReceiver receiver = (PdfEventReceiver) this.receiverLazy.getValue();
        // Seven actions: the five that onFileEvent names, plus pdf.PDF_DELETE_SELF and
        // pdf.PDF_MOVE_SELF, which fall to its reload branch.
        IntentFilter filter = new IntentFilter();
        filter.addAction("pdf.PDF_CREATE");
        filter.addAction("pdf.PDF_DELETE");
        filter.addAction("pdf.PDF_DELETE_SELF");
        filter.addAction("pdf.PDF_MODIFY");
        filter.addAction("pdf.PDF_MOVED_FROM");
        filter.addAction("pdf.PDF_MOVED_TO");
        filter.addAction("pdf.PDF_MOVE_SELF");
        // Register the receiver for PDF file events
        broadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * Releases what this activity set up, namely the receiver registration, the interstitial ad
     * and the scope dialog, before calling super.
     */
    @Override
    public final void onDestroy() {
        Log.d("PdfFilesFragmentVMAc", "onDestroy()");
        // Cleanup runs on the background dispatcher, started even though ON_DESTROY has cancelled the lifecycle
        // scope.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.ATOMIC,
                new DestroyCleanupTask(this, null));
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // receiverLazy yields the instance that onCreate registered; if registration was never
        // reached, this access builds a new receiver and there is nothing to remove.
        PdfEventReceiver receiver = (PdfEventReceiver) this.receiverLazy.getValue();
        // Unregister the receiver for PDF file events
        broadcastManager.unregisterReceiver(receiver);
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.destroy();
            // Clearing the field drops the reference so the destroyed ad is not used again.
            this.interstitialAd = null;
        }
        // Dismissing the dialog before the window goes away keeps it from leaking with the
        // destroyed activity.
        if (this.scopeDialog != null) {
            this.scopeDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Checks storage access on every return to the screen. On API 30 and up it shows a
     * non-cancelable all-files dialog when access is missing. On API 23 to 29 it requests read and
     * write unless storagePermissionDenied is set. Below 23 it does nothing.
     */
    @Override
    public final void onResume() {
        Log.d("PdfFilesFragmentVMAc", "onResume()");
        super.onResume();
        int i2 = Build.VERSION.SDK_INT;
        if (i2 >= 30) {
            if (!Environment.isExternalStorageManager() && i2 >= 30) {
                Dialog dialog = this.scopeDialog;
                // A dialog already showing is kept, so repeated resumes never stack a second one;
                // the branch only logs.
                if (dialog != null && dialog.isShowing()) {
                    Dialog shownDialog = this.scopeDialog;
                    Log.d("PdfFilesFragmentVMAc",
                            "requestAllFilesAccessPermission() is scope dlg showing "
                            + String.valueOf(shownDialog != null ? Boolean.valueOf(shownDialog.isShowing()) : null));
                } else if (!isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.permission));
                    // Back presses and outside touches do not close it, so it stays until its
                    // Allow button is pressed.
                    builder.setCancelable(false);
                    builder.setMessage(getString(R.string.error_msg_scope_permission));
                    builder.setPositiveButton(getString(R.string.allow), new AllowClickListener(this));
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // Stored so later resumes can see it is showing and onDestroy can dismiss it.
                    this.scopeDialog = alertDialog;
                }
            }
        } else if (!(i2 < 23
                || (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0
                && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0))) {
            // A permanently denied request returns at once and resumes this screen, so it is not
            // made again.
            if (!this.storagePermissionDenied) {
                this.storagePermissionLauncher.launch(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
            }
        }
    }

    /**
     * The lazy creates PdfFilesFragmentVM once through the activity's store and factory and
     * returns the cached instance afterwards; kept in the ViewModelStore, it survives
     * configuration changes.
     */
    public final PdfFilesFragmentVM getViewModel() {
        return (PdfFilesFragmentVM) this.viewModelLazy.getValue();
    }

    /**
     * A first press only shows a toast and posts IndexedRunnable to the main looper after 2500 ms;
     * any press while backPressCount is nonzero goes to the default back handling.
     */
    @Override
    public final void onBackPressed() {
        int count = this.backPressCount;
        if (count == 0) {
            this.backPressCount = count + 1;
            Toast.makeText(getApplicationContext(), getString(R.string.do_you_want_app_close_msg), Toast.LENGTH_LONG).show();
            new Handler(Looper.getMainLooper()).postDelayed(new IndexedRunnable(3, this), 2500L);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * super runs first here and last in onStop, so the indexing action is started once the screen
     * is visible and ended before it stops.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Log.d("PdfFilesFragmentVMAc", "onStart()");
        FirebaseUserActions.getInstance(this).start(createPdfViewAction());
    }

    @Override
    public final void onStop() {
        Log.d("PdfFilesFragmentVMAc", "onStop()");
        FirebaseUserActions.getInstance(this).end(createPdfViewAction());
        super.onStop();
    }
}
