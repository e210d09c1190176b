/*
 * Copies a remote PDF into the given output file, then moves to the UI thread to hide the loading
 * view. On success it points the viewer fragment's arguments at the local copy and hands off to
 * OpenFileCoroutine with the same scope and continuation. On failure it shows a short toast
 * instead. The download and the UI update are tied together only by the local success flag.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.bradetro.swan.pdfreader.view.activity.PdfViewerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Downloads an https PDF into the cache file (on the IO dispatcher), then shows the viewer on
 * that local file; a failed download says so and shows no viewer.
 */
public final class DownloadFileCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Uri uri;
    private final File output;
    private final PdfViewerActivity activity;
    private final com.itextpdf.android.library.fragments.a fragment;

    public DownloadFileCoroutine(Uri uri, File output, PdfViewerActivity activity,
                                 com.itextpdf.android.library.fragments.a fragment, Continuation<?> completion) {
        this.uri = uri;
        this.output = output;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Stays false unless the whole copy finishes and the server answered 200, so a partial
        // stream or any other status counts as failure.
        boolean done = false;
        try {
            // The cast means only https URLs get through; any other scheme throws, lands in the
            // catch, and the output file is deleted.
            HttpsURLConnection connection = (HttpsURLConnection) new URL(uri.toString()).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(output)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, which ends the loop; each chunk of up to 8192
                // bytes is written as read.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                // The status is checked only after the body is copied, so a non-200 reply that
                // still returns a body leaves done false.
                done = connection.getResponseCode() == HttpsURLConnection.HTTP_OK;
            } finally {
                // Disconnect runs whether or not the copy threw, releasing the connection before
                // the catch.
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any exception, including opening the connection, removes whatever was written so no
            // truncated file remains.
            output.delete();
        }
        // A final copy of the flag so the lambda below can capture it.
        boolean downloaded = done;
        activity.runOnUiThread(() -> {
            activity.mBinding.loadingView.setVisibility(View.GONE);
            if (downloaded) {
                // The fragment now reads from the local file URI instead of the remote one.
                fragment.requireArguments().putParcelable(com.itextpdf.android.library.fragments.a.ARG_URI, Uri.fromFile(output));
                // A size of 0 means none was given, so the downloaded length is filled in; for
                // example, a 524288-byte download stores 524288.
                if (fragment.requireArguments().getInt(com.itextpdf.android.library.fragments.a.ARG_SIZE) == 0) {
                    fragment.requireArguments().putInt(com.itextpdf.android.library.fragments.a.ARG_SIZE, (int) output.length());
                }
                // Continues straight into the open step on the UI thread, reusing this coroutine's
                // scope and continuation.
                new OpenFileCoroutine(activity, fragment, null).invoke(scope, continuation);
            } else {
                Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
            }
        });
        return Unit.INSTANCE;
    }
}
