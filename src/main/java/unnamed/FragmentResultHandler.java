/*
 * Fragment result listener for the viewer activity that shows a result bundle's message string as
 * a short toast.
 */
package unnamed;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import com.bradetro.swan.pdfreader.view.activity.PdfViewerActivity;

/**
 * Results the viewer sends under pdf_request_key: a message is shown to the user.
 */
public final class FragmentResultHandler implements FragmentResultListener {
    public static final String KEY_MESSAGE = "message";
    private final PdfViewerActivity activity;

    public FragmentResultHandler(PdfViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        String message = result.getString(KEY_MESSAGE);
        // A result without a message is ignored, and the request key is not checked, so every key
        // this listener is registered for is handled the same way.
        if (message != null) Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
