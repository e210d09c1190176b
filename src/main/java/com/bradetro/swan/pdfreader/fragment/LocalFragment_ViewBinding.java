/*
 * ButterKnife binding for LocalFragment: the constructor fills the recycler view, empty-message
 * view and progress bar from the inflated layout, and unbind() clears them again.
 */
package com.bradetro.swan.pdfreader.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.bradetro.swan.pdfreader.R;

import unnamed.ViewFinder;

public class LocalFragment_ViewBinding implements Unbinder {
  private LocalFragment target;

  public LocalFragment_ViewBinding(LocalFragment target, View source) {
    this.target = target;

    // Each lookup passes ViewFinder.b the view id, a field description and the expected class.
    target.mLocalRecyclerView = ViewFinder.b(source, R.id.local_pdf_recycler_view, "field 'mLocalRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = ViewFinder.b(source, R.id.empty_layout, "field 'mEmptyLayout'", TextView.class);
    target.mProgressBar = ViewFinder.b(source, R.id.loading_progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

    @Override
    @CallSuper
    public void unbind() {
        LocalFragment target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLocalRecyclerView = null;
        target.mEmptyLayout = null;
        target.mProgressBar = null;
    }
}
