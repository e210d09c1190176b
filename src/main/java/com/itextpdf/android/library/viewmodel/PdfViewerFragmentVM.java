package com.itextpdf.android.library.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.concurrent.Executors;

import unnamed.PdfFile;
import unnamed.PdfRepository;

/**
 * The viewer's state: the file it shows, which is recorded as opened now so the recent list
 * shows it.
 */
public class PdfViewerFragmentVM extends ViewModel {
    private final PdfRepository pdfRepository;
    public PdfFile currentFile;
    public final MutableLiveData<PdfFile> pdfFile = new MutableLiveData<>();

    public PdfViewerFragmentVM(Application application, PdfRepository pdfRepository) {
        this.pdfRepository = pdfRepository;
    }

    //holds the file to show
    public static void g(PdfViewerFragmentVM viewModel, PdfFile file) {
        viewModel.currentFile = file;
    }

    //hands the file to the screen
    public void f(PdfFile file) {
        // setValue must be called on the main thread.
        pdfFile.setValue(file);
    }

    //records the current file as opened now
    public void e() {
        PdfFile file = currentFile;
        // Without a current file nothing is recorded.
        if (file == null) return;
        // The time is taken at the call, not when the write runs.
        long now = System.currentTimeMillis();
        // A new executor per call keeps the database write off the calling thread.
        Executors.newSingleThreadExecutor().execute(() -> pdfRepository.dao.setOpened(file.getPath(), now));
    }
}
