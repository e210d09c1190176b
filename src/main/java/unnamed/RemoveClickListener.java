/*
 * The delete runs on the AsyncTask thread pool. Only after it returns is a RecentListRunnable
 * posted to the main looper, which reads the list again and posts it on the bus. This order keeps
 * the removed file out of the refreshed list.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.bradetro.swan.pdfreader.fragment.RecentFragment;

/**
 * The remove dialog's OK: takes the file out of the recent list, then lists the rest again.
 */
public class RemoveClickListener implements DialogInterface.OnClickListener {
    private final RecentFragment fragment;
    private final PdfFile file;

    public RemoveClickListener(RecentFragment fragment, PdfFile file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = fragment.getContext();
        // Detached fragment: the dialog click deletes nothing.
        if (context == null) return;
        PdfDatabase database = PdfDatabase.getInstance(context);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            database.deleteRecentPdf(file);
            new Handler(Looper.getMainLooper()).post(new RecentListRunnable(fragment));
        });
    }
}
