/*
 * Implements PdfFileDao directly against a RoomDatabase. The insert goes through an
 * EntityInsertionAdapter, each update or delete through a SharedSQLiteStatement run by update(),
 * and each read through query() or a LiveData whose rows read() turns back into PdfFile objects.
 * Every write runs in its own transaction, and each statement or query is released in a finally
 * block.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * PdfFileDao over Room, written in the form Room's compiler gives it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PdfFileDaoImpl implements PdfFileDao {
    private final RoomDatabase __db;
    // Binds one PdfFile to INSERT OR IGNORE, so when a row with the same key already exists it is
    // left unchanged, flags included.
    private final EntityInsertionAdapter<PdfFile> __insertionAdapterOfPdfFile;
    private final SharedSQLiteStatement __preparedStmtOfDeleteFile;
    private final SharedSQLiteStatement __preparedStmtOfSetFavorite;
    private final SharedSQLiteStatement __preparedStmtOfSetRecent;
    private final SharedSQLiteStatement __preparedStmtOfSetOpened;

    public PdfFileDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPdfFile = new EntityInsertionAdapter<PdfFile>(__db) {
            @Override
            public String createQuery() {
                // This column order fixes bind indexes 1 to 8 below; is_recent comes before
                // is_favorite, the reverse of PdfFile's constructor.
                return "INSERT OR IGNORE INTO `pdf_file` (`file_name`,`file_path`,`file_length`,`file_date`,`is_recent`,`is_favorite`,`view_date`,`bookmark`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PdfFile entity) {
                stmt.bindString(1, entity.getName());
                stmt.bindString(2, entity.getPath());
                stmt.bindLong(3, entity.getSize());
                stmt.bindLong(4, entity.getModifiedTime().getTime());
                // Booleans are stored as 0 or 1, and read() turns them back with != 0.
                stmt.bindLong(5, entity.isRecent ? 1 : 0);
                stmt.bindLong(6, entity.isFavorite ? 1 : 0);
                // A null view date or bookmark binds SQL NULL, which read() maps back to null.
                if (entity.getViewDate() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, entity.getViewDate().getTime());
                }
                if (entity.getBookmark() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, entity.getBookmark());
                }
            }
        };
        // The ? order in each statement must match the order of the args given to update().
        this.__preparedStmtOfDeleteFile = statement("DELETE FROM pdf_file WHERE file_path = ?");
        this.__preparedStmtOfSetFavorite = statement("UPDATE pdf_file SET is_favorite = ? WHERE file_name = ? AND file_path = ?");
        this.__preparedStmtOfSetRecent = statement("UPDATE pdf_file SET is_recent = ? WHERE file_name = ? AND file_path = ?");
        this.__preparedStmtOfSetOpened = statement("UPDATE pdf_file SET is_recent = 1, view_date = ? WHERE file_path = ?");
    }

    // Wraps fixed SQL in a SharedSQLiteStatement, which reuses one compiled statement between
    // acquire and release.
    private SharedSQLiteStatement statement(final String sql) {
        return new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return sql;
            }
        };
    }

    @Override
    public void insertFile(PdfFile pdfFile) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        // setTransactionSuccessful runs only if insert returns; if insert throws, endTransaction
        // rolls the transaction back.
        try {
            __insertionAdapterOfPdfFile.insert(pdfFile);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteFile(String path) {
        update(__preparedStmtOfDeleteFile, path);
    }

    @Override
    public void setFavorite(String name, String path, Boolean isFavorite) {
        // isFavorite is unboxed here, so a null Boolean throws a NullPointerException before any
        // SQL runs.
        update(__preparedStmtOfSetFavorite, isFavorite ? 1L : 0L, name, path);
    }

    @Override
    public void setRecent(String name, String path, boolean isRecent) {
        update(__preparedStmtOfSetRecent, isRecent ? 1L : 0L, name, path);
    }

    // viewDate is in milliseconds, the same scale that getAllOpenedAfterDate compares view_date
    // against.
    @Override
    public void setOpened(String path, long viewDate) {
        update(__preparedStmtOfSetOpened, viewDate, path);
    }

    // Binds args in order to the ? marks: Long values with bindLong, anything else cast to String,
    // so any other type throws ClassCastException. Example: setFavorite passes (1L, name, path)
    // for is_favorite, file_name and file_path.
    private void update(SharedSQLiteStatement prepared, Object... args) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = prepared.acquire();
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Long) {
                _stmt.bindLong(i + 1, (Long) args[i]);
            } else {
                _stmt.bindString(i + 1, (String) args[i]);
            }
        }
        // Release sits in the outer finally, so the shared statement is returned even when the
        // update or the transaction fails.
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            prepared.release(_stmt);
        }
    }

    @Override
    public List<PdfFile> getAll() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM pdf_file", 0));
    }

    @Override
    public LiveData<List<PdfFile>> observeAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pdf_file", 0);
        // The LiveData reruns the Callable while it is observed and the invalidation tracker
        // reports a change to pdf_file; false means the read runs outside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"pdf_file"}, false, new Callable<List<PdfFile>>() {
            @Override
            public List<PdfFile> call() {
                return read(DBUtil.query(__db, _statement, false, null));
            }

            // Each rerun reuses the one query, so it is released only when the Callable itself is
            // collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<PdfFile> getAllFavorite() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM pdf_file WHERE is_favorite = 1", 0));
    }

    @Override
    public List<PdfFile> getAllOpenedAfterDate(Long date) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pdf_file WHERE is_recent = 1 AND view_date > ? ORDER BY view_date DESC", 1);
        // bindLong unboxes date, so a null date throws.
        _statement.bindLong(1, date);
        return query(_statement);
    }

    // Returns the query to Room's pool even when the read fails, so a query passed in must not be
    // used again afterwards.
    private List<PdfFile> query(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        try {
            return read(DBUtil.query(__db, _statement, false, null));
        } finally {
            _statement.release();
        }
    }

    // Finds columns by name, so the column order of SELECT * does not matter, and throws if a
    // column is missing; the cursor is closed in every case.
    private static List<PdfFile> read(Cursor _cursor) {
        try {
            final int _name = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _path = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            final int _size = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
            final int _date = CursorUtil.getColumnIndexOrThrow(_cursor, "file_date");
            final int _recent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recent");
            final int _favorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            final int _viewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "view_date");
            final int _bookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
            final List<PdfFile> _result = new ArrayList<PdfFile>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Arguments follow PdfFile's constructor order, favourite before recent, which is
                // the reverse of the insert's column order.
                _result.add(new PdfFile(_cursor.getString(_name), _cursor.getString(_path),
                        _cursor.getLong(_size), new Date(_cursor.getLong(_date)),
                        _cursor.getInt(_favorite) != 0, _cursor.getInt(_recent) != 0,
                        _cursor.isNull(_viewDate) ? null : new Date(_cursor.getLong(_viewDate)),
                        _cursor.isNull(_bookmark) ? null : _cursor.getInt(_bookmark)));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
