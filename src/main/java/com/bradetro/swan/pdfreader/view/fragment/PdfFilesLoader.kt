package com.bradetro.swan.pdfreader.view.fragment

import androidx.lifecycle.LiveData
import unnamed.PdfFile
import unnamed.PdfFileAdapter

/**
 * Shows all files in the fragment's list, in the view model's sort order, and scans storage for
 * them again.
 */
fun loadFiles(fragment: PdfFilesFragment) {
    // With no view model bound, nothing is shown and no scan starts.
    val viewModel = fragment.mBinding.viewModel ?: return
    // The observer reads sortExecutor again at each delivery, so later sort changes apply.
    show(fragment, viewModel.pdfFiles, viewModel.sortExecutor)
    viewModel.loadFiles()
}

/**
 * Shows the favourite files in the fragment's list, in the given order.
 */
fun loadFavorites(fragment: PdfFilesFragment, order: Comparator<PdfFile>) {
    val viewModel = fragment.mBinding.viewModel ?: return
    show(fragment, viewModel.favoriteFiles, order)
    viewModel.refreshLists()
}

private fun show(fragment: PdfFilesFragment, files: LiveData<List<PdfFile>>, order: Comparator<PdfFile>) {
    val viewModel = fragment.mBinding.viewModel ?: return
    val adapter = fragment.mBinding.recyclerView.adapter as PdfFileAdapter
    val owner = fragment.viewLifecycleOwner
    // Set before observing; a list that already holds a value delivers it once the owner is
    // started, clearing the flag.
    viewModel.loadingLiveData.value = true
    // Observers of both lists are removed first, so only one list ever feeds the adapter.
    viewModel.pdfFiles.removeObservers(owner)
    viewModel.favoriteFiles.removeObservers(owner)
    files.observe(owner) { list ->
        // the order is read at each delivery, so a new sort applies to the next list
        val sorted = list.sortedWith(if (files === viewModel.pdfFiles) viewModel.sortExecutor else order)
        adapter.setFiles(sorted)
        viewModel.emptyLiveData.value = sorted.isEmpty()
        viewModel.loadingLiveData.value = false
    }
}
