/*
 * Hand-builds SQLite files named BlueSwanDB.db at schema version 1 and version 3. It then opens
 * them through PdfFilesDatabase.instanceHolder and checks that migration reaches version 4 with
 * the old rows intact. tearDown closes and clears the static instance, so the next test opens its
 * file fresh and the migration runs again.
 */
package com.itextpdf.android.library.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bradetro.swan.pdfreader.Waits;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.PdfFile;

@RunWith(RobolectricTestRunner.class)
public class PdfFilesDatabaseTest {

    @After
    public void tearDown() {
        if (PdfFilesDatabase.instance != null) PdfFilesDatabase.instance.close();
        PdfFilesDatabase.instance = null;
    }

    @Test
    public void versionOneFileOpensAsVersionFourWithItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // Version 1 has only purchase_table. Its single row must survive the upgrade.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("BlueSwanDB.db"), null);
        old.execSQL("CREATE TABLE IF NOT EXISTS `purchase_table` (`data` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        old.execSQL("INSERT INTO purchase_table (data) VALUES ('bought')");
        old.setVersion(1);
        old.close();

        PdfFilesDatabase db = PdfFilesDatabase.instanceHolder.getDatabase(context);
        Waits.off(() -> {
            db.pdfFileDao().insertFile(new PdfFile("a.pdf", "/a.pdf", 3, new java.util.Date(), false, false, null, null));
            try (Cursor cursor = db.query("SELECT data FROM purchase_table", null)) {
                cursor.moveToFirst();
                assertEquals("bought", cursor.getString(0));
            }
            assertEquals(4, db.getOpenHelper().getReadableDatabase().getVersion());
            assertEquals(1, db.pdfFileDao().getAll().size());
            return null;
        });
    }

    @Test
    public void versionThreeRowsGainTheBookmarkColumn() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("BlueSwanDB.db"), null);
        old.execSQL("CREATE TABLE IF NOT EXISTS `purchase_table` (`data` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The version 3 pdf_file table has no bookmark column.
        old.execSQL("CREATE TABLE pdf_file('file_name' TEXT NOT NULL, 'file_path' TEXT NOT NULL, 'file_length' INTEGER NOT NULL, "
                + "'file_date' INTEGER  NOT NULL, 'is_recent' INTEGER DEFAULT 0 NOT NULL, is_favorite INTEGER DEFAULT 0 NOT NULL, "
                + "view_date INTEGER, PRIMARY KEY('file_name','file_path'))");
        // Columns in order: name, path, length 5, date 0, is_recent 1, is_favorite 1, view_date
        // 10.
        old.execSQL("INSERT INTO pdf_file VALUES ('kept.pdf', '/kept.pdf', 5, 0, 1, 1, 10)");
        old.setVersion(3);
        old.close();

        List<PdfFile> files = Waits.off(() -> PdfFilesDatabase.instanceHolder.getDatabase(context).pdfFileDao().getAll());

        assertEquals(1, files.size());
        PdfFile kept = files.get(0);
        assertEquals("kept.pdf", kept.getName());
        assertEquals(true, kept.isFavorite);
        // is_favorite 1 reads back as true, and the column added by migration comes back null.
        assertEquals(null, kept.getBookmark());
    }
}
