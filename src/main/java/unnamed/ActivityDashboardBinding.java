/*
 * Holds the dashboard layout's toolbar, action view and bottom navigation, each looked up once by
 * id in the inflated root. It also has a view model slot that the setter fills without updating
 * any view.
 */
package unnamed;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.viewmodel.PdfFilesFragmentVM;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Binding of layout activity_dashboard.
 */
public class ActivityDashboardBinding extends LayoutBinding {
    public final Toolbar toolbar;
    public final View actionView;
    public final NavigationBarView bottomNavView;
    private PdfFilesFragmentVM mViewModel;

    public ActivityDashboardBinding(View root, DataBindingComponent bindingComponent) {
        super(root, bindingComponent);
        // findViewById returns null when the layout lacks the id, and the final field then stays
        // null.
        this.toolbar = root.findViewById(R.id.toolbar);
        this.actionView = root.findViewById(R.id.action_view);
        this.bottomNavView = root.findViewById(R.id.bottom_nav_view);
    }

    public void setViewModel(PdfFilesFragmentVM viewModel) {
        this.mViewModel = viewModel;
    }

    public PdfFilesFragmentVM getViewModel() {
        return mViewModel;
    }
}
