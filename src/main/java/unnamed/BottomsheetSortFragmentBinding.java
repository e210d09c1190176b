/*
 * Holds the three sort check boxes and the apply button of the bottomsheet_sort_fragment layout,
 * each looked up once by id from the inflated root.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import androidx.databinding.DataBindingComponent;
import com.bradetro.swan.pdfreader.R;

/**
 * Binding of layout bottomsheet_sort_fragment.
 */
public class BottomsheetSortFragmentBinding extends LayoutBinding {
    public final CheckBox sortByName;
    public final CheckBox sortByDate;
    public final CheckBox sortBySize;
    public final Button applySort;

    /**
     * The check boxes are only found here, so nothing in the binding keeps them mutually
     * exclusive.
     */
    public BottomsheetSortFragmentBinding(View root, DataBindingComponent bindingComponent) {
        super(root, bindingComponent);
        this.sortByName = root.findViewById(R.id.sort_by_name);
        this.sortByDate = root.findViewById(R.id.sort_by_date);
        this.sortBySize = root.findViewById(R.id.sort_by_size);
        this.applySort = root.findViewById(R.id.apply_sort);
    }
}
