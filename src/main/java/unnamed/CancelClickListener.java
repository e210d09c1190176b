package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

/**
 * A dialog's cancel button: closes the dialog and changes nothing.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    private final Fragment fragment;

    public CancelClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing is all it does, so anything typed into the dialog is dropped.
        dialog.dismiss();
    }
}
