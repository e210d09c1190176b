package com.bradetro.swan.pdfreader;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** PDFs made for a test under the device storage paths the app scans, removed afterwards. */
public final class StorageFiles {
    public static final File ROOT = new File("/storage/emulated/0");
    private final List<File> made = new ArrayList<>();

    /** The device storage, as the host mounts it, at ROOT. */
    public static void mount() {
        ROOT.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(ROOT.toPath());
        ShadowEnvironment.addExternalDir(ROOT.getPath());
    }

    public File pdf(String relativePath) throws IOException {
        File file = new File(ROOT, relativePath);
        for (File dir = file.getParentFile(); !dir.exists(); dir = dir.getParentFile()) made.add(dir);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "%PDF-1.4\n%%EOF\n".getBytes());
        made.add(file);
        return file;
    }

    public void removeAll() {
        made.sort(Comparator.comparingInt((File f) -> f.getPath().length()).reversed());
        for (File file : made) file.delete();
        made.clear();
    }
}
