/*
 * Shows recently opened PDFs in a two-column staggered grid, with a Google banner and an Audience
 * Network native ad. The list arrives as an EventBus event carrying a List<PdfFile>, which
 * rebuilds pdfFiles with any loaded native ad at the front. Menu-click events open a per-file
 * popup that, unlike the local list, shows the remove entry. EventBus registration follows attach
 * and detach, and list and ad work is deferred by 200 ms Handler posts; the ad post repeats
 * whenever the fragment becomes visible to the user.
 */
package com.bradetro.swan.pdfreader.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.adapter.RecentAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import unnamed.AppDialog;
import unnamed.BaseFragment;
import unnamed.BusEvent;
import unnamed.CancelClickListener;
import androidx.recyclerview.widget.DefaultItemAnimator;
import org.greenrobot.eventbus.EventBus;
import unnamed.FragmentTask;
import unnamed.NetworkUtils;
import unnamed.PdfDatabase;
import unnamed.PdfFile;
import unnamed.PopupMenuHelper;
import unnamed.RecentAdListener;
import unnamed.RecentAdRunnable;
import unnamed.RecentListRunnable;
import unnamed.RecentPopupMenuListener;
import unnamed.RemoveClickListener;
import org.greenrobot.eventbus.Subscribe;

public class RecentFragment extends BaseFragment implements NativeAdListener {

    /**
     * Package-private so that RecentFragment_ViewBinding can assign it during ButterKnife.bind in
     * onViewCreated.
     */
    RecyclerView mRecentRecyclerView;
    private static final String TAG = RecentFragment.class.getSimpleName();
    /**
     * PdfFile entries plus an optional NativeAd at index 0, hence Object; updateFileList rebuilds
     * it.
     */
    private List<Object> pdfFiles = new ArrayList<>();
    private RecentAdapter adapter;
    private FragmentTask loader;
    private PdfDatabase database;
    private AdView adView;
    private NativeAd nativeAd;

    public static RecentFragment newInstance() {
        return new RecentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recent, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loader != null) {
            loader.a();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Guarded because EventBus throws on a second register of the same subscriber; onDetach
        // removes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getActivity() != null) {
            // Adds the ad menu; onOptionsItemSelected consumes its menu_ad item.
            getActivity().getMenuInflater().inflate(R.menu.ad, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports menu_ad as handled without doing anything further; other items go to the
        // superclass.
        if (item.getItemId() == R.id.menu_ad) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        database = PdfDatabase.getInstance(getContext());

        adapter = new RecentAdapter(getContext(), pdfFiles);

        mRecentRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecentRecyclerView.setHasFixedSize(true);
        mRecentRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecentRecyclerView.setAdapter(adapter);

        adView = view.findViewById(R.id.recent_ad_view);

        // Both 200 ms posts go to the same queue in call order, so the list runnable runs before
        // the ad runnable; the native ad and banner requests start immediately.
        scheduleListRefresh();
        scheduleAdLoad();
        loadNativeAd();
        loadAdView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Reloads an invalidated native ad after a click.
        if (nativeAd != null && nativeAd.isAdInvalidated()) {
            nativeAd.loadAd();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        mRecentRecyclerView.scrollToPosition(0);
        adapter.addAd(nativeAd);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A native ad failure re-requests the banner, or hides it when offline.
        loadAdView();
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    /**
     * Skips when offline; otherwise a new NativeAd for recent_frag_ad_id replaces the field and
     * reports to this fragment.
     */
    public void loadNativeAd() {
        if (!NetworkUtils.isNetworkAvailable(getContext()))
            return;

        nativeAd = new NativeAd(getContext(), getString(R.string.recent_frag_ad_id));

        // Add a listener to receive ad events
        nativeAd.setAdListener(this);
        nativeAd.loadAd();

    }

    private void scheduleAdLoad() {
        Handler handler = new Handler();
        Runnable runnable = new RecentAdRunnable(this);
        handler.postDelayed(runnable, 200);
    }

    private void loadAdView() {
        // Online, it sends a banner request and attaches RecentAdListener; offline, it hides the
        // banner with GONE.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            AdRequest request = new AdRequest
                    .Builder()
                    .build();
            adView.loadAd(request);

            /* ad listener */
            adView.setAdListener(new RecentAdListener(this));
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the posting thread under EventBus's default mode; unknown action strings are
     * ignored.
     */
    @Subscribe
    public void onEvent(BusEvent event) {
        if (event != null) {
            switch (event.b()) {
                case "action.pdf.recent.menu.click":
                    showPopupMenu(event.c(), (PdfFile) event.a());
                    break;
                case "action.recent.pdf.files.list":
                    // Unchecked cast: the payload of this action must be a List<PdfFile>.
                    updateFileList((List<PdfFile>) event.a());
                    break;
            }
        }
    }

    /**
     * Same popup as the local list, but with pop_up_remove visible; RecentPopupMenuListener
     * handles the choice for this file.
     */
    public void showPopupMenu(View view, PdfFile file) {
        PopupMenuHelper menuHelper = new PopupMenuHelper(getContext(), view);
        menuHelper.b().inflate(R.menu.pdf_pop_up, menuHelper.a());
        menuHelper.a().findItem(R.id.pop_up_remove).setVisible(true);

        menuHelper.a(new RecentPopupMenuListener(this, file));
        menuHelper.c();
    }

    private void updateFileList(List<PdfFile> files) {
        // A null list leaves the current contents untouched, while an empty list clears them.
        if (files == null) {
            return;
        }
        pdfFiles.clear();

        // Only an ad that has finished loading goes in front: a loaded ad and 3 files give 4
        // entries with the ad at index 0; without one, just the 3 files.
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            pdfFiles.add(0, this.nativeAd);
        }
        pdfFiles.addAll(files);

        adapter.refresh();
    }

    private void scheduleListRefresh() {
        Handler handler = new Handler();

        Runnable runnable = new RecentListRunnable(this);

        handler.postDelayed(runnable, 200);
    }

    /**
     * Remove confirmation with dialog_remove as its body, OK handled by RemoveClickListener for
     * this file and cancel by CancelClickListener; builder.a() and c() come after both buttons are
     * set, and getActivity must be non-null.
     */
    public void showRemoveDialog(final PdfFile file) {
        AppDialog.DialogBuilder builder = new AppDialog.DialogBuilder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the view is handed to the dialog builder.
        View view = inflater.inflate(R.layout.dialog_remove, null);

        builder.b(view);
        builder.b(R.string.ok, new RemoveClickListener(this, file));

        builder.a(R.string.cancel, new CancelClickListener(this));

        builder.a();
        builder.c();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the fragment turns visible, another ad load is posted 200 ms later; turning
        // invisible does nothing.
        if (isVisibleToUser) {
            scheduleAdLoad();
        }
    }
}
