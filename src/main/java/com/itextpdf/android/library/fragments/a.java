/*
 * Shows a PDF in a fragment. Its arguments give the document's uri, title, size and help text. A
 * single background thread renders every page to a bitmap with the PDF library, and the result is
 * posted back to the view's thread, where each page is added as an image below the info text. The
 * nested builder fills the argument bundle before the fragment is created, and pageCount changes
 * only once the pages are on screen.
 */
package com.itextpdf.android.library.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bradetro.swan.pdfreader.R;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.FragmentPdfBinding;

/**
 * The PDF viewer: the document's title, size and help text, then its pages, one image a page.
 */
public class a extends Fragment {
    public static final String ARG_URI = "pdf_uri";
    public static final String ARG_TITLE = "pdf_title";
    public static final String ARG_SIZE = "pdf_size";
    public static final String ARG_HELP = "pdf_help";

    /**
     * A single thread runs render jobs one at a time, off the main thread.
     */
    private final ExecutorService renderer = Executors.newSingleThreadExecutor();
    public FragmentPdfBinding binding;
    //pages of the open document, -1 until it is read
    public volatile int pageCount = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pdf, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        Uri uri = args.getParcelable(ARG_URI);
        binding.pdfTitle.setText(args.getString(ARG_TITLE));
        binding.pdfInfo.setText(args.getString(ARG_HELP));
        int size = args.getInt(ARG_SIZE);
        android.content.Context context = requireContext().getApplicationContext();
        renderer.execute(() -> {
            List<Bitmap> pages = new ArrayList<>();
            String info;
            // The resource loader is initialised before any document is loaded.
            PDFBoxResourceLoader.init(context);
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 PDDocument document = PDDocument.load(in)) {
                PDFRenderer pdfRenderer = new PDFRenderer(document);
                // Every page is rendered into memory before anything is shown, so a long document
                // holds all of its bitmaps at once.
                for (int i = 0; i < document.getNumberOfPages(); i++) pages.add(pdfRenderer.renderImage(i));
                // For example, 12 pages and a size of 250000 bytes give the pages string followed
                // by "  244 KB"; a size of 0 or less adds nothing.
                info = getResources().getString(R.string.pages, pages.size()) + (size > 0 ? "  " + size / 1024 + " KB" : "");
            } catch (Exception e) {
                // On failure the info becomes the exception's message, and any pages rendered
                // before the failure are still shown.
                info = e.getMessage();
            }
            String shownInfo = info;
            // post hands the result back to the view's UI thread.
            view.post(() -> showPages(pages, shownInfo));
        });
    }

    private void showPages(List<Bitmap> pages, String info) {
        // The view can be destroyed before rendering ends; onDestroyView clears binding, and the
        // result is then dropped.
        if (binding == null) return;
        // The help text stays below the page count or error message.
        binding.pdfInfo.setText(info + "\n" + requireArguments().getString(ARG_HELP));
        for (Bitmap page : pages) {
            ImageView image = new ImageView(requireContext());
            image.setAdjustViewBounds(true);
            image.setImageBitmap(page);
            binding.pages.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Set last, after the images have been added.
        pageCount = pages.size();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Builds the viewer for a document: its uri (e), title (b), size in bytes (c) and help text (d).
     */
    public static final class a_2 {
        private final Bundle args = new Bundle();

        public a_2 e(Uri uri) {
            args.putParcelable(ARG_URI, uri);
            return this;
        }

        public a_2 b(String title) {
            args.putString(ARG_TITLE, title);
            return this;
        }

        public a_2 c(int size) {
            args.putInt(ARG_SIZE, size);
            return this;
        }

        public a_2 d(String helpText) {
            args.putString(ARG_HELP, helpText);
            return this;
        }

        /**
         * Each call makes a new fragment that is given this builder's bundle.
         */
        public a a() {
            a fragment = new a();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
