// Stand-in for MaterialSearchView (com.miguelcatalan:materialsearchview, served only by JitPack,
// which this build cannot reach): a search field, hidden until its menu item is tapped; each change
// of the text goes to the query listener, and a second tap clears the text and closes it.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Unlike the library, it shows and hides at once, with no reveal animation, suggestion list, back
 * arrow or clear button, and it opens only through the menu item given to setMenuItem.
 */
public class MaterialSearchView extends FrameLayout {
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    private final EditText searchText;
    private OnQueryTextListener queryListener;
    private SearchViewListener searchViewListener;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchText = new EditText(context);
        searchText.setSingleLine(true);
        addView(searchText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryListener != null) queryListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchText.setOnEditorActionListener((v, actionId, event) ->
                queryListener != null && queryListener.onQueryTextSubmit(searchText.getText().toString()));
        setVisibility(GONE);
    }

    public void setMenuItem(MenuItem item) {
        item.setOnMenuItemClickListener(menuItem -> {
            if (getVisibility() == VISIBLE) {
                searchText.setText(null);
                setVisibility(GONE);
                if (searchViewListener != null) searchViewListener.onSearchViewClosed();
            } else {
                setVisibility(VISIBLE);
                searchText.requestFocus();
                if (searchViewListener != null) searchViewListener.onSearchViewShown();
            }
            return true;
        });
    }

    /**
     * Ignored here, unlike the library, where it turns the voice-search button on or off.
     */
    public void setVoiceSearch(boolean voiceSearch) {
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }
}
