package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;

import com.bradetro.swan.pdfreader.view.activity.DashboardActivity;
import com.bradetro.swan.pdfreader.viewmodel.PdfFilesFragmentVM;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * Run once storage access is held: the storage observer starts watching.
 */
public final class StorageReadyTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final DashboardActivity activity;

    public StorageReadyTask(DashboardActivity activity, Continuation<?> completion) {
        this.activity = activity;
    }

    //access was just granted: load the files and watch storage, as onCreate does when it is held
    public static void onAccessGranted(DashboardActivity activity) {
        // Files are loaded first, on the caller's thread; watching then starts on IO, since
        // startWatching lists every folder below.
        activity.getViewModel().loadFiles(false, false);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new StorageReadyTask(activity, null));
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        ((StorageObserver) activity.storageLazy.getValue()).startWatching();
        return Unit.INSTANCE;
    }
}
