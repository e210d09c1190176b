/*
 * Fills the view fields of a native-ad row holder in LocalAdapter from the row's inflated layout,
 * and clears them again on unbind. The constructor stores the holder, then looks up each of the
 * eight ad views by resource id in the source view and assigns it to the matching holder field.
 * unbind reverses this by setting each of those fields to null. ButterKnife.bind, called in the
 * holder's constructor, reaches this class through its name, so the name must keep matching the
 * holder's nested-class name followed by "_ViewBinding".
 */
package com.bradetro.swan.pdfreader.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.bradetro.swan.pdfreader.R;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;

import unnamed.ViewFinder;

public class LocalAdapter$AdsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, and that null marks the binding as
   * cleared.
   */
  public LocalAdapter.AdsViewHolder target;

  /**
   * Each lookup gets the view's id, a field description and the expected class. The class given
   * must agree with the holder field's declared type, since the result is assigned straight to it.
   */
  public LocalAdapter$AdsViewHolder_ViewBinding(LocalAdapter.AdsViewHolder target, View source) {
    this.target = target;

    target.nativeAdIcon = ViewFinder.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'nativeAdIcon'", AdIconView.class);
    target.nativeAdTitle = ViewFinder.findRequiredViewAsType(source, R.id.native_ad_title, "field 'nativeAdTitle'", TextView.class);
    target.nativeAdMedia = ViewFinder.findRequiredViewAsType(source, R.id.native_ad_media, "field 'nativeAdMedia'", MediaView.class);
    target.nativeAdSocialContext = ViewFinder.findRequiredViewAsType(source, R.id.native_ad_social_context, "field 'nativeAdSocialContext'", TextView.class);
    target.nativeAdBody = ViewFinder.findRequiredViewAsType(source, R.id.native_ad_body, "field 'nativeAdBody'", TextView.class);
    target.sponsoredLabel = ViewFinder.findRequiredViewAsType(source, R.id.native_ad_sponsored_label, "field 'sponsoredLabel'", TextView.class);
    target.nativeAdCallToAction = ViewFinder.findRequiredViewAsType(source, R.id.native_ad_call_to_action, "field 'nativeAdCallToAction'", Button.class);
    target.adChoicesContainer = ViewFinder.findRequiredViewAsType(source, R.id.ad_choices_container, "field 'adChoicesContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalAdapter.AdsViewHolder target = this.target;
    // A second call to unbind fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so this binding stops holding the holder even
    // if a later step is interrupted.
    this.target = null;

    target.nativeAdIcon = null;
    target.nativeAdTitle = null;
    target.nativeAdMedia = null;
    target.nativeAdSocialContext = null;
    target.nativeAdBody = null;
    target.sponsoredLabel = null;
    target.nativeAdCallToAction = null;
    target.adChoicesContainer = null;
  }
}
