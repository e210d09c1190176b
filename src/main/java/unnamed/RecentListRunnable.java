/*
 * Reads the context on the calling thread, then runs the database query on the shared AsyncTask
 * pool. It then hops back to the main looper to post the BusEvent, so EventBus subscribers get the
 * list on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.bradetro.swan.pdfreader.fragment.RecentFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Reads PdfDatabase's recent files off the main thread and posts them to the old RecentFragment
 * (action.recent.pdf.files.list).
 */
public class RecentListRunnable implements Runnable {
    private final RecentFragment fragment;

    public RecentListRunnable(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Context context = fragment.getContext();
        // A detached fragment has no context to open the database with, so nothing is read or
        // posted.
        if (context == null) return;
        PdfDatabase database = PdfDatabase.getInstance(context);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            List<PdfFile> files = database.getRecentPdfs();
            new Handler(Looper.getMainLooper()).post(() ->
                    EventBus.getDefault().post(new BusEvent("action.recent.pdf.files.list", files)));
        });
    }
}
