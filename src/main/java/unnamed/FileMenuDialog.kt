/*
 * Bottom sheet for the file selected in the activity-shared PdfFilesFragmentVM. It shows the
 * file's name, date and details, and path, and wires favourite, remove, rename and delete actions
 * that update the view model or database and then dismiss the sheet. Result messages go out
 * through the view model's eventChannel rather than being shown here. Rename opens a second dialog
 * whose OK button moves the file and swaps its list entry. The caller's list flags are reset when
 * the sheet goes away, except across a configuration change.
 */
package unnamed

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.bradetro.swan.pdfreader.R
import com.bradetro.swan.pdfreader.viewmodel.PdfFilesFragmentVM
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.Date

/**
 * The menu of the view model's selected file: its details, favourite, rename and delete; opened
 * from the recent or favourite list, also removal from that list (there in place of the favourite
 * action). The list's flag counts for this menu only: it is cleared when the menu goes away.
 */
class FileMenuDialog : BottomSheetDialogFragment() {

    /**
     * activityViewModels shares one instance with the host activity, so the selection and flags
     * set elsewhere in that activity are visible here.
     */
    private val viewModel: PdfFilesFragmentVM by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: BottomsheetPdfDetailsBinding =
            DataBindingUtil.inflate(inflater, R.layout.bottomsheet_pdf_details, container, false)
        // With no selected file the sheet dismisses itself at once and returns the bare layout, so
        // no handler can act on a missing file.
        val file = viewModel.selectedFile ?: return binding.root.also { dismiss() }
        binding.fileName.text = file.name
        binding.fileDetails.text = file.getDate() + "  " + file.getDetails()
        binding.filePath.text = file.path
        // In the favourite list the favourite toggle is hidden and the remove action does that job
        // instead.
        binding.actionFavorite.visibility = if (viewModel.fromFavorite) View.GONE else View.VISIBLE
        binding.actionFavorite.setText(if (file.isFavorite) R.string.remove_favorite else R.string.add_favorite)
        binding.actionFavorite.setOnClickListener {
            viewModel.setFavoriteFileInDB(file, !file.isFavorite)
            dismiss()
        }
        // If both flags are set, the recent text and the recent branch win, because both check
        // fromRecent first.
        binding.actionRemove.visibility = if (viewModel.fromRecent || viewModel.fromFavorite) View.VISIBLE else View.GONE
        binding.actionRemove.setText(if (viewModel.fromRecent) R.string.remove_recent else R.string.remove_favorite)
        binding.actionRemove.setOnClickListener {
            if (viewModel.fromRecent) {
                // The recent flag is cleared on IO in the view model's scope, so the write
                // outlives this dismissed sheet; a new repository is built for each call.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    repository().dao.setRecent(file.name, file.path, false)
                }
            } else {
                viewModel.setFavoriteFileInDB(file, false)
            }
            dismiss()
        }
        binding.actionRename.setOnClickListener { showRenameDialog(file) }
        binding.actionDelete.setOnClickListener {
            // Works on the file system directly; the list entry is dropped only when delete
            // returns true, and either outcome is reported.
            val deleted = File(file.path).delete()
            if (deleted) viewModel.removeFile(file.path)
            // trySend does not suspend; if the channel cannot take the message it is dropped
            // rather than blocking the click.
            viewModel.eventChannel.trySend(getString(if (deleted) R.string.file_deleted else R.string.file_not_deleted))
            dismiss()
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // isChangingConfigurations is true during a rotation, when the sheet is recreated and
        // still needs the flags.
        if (!requireActivity().isChangingConfigurations) {
            viewModel.fromRecent = false
            viewModel.fromFavorite = false
        }
        super.onDismiss(dialog)
    }

    /**
     * Builds a repository over the DAO of the database returned by
     * PdfFilesDatabase.instanceHolder.
     */
    private fun repository() = PdfRepository(
        com.itextpdf.android.library.database.PdfFilesDatabase.instanceHolder.getDatabase(requireContext()).pdfFileDao())

    private fun showRenameDialog(file: PdfFile) {
        val binding: DialogRenameFileBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.dialog_rename_file, null, false)
        // Only an all-lowercase or all-uppercase extension is stripped. For example, report.Pdf
        // shows as report.Pdf, and rename keeps that name because its check ignores case.
        binding.fileName.setText(file.name.removeSuffix(".pdf").removeSuffix(".PDF"))
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.rename)
            .setView(binding.root)
            .setPositiveButton(R.string.ok) { _, _ -> rename(file, binding.fileName.text.toString().trim()) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    //the new entry keeps the file's flags: movedFile is set before the file is moved
    private fun rename(file: PdfFile, newName: String) {
        val source = File(file.path)
        // The target stays in the source folder; for example, notes becomes notes.pdf, while
        // Notes.PDF is kept as typed.
        val target = File(source.parentFile, if (newName.endsWith(".pdf", true)) newName else "$newName.pdf")
        viewModel.movedFile = file
        // An empty name or an existing target is refused before renameTo is tried, so renameTo
        // runs only for a new name that is free.
        val renamed = newName.isNotEmpty() && !target.exists() && source.renameTo(target)
        if (renamed) {
            viewModel.removeFile(file.path)
            // The replacement entry copies the old one but takes its name, path and modification
            // time from the renamed file.
            viewModel.addFile(file.copy(name = target.name, path = target.absolutePath, modifiedTime = Date(target.lastModified())))
        } else {
            // On failure the marker is cleared, so no later step treats the file as moved.
            viewModel.movedFile = null
        }
        viewModel.eventChannel.trySend(getString(if (renamed) R.string.file_renamed else R.string.file_not_renamed))
        dismiss()
    }

    companion object {
        const val TAG = "FileMenuDialog"
    }
}
