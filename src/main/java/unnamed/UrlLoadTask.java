/*
 * Runs a URL fetch off the main thread and loads the resulting URL into the owner's WebView once
 * it finishes.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class UrlLoadTask extends AsyncTask<Void, Void, String> {
    public final UrlLoader owner;

    public UrlLoadTask(UrlLoader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final String doInBackground(Void... voids) {
        try {
            // Waits for fetchUrl's result at most the number of milliseconds held under
            // urlTimeoutKey; on timeout, interruption or failure the error is only logged and
            // setResult is skipped.
            UrlLoader.setResult(owner, UrlLoader.fetchUrl(this.owner)
                    .get(RemoteConfigs.getInstance().get(ConfigKeys.urlTimeoutKey), TimeUnit.MILLISECONDS));
        } catch (InterruptedException | ExecutionException | TimeoutException ex) {
            Logger.warn("", ex);
        }
        return owner.getLoadedUrl();
    }

    @Override
    public final void onPostExecute(String url) {
        // Runs on the main thread; a null URL or a missing WebView loads nothing.
        if (UrlLoader.getWebView(owner) != null && url != null) {
            UrlLoader.getWebView(owner).loadUrl(url);
        }
    }
}
