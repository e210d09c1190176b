/*
 * Maps layout resources to their generated binding classes for the data binding framework. A
 * static table turns each of five layout resource ids into a small internal code. getDataBinder
 * switches on that code, checks the root view's tag and builds the matching binding. getLayoutId
 * goes the other way, from a tag string to a layout id, through a second table keyed by the same
 * tags, so both tables and the switch must list the same five layouts. collectDependencies hands
 * back one more mapper for the framework to consult.
 */
package com.itextpdf.android.library;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bradetro.swan.pdfreader.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BottomsheetPdfViewerDetailsBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.DialogEnterPasswordBinding;
import unnamed.DialogFileDetailsBinding;
import unnamed.DialogGoToPageBinding;
import unnamed.FragmentPdfBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Internal codes start at 1 because the lookup returns 0 for a layout that is not registered,
     * so 0 must stay free to mean unknown.
     */
    private static final int LAYOUT_BOTTOMSHEETPDFVIEWERDETAILS = 1;
    private static final int LAYOUT_DIALOGENTERPASSWORD = 2;
    private static final int LAYOUT_DIALOGFILEDETAILS = 3;
    private static final int LAYOUT_DIALOGGOTOPAGE = 4;
    private static final int LAYOUT_FRAGMENTPDF = 5;
    /**
     * Filled once in the static block below; keys are layout resource ids and values are the
     * internal codes above.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_pdf_viewer_details, LAYOUT_BOTTOMSHEETPDFVIEWERDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_enter_password, LAYOUT_DIALOGENTERPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_file_details, LAYOUT_DIALOGFILEDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_go_to_page, LAYOUT_DIALOGGOTOPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pdf, LAYOUT_FRAGMENTPDF);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For a layout not registered here, SparseIntArray.get yields 0, which fails the check
        // below and ends in a null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // A view without a tag cannot be matched to its layout variant, so a registered layout
            // with an untagged root fails with an exception instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Example: layoutId R.layout.dialog_go_to_page looks up to 4, so the tag must equal
            // "layout/dialog_go_to_page_0" to build a DialogGoToPageBinding; any other tag throws
            // IllegalArgumentException naming the value received.
            switch(localizedLayoutId) {
                case LAYOUT_BOTTOMSHEETPDFVIEWERDETAILS: {
                    if ("layout/bottomsheet_pdf_viewer_details_0".equals(tag)) {
                        return new BottomsheetPdfViewerDetailsBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for bottomsheet_pdf_viewer_details is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGENTERPASSWORD: {
                    if ("layout/dialog_enter_password_0".equals(tag)) {
                        return new DialogEnterPasswordBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for dialog_enter_password is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGFILEDETAILS: {
                    if ("layout/dialog_file_details_0".equals(tag)) {
                        return new DialogFileDetailsBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for dialog_file_details is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGGOTOPAGE: {
                    if ("layout/dialog_go_to_page_0".equals(tag)) {
                        return new DialogGoToPageBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for dialog_go_to_page is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPDF: {
                    if ("layout/fragment_pdf_0".equals(tag)) {
                        return new FragmentPdfBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_pdf is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // An empty array yields null before any lookup, so view[0] below is never read out of
        // bounds.
        if(view.length == 0) {
            return null;
        }
        // For a registered layout this only checks that the first view has a tag; no binding is
        // built here, so null comes back whenever that check passes.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same value returned for an unknown tag.
        if (tag == null) {
            return 0;
        }
        // A missing key gives null from the map, which becomes 0 rather than being unboxed;
        // "layout/fragment_pdf_0", for example, gives R.layout.fragment_pdf.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list holds one extra mapper, the base adapters mapper, which the framework consults
        // along with this one.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Keyed by the same tag strings that getDataBinder compares against, so a tag that builds a
     * binding there also resolves to its layout id here.
     */
    public static final class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

        static {
            sKeys.put("layout/bottomsheet_pdf_viewer_details_0", R.layout.bottomsheet_pdf_viewer_details);
            sKeys.put("layout/dialog_enter_password_0", R.layout.dialog_enter_password);
            sKeys.put("layout/dialog_file_details_0", R.layout.dialog_file_details);
            sKeys.put("layout/dialog_go_to_page_0", R.layout.dialog_go_to_page);
            sKeys.put("layout/fragment_pdf_0", R.layout.fragment_pdf);
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The layouts hold no binding expressions, so no BR id is known here.
        return null;
    }
}
