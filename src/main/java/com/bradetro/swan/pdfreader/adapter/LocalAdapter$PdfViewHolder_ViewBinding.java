/*
 * Fills the title, date, menu and cover fields of a PDF row holder in LocalAdapter from the row
 * layout, and nulls those four fields in unbind. ButterKnife.bind in the holder's constructor
 * finds this class by its name.
 */
package com.bradetro.swan.pdfreader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.bradetro.swan.pdfreader.R;

import unnamed.ViewFinder;

public class LocalAdapter$PdfViewHolder_ViewBinding implements Unbinder {
  public LocalAdapter.PdfViewHolder target;

  public LocalAdapter$PdfViewHolder_ViewBinding(LocalAdapter.PdfViewHolder target, View source) {
    this.target = target;

    target.viewTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'viewTitle'", TextView.class);
    target.viewDate = ViewFinder.findRequiredViewAsType(source, R.id.tv_date, "field 'viewDate'", TextView.class);
    // The menu is looked up as a plain View with no expected class, which matches the holder's
    // View-typed field.
    target.viewMenu = ViewFinder.findRequiredView(source, R.id.iv_menu, "field 'viewMenu'");
    target.viewCover = ViewFinder.findRequiredViewAsType(source, R.id.iv_cover, "field 'viewCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalAdapter.PdfViewHolder target = this.target;
    // A repeat unbind throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.viewDate = null;
    target.viewMenu = null;
    target.viewCover = null;
  }
}
