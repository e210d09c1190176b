/*
 * Runs as a coroutine body that puts the given viewer fragment into the activity's pdf_container,
 * replacing any fragment already there, then returns Unit without suspending.
 */
package unnamed;

import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.view.activity.PdfViewerActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Shows the viewer fragment in the viewer screen.
 */
public final class OpenFileCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final PdfViewerActivity activity;
    private final com.itextpdf.android.library.fragments.a fragment;

    public OpenFileCoroutine(PdfViewerActivity activity, com.itextpdf.android.library.fragments.a fragment, Continuation<?> completion) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.pdf_container, fragment)
                .commitAllowingStateLoss();
        return Unit.INSTANCE;
    }
}
