/*
 * Passes each received intent's action and its StorageObserver.EXTRA_PATH string to the listener
 * given at construction.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the local broadcasts of StorageObserver on to the listener.
 */
public class PdfEventReceiver extends BroadcastReceiver {
    private final PdfFileEventListener listener;

    public PdfEventReceiver(PdfFileEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Neither value is checked here, so a missing extra reaches the listener as null.
        listener.onFileEvent(intent.getAction(), intent.getStringExtra(StorageObserver.EXTRA_PATH));
    }
}
