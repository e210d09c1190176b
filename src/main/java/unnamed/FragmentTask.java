package unnamed;

import android.os.AsyncTask;
import android.os.Environment;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Date;
import java.util.Locale;

/**
 * The old screens' cancellable file load: walks external storage for PDFs and posts each one found
 * (action.search.pdf.file.founded), or that none was found (action.no.pdf.file.found).
 */
public class FragmentTask extends AsyncTask<Void, PdfFile, Integer> {
    private final File root;

    public FragmentTask() {
        // With no root given, the whole external storage directory is walked.
        this(Environment.getExternalStorageDirectory());
    }

    public FragmentTask(File root) {
        this.root = root;
    }

    //cancels the load; nothing more is posted
    public void a() {
        cancel(true);
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return scan(root);
    }

    private int scan(File directory) {
        File[] files = directory == null ? null : directory.listFiles();
        // listFiles gives null for unreadable or non-directory paths, and those count as zero
        // found.
        if (files == null) return 0;
        int found = 0;
        for (File file : files) {
            // Checked at every entry, so a cancel stops the walk promptly, even deep in the
            // recursion.
            if (isCancelled()) break;
            if (file.isDirectory()) {
                found += scan(file);
            } else if (file.getName().toLowerCase(Locale.ROOT).endsWith(".pdf")) {
                publishProgress(toPdfFile(file));
                found++;
            }
        }
        return found;
    }

    //the old screens' entry for a file on storage
    public static PdfFile toPdfFile(File file) {
        return new PdfFile(file.getName(), file.length(), new Date(file.lastModified()), "mypdf", file.getAbsolutePath());
    }

    @Override
    protected void onProgressUpdate(PdfFile... files) {
        // Runs on the main thread, one file per publish.
        EventBus.getDefault().post(new BusEvent("action.search.pdf.file.founded", files[0]));
    }

    @Override
    protected void onPostExecute(Integer found) {
        // A cancelled task gets onCancelled instead, so no "none found" event is posted for it.
        if (found == 0) EventBus.getDefault().post(new BusEvent("action.no.pdf.file.found", null));
    }
}
