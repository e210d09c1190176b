package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Access to table pdf_file. A file found again keeps its row, so its favourite and recent flags
 * stay.
 */
@Dao
public interface PdfFileDao {

    @Query("SELECT * FROM pdf_file")
    List<PdfFile> getAll();

    //the whole table, read again after each change of it
    @Query("SELECT * FROM pdf_file")
    LiveData<List<PdfFile>> observeAll();

    /**
     * IGNORE: a conflicting insert leaves the existing row untouched, flags included.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertFile(PdfFile pdfFile);

    /**
     * Deletes by path alone; setFavorite and setRecent also need the name to match.
     */
    @Query("DELETE FROM pdf_file WHERE file_path = :path")
    void deleteFile(String path);

    @Query("UPDATE pdf_file SET is_favorite = :isFavorite WHERE file_name = :name AND file_path = :path")
    void setFavorite(String name, String path, Boolean isFavorite);

    @Query("UPDATE pdf_file SET is_recent = :isRecent WHERE file_name = :name AND file_path = :path")
    void setRecent(String name, String path, boolean isRecent);

    @Query("UPDATE pdf_file SET is_recent = 1, view_date = :viewDate WHERE file_path = :path")
    void setOpened(String path, long viewDate);

    @Query("SELECT * FROM pdf_file WHERE is_favorite = 1")
    List<PdfFile> getAllFavorite();

    /**
     * Rows with a null view_date never match, since NULL > x is not true. Results come newest view
     * first.
     */
    @Query("SELECT * FROM pdf_file WHERE is_recent = 1 AND view_date > :date ORDER BY view_date DESC")
    List<PdfFile> getAllOpenedAfterDate(Long date);
}
