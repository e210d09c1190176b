/*
 * Coroutine body that asks the view model to reload its favourite files.
 */
package unnamed;

import com.bradetro.swan.pdfreader.viewmodel.PdfFilesFragmentVM;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Reads the favourite files into the view model's favoriteFiles.
 */
public final class LoadFavoritesJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final PdfFilesFragmentVM viewModel;

    public LoadFavoritesJob(PdfFilesFragmentVM viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Runs on whichever dispatcher launched the job, which is IO from FavoriteRefreshListener.
        // It returns Unit without suspending, and the continuation is unused.
        viewModel.loadFavorites();
        return Unit.INSTANCE;
    }
}
