/*
 * Supplies every view model requested through this activity's default factory. Each one is built
 * on a repository over the DAO of the database that the holder returns for the application
 * context.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bradetro.swan.pdfreader.viewmodel.PdfFilesFragmentVM;
import com.itextpdf.android.library.database.PdfFilesDatabase;
import com.itextpdf.android.library.viewmodel.PdfViewerFragmentVM;

/**
 * The app's activity base: its view models, and those of the fragments it hosts, are built with a
 * repository over the app's database.
 */
public class BaseActivity extends AppCompatActivity {

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // A new repository is made on each create call, so two view models never share
                // one.
                PdfRepository repository = new PdfRepository(
                        PdfFilesDatabase.instanceHolder.getDatabase(getApplicationContext()).pdfFileDao());
                // Only the viewer's class gets PdfViewerFragmentVM; any other requested class
                // receives PdfFilesFragmentVM.
                if (modelClass == PdfViewerFragmentVM.class) {
                    return (T) new PdfViewerFragmentVM(getApplication(), repository);
                }
                return (T) new PdfFilesFragmentVM(getApplication(), repository);
            }
        };
    }
}
