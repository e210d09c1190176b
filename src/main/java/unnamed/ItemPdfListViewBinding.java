/*
 * Holds the name and details text views, the favourite icon and the more button of one
 * item_pdf_list_view row, each looked up once by id from the inflated root.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.bradetro.swan.pdfreader.R;

/**
 * Binding of layout item_pdf_list_view.
 */
public class ItemPdfListViewBinding extends LayoutBinding {
    public final TextView fileName;
    public final TextView fileDetails;
    public final ImageView favorite;
    public final View more;

    public ItemPdfListViewBinding(View root, DataBindingComponent bindingComponent) {
        super(root, bindingComponent);
        this.fileName = root.findViewById(R.id.file_name);
        this.fileDetails = root.findViewById(R.id.file_details);
        this.favorite = root.findViewById(R.id.favorite);
        this.more = root.findViewById(R.id.more);
    }
}
