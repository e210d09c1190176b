/*
 * Lists PDF files found on the device in a two-column staggered grid, with a Google banner and an
 * Audience Network native ad. Files arrive as EventBus events that append to pdfFiles, the list
 * handed to LocalAdapter. Local broadcasts about created, deleted, modified or moved PDFs reach a
 * PdfChangeReceiver that holds this fragment. EventBus registration follows attach and detach, and
 * the receiver follows create and destroy. Loading, progress, refresh and ad work is deferred
 * through Handler posts of 200 to 230 ms, and two background tasks save found files to PdfDatabase
 * or drop entries whose files are gone.
 */
package com.bradetro.swan.pdfreader.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.adapter.LocalAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import unnamed.BaseFragment;
import unnamed.BusEvent;
import androidx.recyclerview.widget.DefaultItemAnimator;
import org.greenrobot.eventbus.EventBus;
import unnamed.FragmentTask;
import unnamed.LocalAdListener;
import unnamed.LocalAdLoadRunnable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.LocalLoadRunnable;
import unnamed.LocalPopupMenuListener;
import unnamed.LocalProgressRunnable;
import unnamed.LocalRefreshRunnable;
import unnamed.NetworkUtils;
import unnamed.PdfChangeReceiver;
import unnamed.PdfDatabase;
import unnamed.PdfFile;
import unnamed.PopupMenuHelper;
import unnamed.SearchQueryListener;
import unnamed.SearchViewListener;
import org.greenrobot.eventbus.Subscribe;

public class LocalFragment extends BaseFragment implements NativeAdListener {

    private static final String TAG = LocalFragment.class.getSimpleName();

    /**
     * This and the next two views are package-private so LocalFragment_ViewBinding can assign them
     * during ButterKnife.bind; they are null until onViewCreated binds them.
     */
    RecyclerView mLocalRecyclerView;

    TextView mEmptyLayout;

    ProgressBar mProgressBar;

    /**
     * Typed as Object because it can hold ad objects besides PdfFile entries; this list object is
     * given to LocalAdapter, and each change here is followed by adapter.refresh().
     */
    private List<Object> pdfFiles = new ArrayList<>();
    private LocalAdapter adapter;
    private MaterialSearchView searchView;
    private FragmentTask loader;
    private PdfDatabase database;
    private AdView adView;
    private NativeAd nativeAd;
    /**
     * Created together with the fragment, so the same receiver object is registered in onCreate
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new PdfChangeReceiver(this);

    public static LocalFragment newInstance() {
        return new LocalFragment();
    }

    /**
     * Posts a LocalProgressRunnable to a Handler on the calling thread's Looper, to run after 230
     * ms.
     */
    private void scheduleShowProgress() {
        final Handler handler = new Handler();
        final Runnable runnable = new LocalProgressRunnable(this);
        handler.postDelayed(runnable, 230);
    }

    private void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_local, container, false);
    }

    /**
     * Defers LocalAdLoadRunnable by 200 ms; in onViewCreated this puts it 10 ms ahead of the 210
     * ms file load posted right after it.
     */
    private void scheduleAdLoad() {
        Handler handler = new Handler();
        Runnable runnable = new LocalAdLoadRunnable(this);
        handler.postDelayed(runnable, 200);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (getActivity() != null) {
            getActivity().getMenuInflater().inflate(R.menu.search, menu);

            MenuItem searchItem = menu.findItem(R.id.action_search);
            // Depends on searchView, which setupSearchView in onViewCreated takes from the host
            // activity's layout.
            searchView.setMenuItem(searchItem);
            Log.e(TAG, "onCreateOptionsMenu");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors registerReceiver in onCreate; the getActivity check matches the one made when
        // registering.
        if (receiver != null && getActivity() != null) {
            // unregister receiver
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
            manager.unregisterReceiver(receiver);
        }
        if (loader != null) {
            loader.a();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Paired with onAttach so that events stop reaching a detached fragment whose views may be
        // gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground schedules a LocalRefreshRunnable 220 ms later.
        scheduleFileRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // EventBus throws if the same subscriber registers twice, so re-attaching checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before binding because it needs only the activity: search_view lives in the host
        // activity's layout, not in fragment_local.
        setupSearchView();

        // Assigns mLocalRecyclerView, mEmptyLayout and mProgressBar; every view call below needs
        // them.
        ButterKnife.bind(this, view);

        adapter = new LocalAdapter(getContext(), pdfFiles);

        // Two columns, scrolling vertically; setHasFixedSize tells RecyclerView that item changes
        // do not resize the RecyclerView itself.
        mLocalRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mLocalRecyclerView.setHasFixedSize(true);
        mLocalRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mLocalRecyclerView.setAdapter(adapter);

        // Banner view from this fragment's layout; loadAdView reads it, so it must be set before
        // that call below.
        adView = view.findViewById(R.id.local_ad_view);

        // Timed order is ads at 200 ms and files at 210 ms, while the progress bar shows at once;
        // hideProgressBar runs when a found-file or no-file event arrives.
        scheduleAdLoad();
        scheduleLoadFiles();
        showProgressBar();

        // Both ad requests return at once when offline; the banner is then hidden and no native ad
        // is created.
        loadAdView();
        loadNativeAd();
    }

    /**
     * Builds a per-file popup from pdf_pop_up with pop_up_remove hidden, so the local list offers
     * no removal; LocalPopupMenuListener handles the choice for this file, and c() is called only
     * after this setup.
     */
    public void showPopupMenu(View view, PdfFile pdfFile) {
        PopupMenuHelper menuHelper = new PopupMenuHelper(getContext(), view);

        menuHelper.b().inflate(R.menu.pdf_pop_up, menuHelper.a());

        MenuItem item = menuHelper.a().findItem(R.id.pop_up_remove);
        item.setVisible(false);

        menuHelper.a(new LocalPopupMenuListener(this, pdfFile));
        menuHelper.c();
    }

    /* add pdf file to the list if it is not already there */
    public void addPdfFile(PdfFile file) {

        // Hidden first, even for a duplicate, since any found file means the list is no longer
        // empty.
        mEmptyLayout.setVisibility(View.GONE);

        // Linear scan using PdfFile.equals against every element, ads included; a match returns
        // without refreshing the adapter.
        for (Object o : pdfFiles) {
            if (file.equals(o))
                return;
        }

        pdfFiles.add(file);
        adapter.refresh();
    }

    /**
     * Removes at most the first PdfFile whose path equals filePath; ad objects are skipped by the
     * instanceof check.
     */
    public void removePdfFile(String filePath) {
        PdfFile ref = null;
        for (Object o : pdfFiles) {
            if (o instanceof PdfFile) {
                ref = (PdfFile) o;
                if (ref.getPath().equals(filePath)) {
                    pdfFiles.remove(ref);
                    // Leaving the loop right after remove keeps the for-each iterator from
                    // advancing over a modified list, which would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
        }
        // Refreshes even when nothing matched.
        adapter.refresh();

        // Only an entirely empty list shows the empty message; with one file and the native ad
        // present, removing the file leaves size 1 and the message stays hidden.
        if (pdfFiles.isEmpty()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Log.e(TAG, "onCreateOptionsMenu");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Taken in onCreate, so the background tasks can reach fragment.database before any view
        // exists.
        database = PdfDatabase.getInstance(getContext());

        // The fragment is already attached here, so getActivity is available; onDestroy undoes
        // this.
        registerReceiver();
    }

    @Override
    public void onAdClicked(Ad ad) {
        // An invalidated native ad is reloaded after a click; onAdLoaded then hands the new one to
        // the adapter.
        if (nativeAd != null && nativeAd.isAdInvalidated()) {
            nativeAd.loadAd();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        mLocalRecyclerView.scrollToPosition(0);
        adapter.addAd(nativeAd);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("error", "fragment " + adError.getErrorMessage());
        // A native ad failure falls back to requesting the banner again; when offline, that call
        // hides the banner instead.
        loadAdView();
    }

    /**
     * EventBus's default thread mode delivers on the posting thread, so the view updates below
     * assume events are posted from the main thread.
     */
    @Subscribe
    public void onEvent(final BusEvent event) {
        if (event != null) {
            // Unknown action strings match no case and are ignored; both file outcomes hide the
            // progress bar first.
            switch (event.b()) {
                // Each event of this kind carries one PdfFile, so the list grows as results
                // arrive.
                case "action.search.pdf.file.founded":
                    hideProgressBar();
                    addPdfFile((PdfFile) event.a());
                    break;

                // Opens the popup for a list item's menu click, anchored on the view the event
                // carries.
                case "action.pdf.local.menu.click":
                    View view = event.c();
                    PdfFile file = (PdfFile) event.a();
                    showPopupMenu(view, file);
                    break;

                case "action.no.pdf.file.found":
                    hideProgressBar();
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    /* hide progress_bar */
    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Skips when offline; otherwise replaces nativeAd with a new ad for local_frag_ad_id whose
     * callbacks come to this fragment.
     */
    public void loadNativeAd() {
        if (!NetworkUtils.isNetworkAvailable(getContext()))
            return;

        nativeAd = new NativeAd(getContext(), getString(R.string.local_frag_ad_id));
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
    }

    /**
     * Online, it requests a banner and attaches LocalAdListener; offline, it hides the banner with
     * GONE so it takes no layout space.
     */
    private void loadAdView() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            AdRequest request = new AdRequest
                    .Builder()
                    .build();
            adView.loadAd(request);

            adView.setAdListener(new LocalAdListener(this));
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Seven PDF change actions; LocalBroadcastManager delivers to receiver only intents broadcast
     * inside this app's process.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bradetro.swan.reader.PDF_CREATE");
        filter.addAction("com.bradetro.swan.reader.PDF_DELETE");
        filter.addAction("com.bradetro.swan.reader.PDF_DELETE_SELF");
        filter.addAction("com.bradetro.swan.reader.PDF_MODIFY");
        filter.addAction("com.bradetro.swan.reader.PDF_MOVED_FROM");
        filter.addAction("com.bradetro.swan.reader.PDF_MOVED_TO");
        filter.addAction("com.bradetro.swan.reader.PDF_MOVE_SELF");

        /* register receiver */
        if (getActivity() != null) {
            // Registers only when an activity is present; onDestroy makes the same check before
            // unregistering.
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
            manager.registerReceiver(receiver, filter);
        }
    }

    /* get local stored pdf files */
    private void scheduleLoadFiles() {
        // LocalLoadRunnable runs 210 ms after the post, on the thread that called this method.
        final Handler handler = new Handler();
        final Runnable runnable = new LocalLoadRunnable(this);
        handler.postDelayed(runnable, 210);
    }

    private void setupSearchView() {
        // Requires an attached activity whose layout contains search_view; voice search is
        // switched off.
        searchView = getActivity().findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);

        /* text input search view query */
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        /* search layout open and close listener */
        searchView.setOnSearchViewListener(new SearchViewListener(this));
    }

    private void scheduleFileRefresh() {
        final Handler handler = new Handler();
        final Runnable runnable = new LocalRefreshRunnable(this);

        handler.postDelayed(runnable, 220);
    }

    /**
     * Background job that builds a PdfFile for the path in strings[0] and saves it with
     * saveSearchedPdf.
     */
    private class AddPdfFileTask extends AsyncTask<String, Void, Void> {

        /**
         * Read once in doInBackground; if it yields null, nothing is saved.
         */
        private WeakReference<LocalFragment> fragmentRef;

        AddPdfFileTask() {
            fragmentRef = new WeakReference<>(LocalFragment.this);
        }

        @Override
        protected Void doInBackground(String... strings) {
            final String path = strings[0];
            final File file = new File(path);
            LocalFragment fragment = fragmentRef.get();

            if (fragment != null) {
                // Metadata comes straight from disk; for a path that does not exist, length() and
                // lastModified() both give 0, so the date is the epoch.
                PdfFile pdfFile = new PdfFile(file.getName(),
                        file.length(),
                        new Date(file.lastModified()),
                        "mypdf",
                        file.getAbsolutePath());

                // Any Throwable from the database is printed and dropped, and the task still
                // returns null.
                try {
                    fragment.database.saveSearchedPdf(pdfFile);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            return null;
        }
    }

    /**
     * Background job that deletes the database entry for strings[0] only when no file exists at
     * that path; an existing file's entry is left alone.
     */
    private class RemoveMissingFileTask extends AsyncTask<String, Void, Void> {

        private WeakReference<LocalFragment> fragmentRef;

        RemoveMissingFileTask() {
            fragmentRef = new WeakReference<>(LocalFragment.this);
        }

        @Override
        protected Void doInBackground(String... strings) {
            final String path = strings[0];
            final File file = new File(path);

            LocalFragment fragment = fragmentRef.get();
            if (fragment != null && !file.exists()) {
                try {
                    /* remove it from database */
                    fragment.database.removePdfByPath(path);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            return null;
        }
    }
}
