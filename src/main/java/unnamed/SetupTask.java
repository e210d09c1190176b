/*
 * Coroutine body invoked with a scope and a continuation. It reads the application object and asks
 * its app-open manager to load an ad, unless the premium flag or the ads-removed setting is on, or
 * no manager exists. It completes synchronously and returns Unit, so it never suspends.
 */
package unnamed;

import com.bradetro.swan.pdfreader.common.PdfApplication;
import com.bradetro.swan.pdfreader.view.activity.DashboardActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Run once the dashboard is set up: unless ads are off, the app-open ad is loaded for it.
 */
public final class SetupTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final DashboardActivity activity;

    public SetupTask(DashboardActivity activity, Continuation<?> completion) {
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        PdfApplication app = (PdfApplication) activity.getApplication();
        if (!PremiumStatus.isPremium && !AppConfig.adsRemoved && app.appOpenManager != null) {
            app.appOpenManager.loadAd();
        }
        return Unit.INSTANCE;
    }
}
