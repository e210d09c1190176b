/*
 * Holds one PDF file's data along with display helpers and Parcelable support. writeToParcel and
 * CREATOR must handle the same fields in the same order: name, path, size, modified time in
 * milliseconds, the two flags as ints, then the nullable view date and bookmark as boxed values.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One PDF file on the device: the Room entity of table pdf_file (file_name and file_path are the
 * key), handed to the viewer as a Parcelable.
 */
data class PdfFile(
    var name: String,
    var path: String,
    var size: Long,
    var modifiedTime: Date,
    @JvmField var isFavorite: Boolean = false,
    @JvmField var isRecent: Boolean = false,
    var viewDate: Date? = null,
    var bookmark: Int? = null
) : Parcelable {

    //kind and checksum, kept by the older lists
    var type: String? = null
    var md5: String? = null

    /**
     * For callers that also set a type; the flags, view date and bookmark keep their defaults.
     */
    constructor(name: String, size: Long, date: Date, type: String, path: String) :
            this(name, path, size, date) {
        this.type = type
    }

    /**
     * Day, short month name and four-digit year in the device locale; a new formatter is made on
     * each call, so none is shared between threads.
     */
    fun getDate(): String = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(modifiedTime)

    //size for display, in B, KB or MB
    fun getDetails(): String = when {
        // Example: 1023 gives "1023 B", 1536 gives "1.5 KB" and 3145728 gives "3.0 MB"; Locale.US
        // keeps the decimal point a dot.
        size < 1024 -> "$size B"
        size < 1024 * 1024 -> String.format(Locale.US, "%.1f KB", size / 1024.0)
        else -> String.format(Locale.US, "%.1f MB", size / (1024.0 * 1024.0))
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(path)
        parcel.writeLong(size)
        parcel.writeLong(modifiedTime.time)
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeInt(if (isRecent) 1 else 0)
        // writeValue boxes the nullable Long, so a null view date travels as null and CREATOR
        // reads it back with readValue.
        parcel.writeValue(viewDate?.time)
        parcel.writeValue(bookmark)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PdfFile> {
            // readString()!! throws on a null name or path, and writeToParcel always writes both
            // as non-null strings.
            override fun createFromParcel(parcel: Parcel) = PdfFile(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                Date(parcel.readLong()),
                parcel.readInt() == 1,
                parcel.readInt() == 1,
                (parcel.readValue(Long::class.java.classLoader) as Long?)?.let { Date(it) },
                parcel.readValue(Int::class.java.classLoader) as Int?
            )

            override fun newArray(size: Int) = arrayOfNulls<PdfFile>(size)
        }
    }
}
