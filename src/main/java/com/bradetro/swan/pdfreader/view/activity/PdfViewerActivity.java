/*
 * Shows a PDF that arrives either as a PdfFile extra or as a VIEW intent carrying a content or
 * https URI, and places banner and interstitial ads around it. onCreate binds the layout to an
 * activity-scoped PdfViewerFragmentVM and turns the incoming source into one URI plus a title and
 * a size. It builds the viewer fragment from these values and hands it to a coroutine: https
 * sources are first downloaded into a cache directory, while other sources are opened directly.
 * The ad objects created in onCreate are kept in fields, so onBackPressed can show the
 * interstitial and onDestroy can release them.
 */
package com.bradetro.swan.pdfreader.view.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelLazy;

import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.common.PdfApplication;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdView;
import com.itextpdf.android.library.viewmodel.PdfViewerFragmentVM;

import java.io.File;
import java.util.List;

import unnamed.ActivityPdfViewerBinding;
import com.google.android.gms.ads.AdRequest;
import unnamed.AdSizeUtils;
import unnamed.AppConfig;
import unnamed.BannerAdListener;
import unnamed.ContextHolder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import unnamed.DownloadFileCoroutine;
import kotlinx.coroutines.Dispatchers;
import unnamed.FacebookAdListener;
import unnamed.FileLoader;
import kotlin.io.CloseableKt;
import unnamed.FileUtils;
import unnamed.BaseActivity;
import unnamed.FragmentResultHandler;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import unnamed.NetworkUtils;
import unnamed.OpenFileCoroutine;
import unnamed.PdfFile;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import kotlin.Unit;
import unnamed.UriUtils;

public final class PdfViewerActivity extends BaseActivity {

    public static final int INITIAL_VALUE = 0;

    /**
     * Created on the first getValue() and kept in this activity's ViewModelStore, so every
     * getValue call in onCreate returns the same instance that is also given to the layout
     * binding.
     */
    public final ViewModelLazy<PdfViewerFragmentVM> viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(PdfViewerFragmentVM.class),
            new ViewModelStoreProvider(this),
            new DefaultFactoryProvider(this),
            new CreationExtrasProvider(this));

    private static final String PDF_FRAGMENT_KEY = "pdf_request_key";

    public ActivityPdfViewerBinding mBinding;

    /**
     * Read only in onBackPressed; while it is false, going back never shows an interstitial.
     */
    public boolean interstitialEnabled;

    /**
     * Kept so onBackPressed can check its loaded state and onDestroy can destroy it; it stays null
     * when ads are removed or the device was offline during onCreate.
     */
    public InterstitialAd interstitialAd;

    /**
     * Held only so that onDestroy can destroy the banner that onCreate added to the ad container.
     */
    public AdView bannerAdView;

    /**
     * Fallback interstitial, shown on back only when the Facebook one was not presented.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd googleInterstitialAd;

    public FileLoader fileLoader;

    public PdfViewerActivity() {
        // Lazily created file helper; the lazy value itself is never kept
        final class FileUtilsProvider extends Lambda implements Function0 {
            FileUtilsProvider() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Context context = PdfViewerActivity.this;
                Context applicationContext = context.getApplicationContext();
                Context appContext = applicationContext != null ? applicationContext : context;
                Object defaultValue = FileUtils.DEFAULT;
                new ContextHolder(appContext);
                return new FileUtils();
            }
        }
        FileUtilsProvider fileUtilsProvider = new FileUtilsProvider();
        LazyKt.lazy(fileUtilsProvider);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        final String DEDAULT_VALUE = "";
        super.onCreate(savedInstanceState);

        // Registered with this activity as lifecycle owner, so results sent under PDF_FRAGMENT_KEY
        // reach FragmentResultHandler only while the activity is alive; it is set up before any
        // viewer fragment exists.
        getSupportFragmentManager().setFragmentResultListener(PDF_FRAGMENT_KEY, this, new FragmentResultHandler(this));
        mBinding = ActivityPdfViewerBinding.inflate(getLayoutInflater());
        PdfViewerFragmentVM pdfViewerFragmentVM = viewModel.getValue();
        mBinding.setViewModel(pdfViewerFragmentVM);
        // Lets LiveData values bound in the layout update on this activity's lifecycle.
        mBinding.setLifecycleOwner(this);
        setContentView(mBinding.getRoot());

        // Check for intent extras to handle PDF URI
        Intent intent = getIntent();
        // title, size and data1 collect the source description from whichever branch matches; size
        // stays 0 unless a content provider reports one.
        String title = DEDAULT_VALUE;
        File file = null;
        int size = 0;
        Uri data1 = null;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            Unit unit = null;
            if (extras != null) {
                // API 33 and above use the typed getParcelable overload; older releases use the
                // untyped one.
                PdfFile object = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                        extras.getParcelable("EXTRA_PDF_FILE", PdfFile.class) : extras.getParcelable("EXTRA_PDF_FILE");
                if (object != null) {
                    // A PdfFile extra, as sent by Launcher.start, is passed to the view model and
                    // its path becomes a file URI; setting unit makes the VIEW-intent branch below
                    // skip.
                    PdfViewerFragmentVM.g(viewModel.getValue(), object);
                    viewModel.getValue().f(object);
                    viewModel.getValue().e();
                    file = new File(object.getPath());
                    data1 = Uri.fromFile(file);
                    title = object.getName();
                    unit = Unit.INSTANCE;
                }
            }
            // Only the VIEW action is handled; any other action, or a VIEW with no data, leaves
            // data1 null and ends in the "Can not open file" toast.
            if (unit == null) {
                String action = intent.getAction();
                if (action != null) {
                    switch (action.hashCode()) {
                        case -1173171990:
                            if (action.equals("android.intent.action.VIEW")) {
                                Uri data = intent.getData();
                                if (data != null) {
                                    if (Intrinsics.areEqual(data.getScheme(), "content")) {
                                        data1 = data;
                                        // For content URIs the display name and size come from the
                                        // provider's first row; a null or empty cursor keeps the
                                        // empty title and size 0.
                                        Cursor cursor = getContentResolver().query(data, null, null, null, null);
                                        try {
                                            if (cursor != null && cursor.moveToFirst()) {
                                                try {
                                                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                                                    String displayName = cursor.getString(nameIndex);
                                                    // If reading the size fails, the display name is
                                                    // still used as the title and size stays 0.
                                                    try {
                                                        size = cursor.getInt(sizeIndex);
                                                        title = displayName;
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        title = displayName;
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            Unit unit2 = Unit.INSTANCE;
                                        } catch (Throwable th) {
                                            try {
                                                throw th;
                                            } finally {
                                                CloseableKt.closeFinally(cursor, th);
                                            }
                                        }
                                        CloseableKt.closeFinally(cursor, null);
                                    } else {
                                        // https URIs are taken as they are; any other scheme
                                        // leaves data1 null.
                                        if (Intrinsics.areEqual(data.getScheme(), "https")) {
                                            data1 = data;
                                        }
                                    }
                                }
                            }
                            break;
                    }
                    Unit unit3 = Unit.INSTANCE;
                }
            }

            final PdfApplication app = PdfApplication.instance;
            // Runs for every non-null intent, before the code checks whether a source was found.
            PdfApplication.Companion.getInstance().onPdfOpened();

        }
        if (data1 == null) {
            Toast.makeText(this, "Can not open file", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the PdfFile branch sets file, so this check applies only to local files passed
        // through the extra.
        if (file != null && !file.exists()) {
            Toast.makeText(this, "File not exists", Toast.LENGTH_SHORT).show();
            return;
        }

        // The URI, title, size and help text go into the builder, which returns the fragment used
        // by both loading paths below.
        com.itextpdf.android.library.fragments.a.a_2 builder = new com.itextpdf.android.library.fragments.a.a_2();
        builder.e(data1);
        builder.b(title);
        builder.c(size);
        builder.d(getString(R.string.custom_help_text));
        com.itextpdf.android.library.fragments.a fragment = builder.a();

        if (Intrinsics.areEqual(data1.getScheme(), "https")) {
            // When an https source arrives while offline, only a toast is shown and no fragment is
            // loaded.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            } else {
                mBinding.loadingView.setVisibility(View.VISIBLE);
                String originalFileName = UriUtils.getFileName(this, data1);

                if (originalFileName == null) {
                    originalFileName = DEDAULT_VALUE;
                }

                // The name from UriUtils is replaced by the last "/" segment of the URL; for
                // example, a URL ending in /docs/report.pdf gives report.pdf.
                if (Intrinsics.areEqual(data1.getScheme(), "https")) {
                    List<String> segments = StringsKt.split(data1.toString(), new String[]{"/"}, false, 0);
                            originalFileName = segments.get(segments.size() - 1);
                }

                String fileName = originalFileName;
                // Names longer than 80 characters keep their first 80, so a 95-character name is
                // cut to 80, while an 80-character name is unchanged.
                if (fileName.length() >= 80) {
                    fileName = fileName.substring(0, 80);
                }

                // Falls back to the internal cache when no external cache directory is available.
                File dir = getExternalCacheDir();
                if (dir == null) {
                    dir = getCacheDir();
                }

                String downloadPath = dir.getAbsolutePath() + "/" + fileName; // Path to store the downloaded file

                File output = new File(downloadPath);
               // Runs on the IO dispatcher inside the lifecycle scope, so the download is
               // cancelled if the activity is destroyed; the coroutine receives the URI, the
               // target file, this activity and the fragment.
               BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DownloadFileCoroutine(data1, output, this, fragment, null));
                Log.e("jdoe", "step 4");
            }
        } else {
            // Local files and content URIs skip the download; the coroutine runs in the lifecycle
            // scope's own context, because EmptyCoroutineContext adds nothing to it.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenFileCoroutine(this, fragment, null));
        }
        // The banner is hidden when ads are removed or there is no network; otherwise an AdView
        // sized by AdSizeUtils is added to the container and kept in bannerAdView.
        if (AppConfig.adsRemoved || !NetworkUtils.isNetworkAvailable(this)) {
            mBinding.adContainer.setVisibility(View.GONE);
        } else {
            AdView adView = new AdView(this);
            bannerAdView = adView;
            mBinding.adContainer.addView(adView);
            adView.setAdUnitId(getString(R.string.google_banner_ad2));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdSize(AdSizeUtils.getAdSize(this));
            adView.loadAd(adRequest);

            AdRequest adRequest1 = new AdRequest.Builder().build();

            adView.loadAd(adRequest1);
            adView.setAdListener(new BannerAdListener(this));
        }
        // Loaded separately from the banner under the same removed-ads and network conditions, and
        // built with the application context.
        if (!AppConfig.adsRemoved) {
            PdfViewerActivity pdfViewerActivity = this;
            Context context = PdfViewerActivity.this.getApplicationContext();
            if (NetworkUtils.isNetworkAvailable(context)) {
                interstitialAd = new InterstitialAd(getApplicationContext(), getString(R.string.facebook_interstitial_ad1));
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                        .withAdListener(new FacebookAdListener(pdfViewerActivity))
                        .build());
            }
        }
    }
    @Override
    public final void onBackPressed() {
        // At most one interstitial is shown: the Facebook ad if it is loaded and still valid,
        // otherwise the Google one if it is set.
        if (interstitialEnabled && !AppConfig.adsRemoved) {
            boolean adPresented = false;
            if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                interstitialAd.show();
                adPresented = true;
                Log.d("PdfViewActivity", "facebook interstitial ad shown");
            }
            if (googleInterstitialAd != null && !adPresented) {
                googleInterstitialAd.show(this);
                Log.d("PdfViewActivity", "google interstitial ad shown");
            }
        }

        // Back navigation continues whether or not an ad was shown.
        super.onBackPressed();
    }
    @Override
    public final void onDestroy() {
        // Destroys and clears the ads created in onCreate so they do not outlive the activity.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;

        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        super.onDestroy();
    }

    public static final class Launcher {

        /**
         * Uses the same "EXTRA_PDF_FILE" key that onCreate reads, so this entry point always takes
         * the PdfFile branch.
         */
        public static void start(Context context, PdfFile pdfFile) {
            Intent intent = new Intent(context, PdfViewerActivity.class);
            intent.putExtra("EXTRA_PDF_FILE", pdfFile);
            context.startActivity(intent);
        }
    }
}
