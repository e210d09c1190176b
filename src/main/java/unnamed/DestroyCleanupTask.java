/*
 * Coroutine body that stops the dashboard's storage observer from watching, but only if the lazy
 * that holds it was ever initialized.
 */
package unnamed;

import com.bradetro.swan.pdfreader.view.activity.DashboardActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Run when the dashboard is destroyed: the storage observer stops watching.
 */
public final class DestroyCleanupTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final DashboardActivity activity;

    /**
     * The completion continuation is accepted for the coroutine form but not kept.
     */
    public DestroyCleanupTask(DashboardActivity activity, Continuation<?> completion) {
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Checking isInitialized first keeps getValue from building an observer only to stop it
        // when nothing was ever watched.
        if (activity.storageLazy.isInitialized()) {
            ((StorageObserver) activity.storageLazy.getValue()).stopWatching();
        }
        return Unit.INSTANCE;
    }
}
