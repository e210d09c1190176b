/*
 * Shows the PDF files held by the activity-scoped PdfFilesFragmentVM in a RecyclerView. The layout
 * is a single-column list or a two-column staggered grid, and the choice is persisted under the
 * "view_type" preference. The first view creation and swipe-to-refresh start loadFiles or
 * loadFavorites, while the view model's loading and empty LiveData drive the refresh spinner and
 * menu rebuilds. The options menu offers live search filtering, a sort dialog and the layout
 * toggle. Adapter callbacks open a file in PdfViewerActivity, flip its favorite flag through the
 * view model, or record it as selectedFile before opening FileMenuDialog.
 */
package com.bradetro.swan.pdfreader.view.fragment

import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bradetro.swan.pdfreader.R
import com.bradetro.swan.pdfreader.view.activity.DashboardActivity
import com.bradetro.swan.pdfreader.view.activity.PdfViewerActivity
import com.bradetro.swan.pdfreader.viewmodel.PdfFilesFragmentVM
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import unnamed.FileMenuDialog
import unnamed.FragmentPdfFilesBinding
import unnamed.PdfFile
import unnamed.PdfFileAdapter
import unnamed.PreferenceUtil
import unnamed.SortFilesDialog
import unnamed.ViewTypeHelper

class PdfFilesFragment : BaseFragment(), PdfFileAdapter.PdfFileAdapterListener {


    /**
     * A single instance is shared by every fragment of the host activity, so the flags and
     * selectedFile set here outlive this fragment's view.
     */
    private val viewModel: PdfFilesFragmentVM by activityViewModels()

    /**
     * Built on first access with requireContext(), so it must not be touched before the fragment
     * is attached; it is first used in onViewCreated.
     */
    private val adapter by lazy { PdfFileAdapter(requireContext(), this) }
    /**
     * Assigned in onCreateView, and reading it earlier throws.
     */
    internal lateinit var mBinding: FragmentPdfFilesBinding

    /**
     * Set true when the search action expands and false when it collapses.
     */
    private var isSearchExpanded = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu, onPrepareOptionsMenu and onOptionsItemSelected
        // are not invoked for this fragment.
        setHasOptionsMenu(true)
        Log.d(
            TAG, "onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "onCreateView")
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_pdf_files, container,
            false)
        // Layout binding expressions read their state from the shared view model.
        mBinding.viewModel = viewModel
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated")
        mBinding.recyclerView.adapter = adapter

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }

        // A stored true selects the grid with viewType 2, and false selects the list with viewType
        // 1; the same key is rewritten by the layout toggle.
        if (PreferenceUtil.getBoolean(requireContext(), "view_type")) {
            adapter.viewType = 2
            mBinding.recyclerView.layoutManager = StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL)
        } else {
            adapter.viewType = 1
            mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        }

        mBinding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(),
            R.color.colorPrimary))
        // With isSortingActive false and isFavoriteOnly true, the refresh calls loadFavorites with
        // the view model's sortExecutor. Every other combination calls loadFiles.
        mBinding.swipeRefresh.setOnRefreshListener {

            if (viewModel.isSortingActive) {
                loadFiles(this)
            } else {
                if (viewModel.isFavoriteOnly) {
                    loadFavorites(this, viewModel.sortExecutor)
                } else {
                    loadFiles(this)
                }
            }


        }

        // lifecycleScope follows the fragment rather than its view, and the launch runs on every
        // onViewCreated, so a recreated view loads the files again.
        lifecycleScope.launch {
            loadFiles(this@PdfFilesFragment)
        }

        // The value is cast to Boolean to drive the spinner. The menu is then invalidated so it is
        // rebuilt for the new loading state.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { data ->
            mBinding.swipeRefresh.isRefreshing = data as Boolean
            val menuHost: MenuHost = requireActivity()
            menuHost.invalidateMenu()
        }

        // Each emission only triggers a menu rebuild.
        viewModel.emptyLiveData.observe(viewLifecycleOwner) { isEmpty ->
            val menuHost: MenuHost = requireActivity()
            menuHost.invalidateMenu()
        }


    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause")
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop")
    }

    // Called when the Fragment is no longer in use. This is called after onStop() and before onDetach().
    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy")
    }

    // Called when the view previously created by onCreateView() has been detached from the fragment.
    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "onDestroyView")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Log.d(TAG, "onCreateOptionsMenu()")
        inflater.inflate(R.menu.all_files_menu, menu)

        val sortItem = menu.findItem(R.id.action_sort)
        val typeItem = menu.findItem(R.id.action_view_type)

        val searchItem = menu.findItem(R.id.action_search)

        // The menu resource must declare a SearchView as this item's action view, or the cast
        // throws.
        val searchView = searchItem.actionView as SearchView

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                Log.d(TAG,
                    "onQueryTextSubmit() query $query")
                // A new Filter over the adapter is made for each query, and both submit and every
                // keystroke filter the list. Returning false leaves the SearchView's default
                // handling in place.
                val filter = PdfFileAdapter.Filter(adapter)
                filter.filter(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                Log.d(TAG,
                    "onQueryTextChange() query $newText")
                val filter = PdfFileAdapter.Filter(adapter)
                filter.filter(newText)
                return false
            }
        })

        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                Log.d(TAG,
                    "onMenuItemActionExpand()")
                isSearchExpanded = true
                // Sort and layout items are hidden while search is open. Collapsing invalidates
                // the options menu, which rebuilds it and makes them visible again.
                sortItem.isVisible = false
                typeItem.isVisible = false
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                Log.d(TAG,
                    "onMenuItemActionCollapse()")
                isSearchExpanded = false
                activity?.invalidateOptionsMenu()
                return true
            }
        })
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The icon follows the current adapter.viewType, where 2 selects the grid icon and
        // anything else the list icon.
        val viewType = adapter.viewType
        Log.d(TAG, "view type " + ViewTypeHelper.toName(viewType))
        menu.findItem(R.id.action_view_type)
            .setIcon(if (adapter.viewType == 2) R.drawable.ic_menu_grid else R.drawable.ic_menu_list)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // A click rejected by preventMultipleClick reports the item as not handled.
        if (!preventMultipleClick()) return false

        Log.d(TAG, "onOptionsItemSelected()")
        when (item.itemId) {
            R.id.action_sort -> {
                val newFragment = SortFilesDialog()
                newFragment.show(parentFragmentManager, SortFilesDialog.TAG)
            }

            R.id.action_view_type -> {
                // Each toggle writes the preference, swaps the layout manager and rebinds every
                // item with the new viewType. It then invalidates the menu so onPrepareOptionsMenu
                // updates the icon.
                if (adapter.viewType == 2) {
                    PreferenceUtil.setBoolean(requireContext(), "view_type", false)
                    adapter.viewType = 1
                    mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
                } else {
                    PreferenceUtil.setBoolean(requireContext(), "view_type", true)
                    adapter.viewType = 2
                    mBinding.recyclerView.layoutManager = StaggeredGridLayoutManager(2,
                        StaggeredGridLayoutManager.VERTICAL)
                }

                adapter.notifyDataSetChanged()

                activity?.invalidateOptionsMenu()
            }
        }

        // False is returned even for handled items.
        return false
    }

    override fun onFileMenuClick(view: View, pdfFile: PdfFile) {
        // Clicks less than 1000 ms apart are dropped. For example, after an accepted click at 5000
        // ms, a click at 5800 is ignored and one at 6000 is accepted, and lastClickTime changes
        // only on accepted clicks.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()

        // With both flags cleared, the next swipe refresh takes the loadFiles path.
        viewModel.isSortingActive = false
        viewModel.isFavoriteOnly = false
        viewModel.selectedFile = pdfFile

        val newFragment = FileMenuDialog()
        newFragment.show(parentFragmentManager, FileMenuDialog.TAG)
    }

    override fun onFavoriteClick(pdfFile: PdfFile) {
        // The view model receives the negation of the file's current favorite flag.
        viewModel.setFavoriteFileInDB(pdfFile, !pdfFile.isFavorite)
    }

    override fun onFileClick(pdfFile: PdfFile) {

        // Nothing is launched when the fragment is not attached to an activity.
        activity?.let { activity ->
            val isDashboard = activity is DashboardActivity
            PdfViewerActivity.Launcher.start(
                requireActivity(),
                pdfFile)
        }
    }

    companion object {

        private const val TAG = "PdfFilesFragmentVMFr"
    }


}
