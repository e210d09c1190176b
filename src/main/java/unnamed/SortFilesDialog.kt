/*
 * Bottom sheet that shares PdfFilesFragmentVM with the host activity, so the flags it reads and
 * the filters it applies are the ones the file lists use. Opening seeds the three boxes from the
 * view model's flags. Apply passes all three choices, checked or not, to applySortFilters, marks
 * sorting active, refreshes the lists and closes the sheet.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.bradetro.swan.pdfreader.R
import com.bradetro.swan.pdfreader.viewmodel.PdfFilesFragmentVM
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sort sheet: name, date and size, applied to the lists in that order.
 */
class SortFilesDialog : BottomSheetDialogFragment() {

    /**
     * activityViewModels scopes this to the host activity rather than the sheet, so the chosen
     * sort outlives dismissal.
     */
    private val viewModel: PdfFilesFragmentVM by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: BottomsheetSortFragmentBinding =
            DataBindingUtil.inflate(inflater, R.layout.bottomsheet_sort_fragment, container, false)
        binding.sortByName.isChecked = viewModel.sortByNameFlag.get()
        binding.sortByDate.isChecked = viewModel.sortByDateFlag.get()
        binding.sortBySize.isChecked = viewModel.sortBySizeFlag.get()
        binding.applySort.setOnClickListener {
            viewModel.applySortFilters(listOf(
                SortFilter("name", binding.sortByName.isChecked),
                SortFilter("date", binding.sortByDate.isChecked),
                SortFilter("size", binding.sortBySize.isChecked)))
            viewModel.isSortingActive = true
            viewModel.refreshLists()
            dismiss()
        }
        return binding.root
    }

    companion object {
        const val TAG = "SortFilesDialog"
    }
}
