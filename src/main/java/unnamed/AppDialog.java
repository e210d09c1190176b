package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The old screens' dialogs.
 */
public final class AppDialog {
    /**
     * Static holder only; never instantiated.
     */
    private AppDialog() {
    }

    /**
     * AppCompat's AlertDialog.Builder under the names they call: b(view) its view, b(text, l) the
     * positive button, a(text, l) the negative one, a() creating and c() showing the dialog.
     */
    public static class DialogBuilder extends AlertDialog.Builder {
        public DialogBuilder(Context context) {
            super(context);
        }

        /**
         * The b and a overloads differ by parameters: b(View) sets the view, b(int, listener) the
         * positive button.
         */
        public DialogBuilder b(View view) {
            setView(view);
            return this;
        }

        public DialogBuilder b(int textId, DialogInterface.OnClickListener listener) {
            setPositiveButton(textId, listener);
            return this;
        }

        public DialogBuilder a(int textId, DialogInterface.OnClickListener listener) {
            setNegativeButton(textId, listener);
            return this;
        }

        public AlertDialog a() {
            return create();
        }

        public AlertDialog c() {
            return show();
        }
    }
}
