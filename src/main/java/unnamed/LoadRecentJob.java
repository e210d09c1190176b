/*
 * Runs as a coroutine body: when invoked it has the view model load its recent files, then returns
 * Unit. The constructor keeps only the view model.
 */
package unnamed;

import com.bradetro.swan.pdfreader.viewmodel.PdfFilesFragmentVM;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Reads the files opened in the last 7 days into the view model's recentFiles.
 */
public final class LoadRecentJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final PdfFilesFragmentVM viewModel;

    public LoadRecentJob(PdfFilesFragmentVM viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        viewModel.loadRecent();
        // Returning Unit instead of a suspension marker tells the coroutine machinery that this
        // body finished at once.
        return Unit.INSTANCE;
    }
}
