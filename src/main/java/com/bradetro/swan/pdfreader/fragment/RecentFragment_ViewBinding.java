/*
 * ButterKnife binding for RecentFragment that assigns its recycler view on construction and clears
 * it on unbind().
 */
package com.bradetro.swan.pdfreader.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.bradetro.swan.pdfreader.R;

import unnamed.ViewFinder;

public class RecentFragment_ViewBinding implements Unbinder {
  private RecentFragment target;

  public RecentFragment_ViewBinding(RecentFragment target, View source) {
    this.target = target;

    // ViewFinder.b receives the view id, a field description and RecyclerView.class.
    target.mRecentRecyclerView = ViewFinder.b(source, R.id.recent_pdf_recycler_view, "field 'mRecentRecyclerView'", RecyclerView.class);
  }

    @Override
    @CallSuper
    public void unbind() {
        RecentFragment target = this.target;
        // Binding is one-shot: once target is null, any further unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecentRecyclerView = null;
    }
}
