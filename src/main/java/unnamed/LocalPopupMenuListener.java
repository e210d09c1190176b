/*
 * Handles a click in one file card's popup menu and starts the PDF viewer with that card's file
 * when the open item is chosen.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.fragment.LocalFragment;
import com.bradetro.swan.pdfreader.view.activity.PdfViewerActivity;

/**
 * The menu of a card in LocalFragment: open opens the file in the viewer.
 */
public class LocalPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    private final LocalFragment fragment;
    private final PdfFile file;

    public LocalPopupMenuListener(LocalFragment fragment, PdfFile file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any other item, or a fragment no longer attached to an activity, returns false, so the
        // menu reports the click as unhandled; true marks it consumed.
        if (item.getItemId() == R.id.pop_up_open && fragment.getActivity() != null) {
            PdfViewerActivity.Launcher.start(fragment.getActivity(), file);
            return true;
        }
        return false;
    }
}
