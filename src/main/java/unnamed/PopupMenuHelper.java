package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/**
 * The old screens' popup menu: AppCompat's PopupMenu under the names they call, b() its inflater,
 * a() its menu, a(listener) its click listener and c() showing it.
 */
public class PopupMenuHelper extends PopupMenu {
    /**
     * Each method only forwards to the PopupMenu method of the same role; inflate into a() before
     * calling c().
     */
    public PopupMenuHelper(Context context, View anchor) {
        super(context, anchor);
    }

    public MenuInflater b() {
        return getMenuInflater();
    }

    public Menu a() {
        return getMenu();
    }

    public void a(OnMenuItemClickListener listener) {
        setOnMenuItemClickListener(listener);
    }

    public void c() {
        show();
    }
}
