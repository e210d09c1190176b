/*
 * Keeps one SQLite database with a table of recently opened PDFs, a table of PDFs found by search,
 * and a bookmark table. Callers share a single helper through getInstance; the save methods update
 * or insert a row matched by file path, and the two list methods rebuild PdfFile objects from rows
 * whose files still exist, then delete the rows of missing files from both lists. The save methods
 * and the row loop of getRecentPdfs lock the instance because the shared date formatter both
 * writes and parses last_modified text.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PdfDatabase extends SQLiteOpenHelper {
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public static PdfDatabase instance;

    public synchronized static PdfDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the shared helper from holding on to a shorter-lived
            // context passed by the caller.
            instance = new PdfDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public PdfDatabase(Context context) {
        // Database file name and schema version 1; the helper calls onCreate when the database is
        // first created and onUpgrade only when this number is raised.
        super(context, "PDFReader.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createRecentTable(db);
        createSearchedTable(db);
        createBookmarkTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The upgrade adds md5 columns and the bookmark table, so it expects old tables without
        // md5 and no bookmark table; ALTER on an existing column or CREATE on an existing table
        // would throw.
        if (newVersion > oldVersion) {
            db.execSQL("ALTER TABLE recent_pdf ADD COLUMN md5 TEXT");
            db.execSQL("ALTER TABLE searched_pdf ADD COLUMN md5 TEXT");
            createBookmarkTable(db);
        }
    }

    public final void createRecentTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE recent_pdf(_id INTEGER PRIMARY KEY AUTOINCREMENT, md5 TEXT, file_path TEXT, last_modified TEXT)");
    }

    public final void createBookmarkTable(SQLiteDatabase db) {
        // The two literals join into one table name, swanBookMarkPdfmark_pdf.
        db.execSQL("CREATE TABLE swanBookMark" + "Pdfmark_pdf(_id INTEGER PRIMARY KEY AUTOINCREMENT, md5 TEXT, title TEXT, page INTEGER)");
    }

    public final void createSearchedTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE searched_pdf(_id INTEGER PRIMARY KEY AUTOINCREMENT, md5 TEXT, file_path TEXT)");
    }

    public synchronized void saveRecentPdf(PdfFile pdfFile) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            // Whether a row for this path exists decides between update and insert; the lock keeps
            // another save from inserting the same path between the check and the write.
            cursor = db.query("recent_pdf", null, "file_path=?", new String[]{pdfFile.getPath()}, null, null, null);
            ContentValues contentValues = new ContentValues();
            contentValues.put("file_path", pdfFile.getPath());
            // Stored as fixed-width text with the largest unit first, so sorting the column as
            // text in getRecentPdfs orders rows by time.
            contentValues.put("last_modified", dateFormat.format(new Date()));
            contentValues.put("md5", pdfFile.getMd5());

            //insert or update
            if (cursor != null && cursor.moveToFirst()) {
                //update
                db.update("recent_pdf", contentValues, "file_path=?", new String[]{pdfFile.getPath()});
            } else {
                //insert
                db.insert("recent_pdf", null, contentValues);
            }
        } catch (Exception e) {
            // Failures are printed and swallowed; the caller gets no sign that the row was not
            // saved.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public synchronized void saveSearchedPdf(PdfFile pdfFile) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("searched_pdf", null, "file_path=?", new String[]{pdfFile.getPath()}, null, null, null);
            ContentValues contentValues = new ContentValues();
            contentValues.put("file_path", pdfFile.getPath());
            contentValues.put("md5", pdfFile.getMd5());
            if (cursor != null && cursor.moveToFirst()) {
                //update
                db.update("searched_pdf", contentValues, "file_path=?", new String[]{pdfFile.getPath()});
            } else {
                //insert
                db.insert("searched_pdf", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void removePdfByPath(String path) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            //remove without check if exist
            db.delete("recent_pdf", "file_path = ?", new String[]{path});
            // Only recent and searched rows are removed; the bookmark table has no path column and
            // is left alone.
            db.delete("searched_pdf", "file_path = ?", new String[]{path});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removePdfsByPaths(List<String> paths) {
        SQLiteDatabase db = this.getWritableDatabase();
        //remove without check if exist
        try {
            // An empty list deletes nothing; an exception on one path ends the loop, so later
            // paths keep their rows.
            for (String path : paths) {
                db.delete("recent_pdf", "file_path = ?", new String[]{path});
                db.delete("searched_pdf", "file_path = ?", new String[]{path});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean deleteRecentPdf(PdfFile pdfFile) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The count of deleted rows is ignored, so true means only that the delete did not
            // throw, even if no row matched.
            db.delete("recent_pdf", "file_path=?", new String[]{pdfFile.getPath()});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public List<PdfFile> getRecentPdfs() {
        List<PdfFile> files = new ArrayList<>();
        Cursor cursor = null;
        List<String> pathsToRemove = new ArrayList<>();
        try {
            // desc按时间倒序，10限制了10条
            cursor = this.getWritableDatabase().query("recent_pdf", null, null, null, null, null, "last_modified DESC ", "10");
        } catch (Exception e) {
            e.printStackTrace();
            return files;
        }
        try {
            // getColumnIndex returns -1 for a missing column; only md5 is checked for that before
            // use.
            int md5Index = cursor.getColumnIndex("md5");
            int filePathIndex = cursor.getColumnIndex("file_path");
            int lastModifiedIndex = cursor.getColumnIndex("last_modified");
            // The date formatter is shared with saveRecentPdf and is not thread-safe, so rows are
            // read under the same lock.
            synchronized (this) {
                if (cursor.moveToFirst()) {
                    do {
                        File file = new File(cursor.getString(filePathIndex));
                        if (file.exists()) {
                            PdfFile pdfFile = new PdfFile(file.getName(), file.length(),
                                    dateFormat.parse(cursor.getString(lastModifiedIndex)), "mypdf", file.getAbsolutePath());
                            if (md5Index != -1) {
                                pdfFile.setMd5(cursor.getString(md5Index));
                            }
                            files.add(pdfFile);
                        } else {
                            // Rows whose file is gone are left out of the result and their paths
                            // are deleted from both tables once the loop ends.
                            pathsToRemove.add(cursor.getString(filePathIndex));
                        }
                    } while (cursor.moveToNext());
                }
            }
            // Only missing files among the ten rows read are pruned; if any row throws, this call
            // is skipped and the list keeps the files read before that row.
            removePdfsByPaths(pathsToRemove);
        } catch (Throwable e) {
            // a row that cannot be read ends the list silently
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return files;
    }

    public List<PdfFile> getSearchedPdfs() {
        List<PdfFile> files = new ArrayList<>();
        Cursor cursor = null;
        List<String> pathsToRemove = new ArrayList<>();
        try {
            // No ordering and no limit, so every searched row is read.
            cursor = this.getWritableDatabase().query("searched_pdf", null, null, null, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return files;
        }
        try {
            int md5Index = cursor.getColumnIndex("md5");
            int filePathIndex = cursor.getColumnIndex("file_path");
            if (cursor.moveToFirst()) {
                do {
                    File file = new File(cursor.getString(filePathIndex));
                    if (file.exists()) {
                        PdfFile pdfFile = new PdfFile(file.getName(), file.length(),
                                new Date(file.lastModified()), "mypdf", file.getAbsolutePath());
                        if (md5Index != -1) {
                            pdfFile.setMd5(cursor.getString(md5Index));
                        }
                        files.add(pdfFile);
                    } else {
                        pathsToRemove.add(cursor.getString(filePathIndex));
                    }
                } while (cursor.moveToNext());
            }
            removePdfsByPaths(pathsToRemove);
        } catch (Throwable e) {
            // a row that cannot be read ends the list silently
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return files;
    }
}
