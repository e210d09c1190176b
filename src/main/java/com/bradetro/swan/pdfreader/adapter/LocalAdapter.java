/*
 * Feeds a RecyclerView with a list of local PDF files that may carry a native ad at its head. The
 * shared items list holds PdfFile and NativeAd objects side by side. getItemViewType picks the row
 * type from each object's class, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder hands the item to that holder to render. PDF rows report taps by posting
 * BusEvents on the default EventBus, with the item looked up through getItem. The list reference
 * comes from the caller and is kept as is, so changes made to it elsewhere need refresh.
 */
package com.bradetro.swan.pdfreader.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bradetro.swan.pdfreader.R;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BusEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.PathUtils;
import unnamed.PdfFile;

/**
 * Row types are decided only by whether an item is a NativeAd.
 */
public class LocalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int TYPE_ADS = 1;

  private static final int TYPE_PDF = 0;

  public Context context;

  public List<Object> items;

  public LayoutInflater inflater;

  public int itemWidth;

  public String basePath;

  public LocalAdapter(Context context, List<Object> items) {
    this.context = context;
    this.items = items;
    inflater = LayoutInflater.from(this.context);
    basePath = PathUtils.getBasePath(this.context);
    // The context must be an Activity, or this cast throws ClassCastException.
    Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
    Point size = new Point();
    // Example: a screen 1080 pixels wide gives (1080 - 24) / 2 = 528 for itemWidth, and integer
    // division drops an odd leftover pixel.
    display.getSize(size);
    // width of one column in a two-column layout
    this.itemWidth = (size.x - 24) / 2;
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so the list shows no rows instead of failing.
    return items == null ? 0 : items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Anything that is not a NativeAd, null included, becomes a PDF row. A null entry then renders
    // nothing, because renderPdf returns early.
    Object o = items.get(position);
    return o instanceof NativeAd ? TYPE_ADS : TYPE_PDF;
  }

  /**
   * Replaces an ad already at position 0, or inserts one there, and leaves ads further down alone;
   * a null list makes this do nothing. Example: [ad1, pdfA] plus ad2 gives [ad2, pdfA], and [pdfA]
   * plus ad2 gives [ad2, pdfA].
   */
  public void addAd(NativeAd ad) {
    if (items != null && items.size() >= 1 && items.get(0) instanceof NativeAd) {
      items.remove(0);
    }
    if (items != null) {
      items.add(0, ad);
      notifyDataSetChanged();
    }
  }

  /**
   * An inner, non-static class, so it reads the adapter's basePath and calls the adapter's
   * getItem.
   */
  public class PdfViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView viewTitle;

    public TextView viewDate;

    public View viewMenu;

    public ImageView viewCover;

    public View rootView;

    public PdfViewHolder(View itemView) {
      super(itemView);
      rootView = itemView;
      ButterKnife.bind(this, itemView);
    }

    /**
     * The static entry point used by onBindViewHolder; it forwards to renderPdf.
     */
    public static void bindPdf(PdfViewHolder holder, PdfFile pdfFile) {
      holder.renderPdf(pdfFile);
    }

    /**
     * The title drops every ".pdf" in the name, case-sensitively, not only a trailing one:
     * "a.pdf.pdf" shows "a", while "A.PDF" is left as is. The date line is the date, a space, then
     * the details. Both listeners are set again on each bind and point at this holder.
     */
    public final void renderPdf(PdfFile pdfFile) {
      if (pdfFile == null)
        return;
      // the cached first-page file is checked, but the result is not used
      new File(basePath + PathUtils.toFileKey(pdfFile.getName()) + "_0").exists();
      String fileName = pdfFile.getName();
      viewTitle.setText(fileName.replace(".pdf", ""));
      viewDate.setText(pdfFile.getDate() + " " + pdfFile.getDetails());
      viewMenu.setOnClickListener(this);
      rootView.setOnClickListener(this);
      
    }

    @Override
    public void onClick(View v) {
      // A click during a data change, while the row has no position, is not passed on.
      if (getAdapterPosition() == RecyclerView.NO_POSITION) {
        return;
      }
      // A tap anywhere on the row except the menu posts a view-click event with the row's item.
      // The menu posts a menu-click event that also carries the menu view.
      if (v.getId() != R.id.iv_menu) {
        EventBus.getDefault().post(new BusEvent("action.pdf.view.click", getItem(getAdapterPosition())));
      } else {
        EventBus.getDefault().post(new BusEvent("action.pdf.local.menu.click", getItem(getAdapterPosition()), v));
      }
    }
  }

  /**
   * An inner class, so renderAd can pass the adapter's context to AdOptionsView.
   */
  public class AdsViewHolder extends RecyclerView.ViewHolder {

    public AdIconView nativeAdIcon;

    public TextView nativeAdTitle;

    public MediaView nativeAdMedia;

    public TextView nativeAdSocialContext;

    public TextView nativeAdBody;

    public TextView sponsoredLabel;

    public Button nativeAdCallToAction;

    public LinearLayout adChoicesContainer;

    public AdsViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public static void bindAd(AdsViewHolder holder, NativeAd ad) {
      holder.renderAd(ad);
    }

    public final void renderAd(NativeAd ad) {
      if (ad != null) {
        try {
          // Unregistering first lets the ad be registered again on this row's views at the end of
          // the method when the holder is rebound.
          ad.unregisterView();
          AdOptionsView adOptionsView = new AdOptionsView(context, ad, null);
          // Old options views are removed so that rebinding a recycled row leaves one options view
          // in the container.
          adChoicesContainer.removeAllViews();
          adChoicesContainer.addView(adOptionsView, 0);

          nativeAdTitle.setText(ad.getAdvertiserName());
          nativeAdBody.setText(ad.getAdBodyText());
          nativeAdSocialContext.setText(ad.getAdSocialContext());
          // INVISIBLE rather than GONE keeps the button's space in the layout; its text is still
          // set on the next line.
          nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
          nativeAdCallToAction.setText(ad.getAdCallToAction());
          sponsoredLabel.setText(ad.getSponsoredTranslation());

          // title and call-to-action are the clickable views
          List<View> clickableViews = new ArrayList<>();
          clickableViews.add(nativeAdTitle);
          clickableViews.add(nativeAdCallToAction);
          ad.registerViewForInteraction(itemView, nativeAdMedia, nativeAdIcon, clickableViews);
        } catch (Exception ignored) {
          // A failure while filling or registering the ad is printed and swallowed, so the row can
          // stay partly filled rather than crash the list.
          ignored.printStackTrace();
        }

      }
    }

  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case TYPE_PDF:
        View view1 = inflater.inflate(R.layout.card_pdf_view, parent, false);
        return new PdfViewHolder(view1);
      case TYPE_ADS:
        View view2 = inflater.inflate(R.layout.item_ads, parent, false);
        return new AdsViewHolder(view2);
    }
    // Unknown view types return null; getItemViewType gives only the two handled values.
    return null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    switch (holder.getItemViewType()) {
      case TYPE_PDF:
        // The cast relies on getItemViewType: an item that is neither a NativeAd nor a PdfFile
        // throws ClassCastException here.
        PdfFile pdfFile = (PdfFile) items.get(position);
        PdfViewHolder.bindPdf((PdfViewHolder) holder, pdfFile);
        break;
      case TYPE_ADS:
        // The holder's class is checked before casting it.
        if (holder instanceof AdsViewHolder) {
          NativeAd ad = (NativeAd) items.get(position);
          if (ad != null)
            AdsViewHolder.bindAd((LocalAdapter.AdsViewHolder) holder, ad);
        }
        break;
    }
  }

  public Object getItem(int position) {
    // Returns null for a position at or past the end, or when the list is null. Negative positions
    // are not checked here; onClick filters out NO_POSITION before calling.
    if (items != null && items.size() > position)
      return items.get(position);
    return null;
  }

  public void refresh() {
    // Callers that change items directly must call this, since the adapter gets no notice of those
    // changes.
    notifyDataSetChanged();
  }
}
