package com.bradetro.swan.pdfreader.viewmodel

import android.app.Application
import android.os.Build
import android.util.Log
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.File
import java.util.Date
import java.util.Locale
import unnamed.PdfFile
import unnamed.PdfRepository
import unnamed.SortFilter

class PdfFilesFragmentVM(
    application: Application,
    private val pdfRepository: PdfRepository
) : ViewModel() {

    //flag indicators
    var isSortingActive = false
    var isFavoriteOnly = false

    //files held by the view model
    var pendingFile: PdfFile? = null
    var selectedFile: PdfFile? = null

    //the file being renamed or moved; its new entry takes over its flags
    @JvmField
    var movedFile: PdfFile? = null

    //the list the file menu was opened from, so it acts on that list
    @JvmField
    var fromRecent = false
    @JvmField
    var fromFavorite = false

    //progress and visibility for scanning cards
    val scanProgress = ObservableInt(View.GONE)
    val scanStatus = ObservableInt(View.GONE)

    //sort and favorite flags for binding
    val sortByNameFlag = ObservableBoolean(false)
    val sortByDateFlag = ObservableBoolean(false)
    val sortBySizeFlag = ObservableBoolean(false)
    val favoriteOnlyFlag = ObservableBoolean(false)

    // events communication between viewModel activity/fragments
    val eventChannel = Channel<Any>()

    //live-data for ui flags and for pdf files, favorites and recent files requested from the database
    var loadingLiveData = MutableLiveData<Boolean>()
    var emptyLiveData = MutableLiveData<Boolean>()
    var errorLiveData = MutableLiveData<Boolean>()
    var refreshLiveData = MutableLiveData<Boolean>()
    private val pdfFilesLiveData = MutableLiveData<List<PdfFile>>()
    val pdfFiles: LiveData<List<PdfFile>> = pdfFilesLiveData
    private val favoriteFilesLiveData = MutableLiveData<List<PdfFile>>()
    val favoriteFiles: LiveData<List<PdfFile>> = favoriteFilesLiveData
    private val recentFilesLiveData = MutableLiveData<List<PdfFile>>()
    val recentFiles: LiveData<List<PdfFile>> = recentFilesLiveData

    //true while the favorite or recent list is being read
    @JvmField
    val favoriteState = MutableLiveData<Boolean>()
    @JvmField
    val recentState = MutableLiveData<Boolean>()

    //the order the checked sort filters give: name, then date (newest first), then size (largest first)
    val sortExecutor: Comparator<PdfFile>
        get() {
            var order = Comparator<PdfFile> { _, _ -> 0 }
            if (sortByNameFlag.get()) order = order.thenBy(String.CASE_INSENSITIVE_ORDER) { it.name }
            if (sortByDateFlag.get()) order = order.thenByDescending { it.modifiedTime }
            if (sortBySizeFlag.get()) order = order.thenByDescending { it.size }
            return order
        }

    //app cache path, skipped while scanning
    val cachePath =
        ((application.externalCacheDir ?: application.cacheDir).absolutePath)

    /**
     * An extension in the companion, so it is called on an instance and reaches its members
     * through this.
     */
    companion object {

        //scan all directories with pdf files
        fun PdfFilesFragmentVM.startScanDirectories(isMarshmallowOrLater: Boolean = false,keepProgress : Boolean = false) {
            Log.d("PdfFilesFragmentVM", " startScanDirectories() directories scanning start")
            // keepProgress lets a caller rescan without resetting the counter.
            if(!keepProgress) scanProgress.set(0)
            scanStatus.set(View.GONE)

            //scan whatsApp, download and documents folders if running android 6(marshmallow) or later
            if (isMarshmallowOrLater) {
                val whatsappFolder =
                    File("/storage/emulated/0/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Documents")
                if (whatsappFolder.exists()) scanPdfFile(whatsappFolder)

                val whatsapp4bFolder =
                    File("/storage/emulated/0/Android/media/com.whatsapp.w4b/WhatsApp/Business/Media/WhatsApp Business Documents")
                if (whatsapp4bFolder.exists()) scanPdfFile(whatsapp4bFolder)

                val whatsappOldFolder =
                    File("/storage/emulated/0/WhatsApp/Media/WhatsApp Documents")
                if (whatsappOldFolder.exists()) scanPdfFile(whatsappOldFolder)

                val downloadFolder = File("/storage/emulated/0/Download")
                if (downloadFolder.exists()) scanPdfFile(downloadFolder)

                val documentFolder = File("/storage/emulated/0/Documents")
                if (documentFolder.exists()) scanPdfFile(documentFolder)
            }

            //root path for scanning
            val file = File("/storage/emulated/0")
            // This walk also revisits the folders scanned above, since they all lie beneath this
            // root.
            if (file.exists()) scanPdfFile(file)

            //external sdCard path
            val file0 = File("/storage/sdcard0")
            val file1 = File("/storage/sdcard1")
            if (file0.exists()) scanPdfFile(file0)
            if (file1.exists()) scanPdfFile(file1)

            Log.d("PdfFilesFragmentVM", "startScanDirectories() directories scanning completed")

            // Runs right after the scans are launched, not after they finish, so rows still being
            // inserted by open scans may be checked.
            viewModelScope.launch(Dispatchers.IO) {
                finishScan(isMarshmallowOrLater, this@startScanDirectories)
            }
        }

    }

    private fun finishScan(
        isMarshmallowOrLater: Boolean,
        vm: PdfFilesFragmentVM
    ) {
        //delete non-existing file from the local database
        Log.d("RctsY", "startScanDirectories: check for non-existing files")
        // Blocks this IO thread until the full row list is read; each delete then launches on its
        // own.
        runBlocking {
            vm.pdfRepository.dao.getAll().forEach {
                // Rows are pruned on any other manufacturer, or on one whose display id matches
                // while isMarshmallowOrLater is false; otherwise no row is ever deleted here.
                if (!Build.MANUFACTURER.equals("samsung", true)
                    || (Build.DISPLAY.contains("OneUI", true)
                            && !isMarshmallowOrLater
                            )
                ) {
                    val path = it.path
                    // True when the file is missing from disk; only those rows are deleted.
                    val exists = !File(path).exists()
                    if (exists) {
                        vm.deleteFileFromDB(path)
                    }
                }
            }
        }
    }

    fun deleteFileFromDB(filePath: String) {
        Log.d("PdfFilesFragmentVM", " file deleted $filePath")

        viewModelScope.launch(Dispatchers.IO) {
            pdfRepository.dao.deleteFile(filePath)
        }
    }

    fun insertFileInDB(pdfFile: PdfFile) {
        viewModelScope.launch(Dispatchers.IO) {
            pdfRepository.dao.insertFile(pdfFile)
        }
    }

    fun scanPdfFile(directory: File?) {
        // Each directory, including each recursive subdirectory, gets its own coroutine, so this
        // returns before the walk ends and rows keep arriving afterwards.
        viewModelScope.launch(Dispatchers.IO) {
            if (directory == null) return@launch
            // Get all the list of the files in directory
            // if file is null or length is 0 then return
            val listFiles = directory.listFiles()
            // A missing, unreadable or empty directory ends this branch quietly.
            if (listFiles.isNullOrEmpty()) return@launch

            // for each listItem in listFiles
            for (listItem in listFiles) {
                // check if listItem is directory and not cachePath
                // if true then call scanPdfFile recursively
                // else check if listItem is pdf file and add in database
                if (listItem.isDirectory) {
                    // Exact absolute path match, so only the cache directory itself and what lies
                    // below it are skipped.
                    if (cachePath != listItem.absolutePath) scanPdfFile(listItem)
                } else {
                    // Locale.ROOT keeps the case fold independent of device locale, so ".PDF" also
                    // matches.
                    if (listItem.name.lowercase(Locale.ROOT).endsWith(".pdf")) {
                        val pdfFile = PdfFile(
                            name = listItem.name,
                            path = listItem.absolutePath,
                            size = listItem.length(),
                            modifiedTime = Date(listItem.lastModified())
                        )
                        pdfRepository.dao.insertFile(pdfFile)
                    }
                }
            }
        }
    }


    fun setFavoriteFileInDB(pdfFile: PdfFile, isFavorite: Boolean) {
        Log.d("PdfFilesFragmentVM", "marked favorite $isFavorite  ${pdfFile.name} ")

        viewModelScope.launch(Dispatchers.IO) {
            // Rows are matched by both name and path.
            pdfRepository.dao.setFavorite(pdfFile.name, pdfFile.path, isFavorite)
        }
    }

    init {
        //required to fetch data from database
        viewModelScope.launch(Dispatchers.IO) {
            pdfRepository.apply {

                // Loaded once when the view model is created; postValue is needed because this
                // runs off the main thread.
                pdfFilesLiveData.postValue(dao.getAll())

                favoriteFilesLiveData.postValue(dao.getAllFavorite())

                // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which still fits in an Int.
                val moreThan7Days =
                    Date(System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000)).time

                recentFilesLiveData.postValue(dao.getAllOpenedAfterDate(moreThan7Days))

            }
        }
    }

    /**
     * Expects at least three filters, in the order name, date, size; a shorter list throws.
     */
    fun applySortFilters(sortFilterList: List<SortFilter>) {

        //apply the three sort flags from the filters
        sortFilterList[0].checked.apply {
            if (this != sortByNameFlag.get()) sortByNameFlag.set(this)
        }

        sortFilterList[1].checked.apply {
            if (this != sortByDateFlag.get()) sortByDateFlag.set(this)
        }

        sortFilterList[2].checked.apply {
            if (this != sortBySizeFlag.get()) sortBySizeFlag.set(this)
        }
    }

    // Room reports each change of pdf_file here (a scan, a file event, a flag) with the whole
    // table, which is the all-files list; the favourite and recent lists are read again.
    private val tableData = pdfRepository.dao.observeAll()
    private val tableObserver = Observer<List<PdfFile>> { files ->
        pdfFilesLiveData.value = files
        viewModelScope.launch(Dispatchers.IO) {
            loadFavorites()
            loadRecent()
        }
    }

    init {
        tableData.observeForever(tableObserver)
    }

    override fun onCleared() {
        tableData.removeObserver(tableObserver)
    }

    fun loadFiles(isMarshmallowOrLater: Boolean = false, keepProgress: Boolean = false) =
        startScanDirectories(isMarshmallowOrLater, keepProgress)

    fun addFile(pdfFile: PdfFile) = insertFileInDB(pdfFile)

    fun removeFile(path: String) = deleteFileFromDB(path)

    fun refreshLists() {
        viewModelScope.launch(Dispatchers.IO) {
            pdfFilesLiveData.postValue(pdfRepository.dao.getAll())
            loadFavorites()
            loadRecent()
        }
    }

    fun loadFavorites() {
        favoriteState.postValue(true)
        favoriteFilesLiveData.postValue(pdfRepository.dao.getAllFavorite())
        favoriteState.postValue(false)
    }

    fun loadRecent() {
        recentState.postValue(true)
        val weekAgo = System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000
        recentFilesLiveData.postValue(pdfRepository.dao.getAllOpenedAfterDate(weekAgo))
        recentState.postValue(false)
    }
}
