/*
 * Maps the app's layout resource ids and root-view tags to the binding classes of twelve layouts,
 * and lists further mappers to consult. In getDataBinder, a layout id is first turned into a small
 * local constant from 1 to 12 through INTERNAL_LAYOUT_ID_LOOKUP, and the code switches on that
 * constant. The root view's tag must then equal the "layout/<name>_0" string for that layout
 * before the matching binding is built from the view and the binding component. getLayoutId runs
 * the reverse path, from such a tag back to a resource id, through InnerLayoutIdLookup. The two
 * static tables must list the same layouts, or a layout is found in one direction only.
 */
package com.bradetro.swan.pdfreader;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityDashboardBinding;
import unnamed.ActivityLoginBinding;
import unnamed.ActivityPdfViewerBinding;
import unnamed.BottomsheetPdfDetailsBinding;
import unnamed.BottomsheetSortFragmentBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.DialogRenameFileBinding;
import unnamed.FragmentHomeBinding;
import unnamed.FragmentPdfFilesBinding;
import unnamed.FragmentRecentBinding;
import unnamed.ItemNativeAdBinding;
import unnamed.ItemPdfGridViewBinding;
import unnamed.ItemPdfListViewBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Looks up a resource id to get its local constant. SparseIntArray.get returns 0 for a key it
     * lacks, so 0 means "not a layout of this mapper". The initial capacity of 12 matches the
     * number of entries added below.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

    /**
     * The local constants run from 1 to 12. Each must be positive, because 0 is the not-found
     * value tested with > 0, and each must be distinct so that every switch case stays reachable.
     */
    private static final int LAYOUT_ACTIVITYDASHBOARD = 1;

    private static final int LAYOUT_ACTIVITYLOGIN = 2;

    private static final int LAYOUT_ACTIVITYPDFVIEWER = 3;

    private static final int LAYOUT_BOTTOMSHEETPDFDETAILS = 4;

    private static final int LAYOUT_BOTTOMSHEETSORTFRAGMENT = 5;

    private static final int LAYOUT_DIALOGRENAMEFILE = 6;

    private static final int LAYOUT_FRAGMENTHOME = 7;

    private static final int LAYOUT_FRAGMENTPDFFILES = 8;

    private static final int LAYOUT_FRAGMENTRECENT = 9;

    private static final int LAYOUT_ITEMNATIVEAD = 10;

    private static final int LAYOUT_ITEMPDFGRIDVIEW = 11;

    private static final int LAYOUT_ITEMPDFLISTVIEW = 12;
    static {
        // Each layout resource is paired with its own constant. A new layout needs an entry here,
        // a constant, a switch case and a tag entry in InnerLayoutIdLookup.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dashboard, LAYOUT_ACTIVITYDASHBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf_viewer, LAYOUT_ACTIVITYPDFVIEWER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_pdf_details, LAYOUT_BOTTOMSHEETPDFDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_sort_fragment, LAYOUT_BOTTOMSHEETSORTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rename_file, LAYOUT_DIALOGRENAMEFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pdf_files, LAYOUT_FRAGMENTPDFFILES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recent, LAYOUT_FRAGMENTRECENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_native_ad, LAYOUT_ITEMNATIVEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pdf_grid_view, LAYOUT_ITEMPDFGRIDVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pdf_list_view, LAYOUT_ITEMPDFLISTVIEW);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown layout id comes back as 0, skips the whole switch and ends in null, which
        // signals that this mapper does not handle the layout.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // For a known layout the root view must carry a tag. A missing tag throws instead of
            // returning null, so it is reported as an error and not as an unknown layout.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYDASHBOARD: {
                    // Calling equals on the literal also covers tags that are not Strings, which
                    // simply fail to match. For example, R.layout.activity_login maps to 2 and
                    // reaches the second case, where the tag must be exactly
                    // "layout/activity_login_0". Any other tag, including another layout's tag,
                    // throws IllegalArgumentException.
                    if("layout/activity_dashboard_0".equals(tag)) {
                        return new ActivityDashboardBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for activity_dashboard is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLOGIN: {
                    if("layout/activity_login_0".equals(tag)) {
                        return new ActivityLoginBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPDFVIEWER: {
                    if("layout/activity_pdf_viewer_0".equals(tag)) {
                        return new ActivityPdfViewerBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for activity_pdf_viewer is invalid. Received: " + tag);
                }
                case  LAYOUT_BOTTOMSHEETPDFDETAILS: {
                    if("layout/bottomsheet_pdf_details_0".equals(tag)) {
                        return new BottomsheetPdfDetailsBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for bottomsheet_pdf_details is invalid. Received: " + tag);
                }
                case  LAYOUT_BOTTOMSHEETSORTFRAGMENT: {
                    if("layout/bottomsheet_sort_fragment_0".equals(tag)) {
                        return new BottomsheetSortFragmentBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for bottomsheet_sort_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGRENAMEFILE: {
                    if("layout/dialog_rename_file_0".equals(tag)) {
                        return new DialogRenameFileBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for dialog_rename_file is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTHOME: {
                    if("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPDFFILES: {
                    if("layout/fragment_pdf_files_0".equals(tag)) {
                        return new FragmentPdfFilesBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for fragment_pdf_files is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTRECENT: {
                    if("layout/fragment_recent_0".equals(tag)) {
                        return new FragmentRecentBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for fragment_recent is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMNATIVEAD: {
                    if("layout/item_native_ad_0".equals(tag)) {
                        return new ItemNativeAdBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for item_native_ad is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPDFGRIDVIEW: {
                    if("layout/item_pdf_grid_view_0".equals(tag)) {
                        return new ItemPdfGridViewBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for item_pdf_grid_view is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPDFLISTVIEW: {
                    if("layout/item_pdf_list_view_0".equals(tag)) {
                        return new ItemPdfListViewBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for item_pdf_list_view is invalid. Received: " + tag);
                }
            }
        }
        // This line is reached only for unknown layout ids, because every case in the switch
        // either returns a binding or throws.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The empty check comes first, so views[0] below never goes out of bounds.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is read, and only to reject a missing tag. No layout here
            // builds a binding from several root views, so every other path ends in null.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag gives 0, the same not-found value that the forward table uses.
        if (tag == null) {
            return 0;
        }
        // The ternary unboxes tmpVal only when it is non-null, so a tag that is not in the map
        // gives 0 instead of a NullPointerException.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Because this is a nested class, its static block runs the first time the class is used,
     * normally the first getLayoutId call, and not when the outer class loads.
     */
    public static final class InnerLayoutIdLookup {
        /**
         * Keys must match, character for character, the tag literals that getDataBinder checks.
         * Otherwise a tag resolves to a layout whose binding is then rejected, or the reverse. The
         * initial capacity of 12 covers the twelve entries.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

        static {
            // The "_0" suffix appears in every key and in every tag compared above, so it must be
            // kept when a layout is added.
            sKeys.put("layout/activity_dashboard_0", R.layout.activity_dashboard);
            sKeys.put("layout/activity_login_0", R.layout.activity_login);
            sKeys.put("layout/activity_pdf_viewer_0", R.layout.activity_pdf_viewer);
            sKeys.put("layout/bottomsheet_pdf_details_0", R.layout.bottomsheet_pdf_details);
            sKeys.put("layout/bottomsheet_sort_fragment_0", R.layout.bottomsheet_sort_fragment);
            sKeys.put("layout/dialog_rename_file_0", R.layout.dialog_rename_file);
            sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
            sKeys.put("layout/fragment_pdf_files_0", R.layout.fragment_pdf_files);
            sKeys.put("layout/fragment_recent_0", R.layout.fragment_recent);
            sKeys.put("layout/item_native_ad_0", R.layout.item_native_ad);
            sKeys.put("layout/item_pdf_grid_view_0", R.layout.item_pdf_grid_view);
            sKeys.put("layout/item_pdf_list_view_0", R.layout.item_pdf_list_view);
        }
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Two mappers are returned: one from the data binding base adapters and one from the iText
        // Android library. Their layouts are resolved by those objects, not by the tables in this
        // class. A new instance of each is created on every call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.itextpdf.android.library.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The layouts hold no binding expressions, so no BR id is known here.
        return null;
    }
}
