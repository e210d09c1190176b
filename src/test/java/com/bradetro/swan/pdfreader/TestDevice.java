package com.bradetro.swan.pdfreader;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.itextpdf.android.library.database.PdfFilesDatabase;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.PdfDatabase;

/**
 * The device a test runs on: its storage mounted at the paths the app scans, the app's two
 * databases opened anew, and the PDFs the test makes there removed afterwards.
 */
public final class TestDevice extends ExternalResource {
    /**
     * ROOT is the primary external storage path the app scans; mount points the shadow environment
     * at it.
     */
    public static final File ROOT = new File("/storage/emulated/0");
    private final List<File> made = new ArrayList<>();

    /** The device storage, as the host mounts it, at ROOT. */
    public static void mount() {
        ROOT.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(ROOT.toPath());
        ShadowEnvironment.addExternalDir(ROOT.getPath());
    }

    /** The device on a network with internet access. */
    public static void online() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @Override
    protected void before() {
        mount();
        // Both singletons are cleared so each test opens its databases anew, not ones left from
        // the test before.
        PdfFilesDatabase.instance = null;
        PdfDatabase.instance = null;
    }

    @Override
    protected void after() {
        // Longest paths first, so files go before their folders and inner folders before outer
        // ones; File.delete fails on a folder not yet empty.
        made.sort(Comparator.comparingInt((File f) -> f.getPath().length()).reversed());
        for (File file : made) file.delete();
        made.clear();
        if (PdfFilesDatabase.instance != null) PdfFilesDatabase.instance.close();
        PdfFilesDatabase.instance = null;
        if (PdfDatabase.instance != null) PdfDatabase.instance.close();
        PdfDatabase.instance = null;
    }

    public File pdf(String relativePath) throws IOException {
        return pdf(new File(ROOT, relativePath));
    }

    /** A PDF outside ROOT, such as on an SD card. */
    public File pdf(File file) throws IOException {
        // Each missing parent folder is noted so after() removes it too; folders that already
        // existed are kept.
        for (File dir = file.getParentFile(); !dir.exists(); dir = dir.getParentFile()) made.add(dir);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "%PDF-1.4\n%%EOF\n".getBytes());
        made.add(file);
        return file;
    }
}
