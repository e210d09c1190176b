package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.fragment.RecentFragment;
import com.bradetro.swan.pdfreader.view.activity.PdfViewerActivity;

/**
 * The menu of a card in the old RecentFragment: open opens the file in the viewer, remove asks
 * before taking it out of the recent list.
 */
public class RecentPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    private final RecentFragment fragment;
    private final PdfFile file;

    public RecentPopupMenuListener(RecentFragment fragment, PdfFile file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // A detached fragment has no activity to start the viewer from; the click is then left
        // unhandled.
        if (fragment.getActivity() == null) return false;
        if (item.getItemId() == R.id.pop_up_open) {
            PdfViewerActivity.Launcher.start(fragment.getActivity(), file);
            return true;
        }
        if (item.getItemId() == R.id.pop_up_remove) {
            fragment.showRemoveDialog(file);
            return true;
        }
        // Any other item is not handled here, so false lets it pass on.
        return false;
    }
}
