/*
 * Shows PdfFile entries in a RecyclerView and lets a Filter narrow them by name. allFiles holds
 * the full list and shownFiles the visible part; setFiles and the Filter both compute shownFiles
 * through matching(). The last query is kept so that a new list is filtered the same way. Row taps
 * go to the listener, whose default methods route the onFile* names used here onto onItemClick and
 * onMoreClick.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.swan.pdfreader.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The PDF files as list rows (viewType 1) or grid cards (viewType 2): name, date and size, a
 * favourite and a menu button; a tap opens the file.
 */
public class PdfFileAdapter extends RecyclerView.Adapter<PdfFileAdapter.PdfViewHolder> {
    /**
     * One value for all rows: 2 picks the grid card, any other value the list row.
     */
    public int viewType = 1;
    private final Context context;
    private final PdfFileAdapterListener listener;
    private List<PdfFile> allFiles = new ArrayList<>();
    private List<PdfFile> shownFiles = new ArrayList<>();
    /**
     * The last constraint the Filter published, which setFiles applies again.
     */
    private CharSequence query = "";

    public PdfFileAdapter(Context context, PdfFileAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    //a new list; the last search still applies to it
    public void setFiles(List<PdfFile> files) {
        // The list is copied, so later changes to the caller's list leave allFiles as it was.
        allFiles = new ArrayList<>(files);
        shownFiles = matching(allFiles, query);
        notifyDataSetChanged();
    }

    public List<PdfFile> getShownFiles() {
        return shownFiles;
    }

    static List<PdfFile> matching(List<PdfFile> files, CharSequence query) {
        // Both sides are lower-cased with Locale.ROOT and the query is trimmed, so case and
        // surrounding spaces are ignored. An empty text is contained in every name, so a null or
        // blank query keeps all files. Example: " Rep " matches "Q1_report.pdf".
        String text = query == null ? "" : query.toString().trim().toLowerCase(Locale.ROOT);
        List<PdfFile> result = new ArrayList<>();
        for (PdfFile file : files) {
            if (file.getName().toLowerCase(Locale.ROOT).contains(text)) result.add(file);
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @NonNull
    @Override
    public PdfViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // type is the viewType that getItemViewType returned.
        int layout = type == 2 ? R.layout.item_pdf_grid_view : R.layout.item_pdf_list_view;
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layout, parent, false);
        return new PdfViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull PdfViewHolder holder, int position) {
        // Binds from shownFiles, the same list getItemCount counts, so positions line up.
        PdfFile file = shownFiles.get(position);
        holder.name.setText(file.getName());
        holder.details.setText(file.getDate() + "  " + file.getDetails());
        holder.favorite.setImageResource(file.isFavorite ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);
        // Each lambda captures this row's file; rebinding the holder to another position replaces
        // all three listeners.
        holder.favorite.setOnClickListener(v -> listener.onFavoriteClick(file));
        holder.more.setOnClickListener(v -> listener.onFileMenuClick(v, file));
        holder.itemView.setOnClickListener(v -> listener.onFileClick(file));
    }

    @Override
    public int getItemCount() {
        return shownFiles.size();
    }

    public static class PdfViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView details;
        final ImageView favorite;
        final View more;

        PdfViewHolder(View root) {
            super(root);
            name = root.findViewById(R.id.file_name);
            details = root.findViewById(R.id.file_details);
            favorite = root.findViewById(R.id.favorite);
            more = root.findViewById(R.id.more);
        }
    }

    /**
     * Narrows the shown files to those whose name holds the query; an empty query shows all.
     */
    public static class Filter extends android.widget.Filter {
        private final PdfFileAdapter adapter;

        public Filter(PdfFileAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Only builds a new list; the adapter's fields change in publishResults, which
            // android.widget.Filter calls on the UI thread.
            List<PdfFile> files = matching(adapter.allFiles, constraint);
            FilterResults results = new FilterResults();
            results.values = files;
            results.count = files.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Storing the constraint lets a later setFiles apply the same search.
            adapter.query = constraint == null ? "" : constraint;
            adapter.shownFiles = (List<PdfFile>) results.values;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * What a row reports. The all-files list names its handlers onFileClick and onFileMenuClick,
     * the recent and favourite lists onItemClick and onMoreClick: each pair is one event.
     */
    public interface PdfFileAdapterListener {
        /**
         * The only method without a default, so every listener has to handle the favourite tap.
         */
        void onFavoriteClick(PdfFile pdfFile);

        /**
         * The adapter calls only onFileClick and onFileMenuClick. Their defaults forward to
         * onItemClick and onMoreClick, so a listener can override either name of a pair.
         */
        default void onFileClick(PdfFile pdfFile) {
            onItemClick(pdfFile);
        }

        /**
         * Left empty, so a listener that overrides neither name ignores the tap.
         */
        default void onItemClick(PdfFile pdfFile) {
        }

        default void onFileMenuClick(View view, PdfFile pdfFile) {
            onMoreClick(view, pdfFile);
        }

        default void onMoreClick(View view, PdfFile pdfFile) {
        }
    }
}
