/*
 * Room's concrete database for PdfFilesDatabase at schema version 4. createOpenHelper wires an
 * open callback that creates the purchase_table and pdf_file tables on a fresh file, drops FTS
 * sync triggers before migrating, checks the live schema against the expected columns, and records
 * the open database and its invalidation tracker. DAO implementations are built lazily, once per
 * database object, and clearAllTables empties both tables in one transaction. The same two tables
 * are named in table creation, dropping, clearing and the invalidation tracker, so a new table
 * must be added to each of these places.
 */
package com.itextpdf.android.library.database;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;
import unnamed.PdfFileDao;
import unnamed.PdfFileDaoImpl;
import unnamed.PurchaseDao;
import unnamed.PurchaseDaoImpl;

@SuppressWarnings("unchecked")
public final class PdfFilesDatabase_Impl extends PdfFilesDatabase
{
    public volatile PurchaseDaoImpl _purchaseDao;
    public volatile PdfFileDaoImpl _pdfFileDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // The delegate's version 4 must match the last migration target in PdfFilesDatabase; the
        // first hash passed below is the one written to room_master_table in createAllTables,
        // which Room compares on open to detect a schema that changed without a version bump.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                // Drops both entity tables; room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `purchase_table`");
                _db.execSQL("DROP TABLE IF EXISTS `pdf_file`");
                if (PdfFilesDatabase_Impl.this.mCallbacks != null) {
                    for (int _size = PdfFilesDatabase_Impl.this.mCallbacks.size(), _i = 0; _i < _size; ++_i) {
                        PdfFilesDatabase_Impl.this.mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase _db) {
                if (PdfFilesDatabase_Impl.this.mCallbacks != null) {
                    for (int _size = PdfFilesDatabase_Impl.this.mCallbacks.size(), _i = 0; _i < _size; ++_i) {
                        PdfFilesDatabase_Impl.this.mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // Stored before the tracker is set up and before registered callbacks run, so both
                // see the open database.
                PdfFilesDatabase_Impl.this.mDatabase = _db;
                PdfFilesDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (PdfFilesDatabase_Impl.this.mCallbacks != null) {
                    for (int _size = PdfFilesDatabase_Impl.this.mCallbacks.size(), _i = 0; _i < _size; ++_i) {
                        PdfFilesDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // Fresh databases get the version 4 layout directly, with no migration run; these
                // columns must stay in step with migration1To2 through migration3To4 so that
                // upgraded and fresh files pass the same validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_table` (`data` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pdf_file` (`file_name` TEXT NOT NULL, `file_path` TEXT NOT NULL, `file_length` INTEGER NOT NULL, `file_date` INTEGER NOT NULL, `is_recent` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, `view_date` INTEGER, `bookmark` INTEGER, PRIMARY KEY(`file_name`, `file_path`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row with a fixed id, holding the hash Room
                // checks on later opens.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4e24c8fb98daf22517ea8d6e1065f731')");
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db) {
                // Runs before any migration so FTS sync triggers do not fire while tables are
                // being altered.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
                // Expected columns are built by hand and compared with what TableInfo.read finds;
                // a difference fails validation with both schemas in the message, and checking
                // stops at the first table that differs.
                final HashMap<String, TableInfo.Column> _columnsPurchaseTable = new HashMap<String, TableInfo.Column>(2);
                _columnsPurchaseTable.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                // id has primary key position 1, matching its INTEGER PRIMARY KEY AUTOINCREMENT
                // declaration.
                _columnsPurchaseTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPurchaseTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPurchaseTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPurchaseTable = new TableInfo("purchase_table", _columnsPurchaseTable, _foreignKeysPurchaseTable, _indicesPurchaseTable);
                final TableInfo _existingPurchaseTable = TableInfo.read(_db, "purchase_table");
                if (!_infoPurchaseTable.equals(_existingPurchaseTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "purchase_table(com.itextpdf.android.library.model.PurchaseData).\n Expected:\n" + _infoPurchaseTable + "\n" + " Found:\n" + _existingPurchaseTable);
                }
                final HashMap<String, TableInfo.Column> _columnsPdfFile = new HashMap<String, TableInfo.Column>(8);
                // The fourth argument is the column's primary key position: file_name is 1 and
                // file_path is 2, matching the composite key, while other columns use 0.
                _columnsPdfFile.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 1, null, 1));
                _columnsPdfFile.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 2, null, 1));
                _columnsPdfFile.put("file_length", new TableInfo.Column("file_length", "INTEGER", true, 0, null, 1));
                _columnsPdfFile.put("file_date", new TableInfo.Column("file_date", "INTEGER", true, 0, null, 1));
                _columnsPdfFile.put("is_recent", new TableInfo.Column("is_recent", "INTEGER", true, 0, null, 1));
                _columnsPdfFile.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, 1));
                // view_date and bookmark are the only nullable pdf_file columns, matching the
                // nullable columns added in migration2To3 and migration3To4.
                _columnsPdfFile.put("view_date", new TableInfo.Column("view_date", "INTEGER", false, 0, null, 1));
                _columnsPdfFile.put("bookmark", new TableInfo.Column("bookmark", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPdfFile = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPdfFile = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPdfFile = new TableInfo("pdf_file", _columnsPdfFile, _foreignKeysPdfFile, _indicesPdfFile);
                final TableInfo _existingPdfFile = TableInfo.read(_db, "pdf_file");
                if (!_infoPdfFile.equals(_existingPdfFile)) {
                    return new RoomOpenHelper.ValidationResult(false, "pdf_file(com.itextpdf.android.library.model.PdfFile).\n Expected:\n" + _infoPdfFile + "\n" + " Found:\n" + _existingPdfFile);
                }
                // Reached only when both tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "4e24c8fb98daf22517ea8d6e1065f731", "60c051041457e4331745ba095acba5d1");
        final Context context = configuration.context;
        // Throws if the configuration carries no context, before the helper factory is called.
        Intrinsics.checkNotNullParameter(context, "context");
        final String name = configuration.name;
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, name, _openCallback, false, false);
        // The factory from the configuration creates the SQLite helper, and the callback above
        // then drives create, migrate, validate and open.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread, since the deletes, checkpoint and vacuum block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `purchase_table`");
            _db.execSQL("DELETE FROM `pdf_file`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Because it sits in finally, the checkpoint runs whether or not the deletes
            // committed, moving the write-ahead log into the main file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped if an outer transaction
            // is still open after endTransaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO maps to an empty list because neither needs a type converter.
        _typeConvertersMap.put(PurchaseDao.class, Collections.emptyList());
        _typeConvertersMap.put(PdfFileDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow or view tables, so observers are notified only for changes to these two
        // tables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[] { "purchase_table", "pdf_file" });
    }

    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Empty because every schema change comes from the manual migrations in PdfFilesDatabase.
        final List<Migration> _autoMigrations = (List<Migration>)Arrays.asList(new Migration[0]);
        return _autoMigrations;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * The fast path reads the volatile field without locking; the second null check inside the
     * lock stops two threads from each creating a DAO. pdfFileDao follows the same pattern.
     */
    @Override
    public PurchaseDao purchaseDao() {
        if (this._purchaseDao != null) {
            return this._purchaseDao;
        }
        synchronized (this) {
            if (this._purchaseDao == null) {
                this._purchaseDao = new PurchaseDaoImpl(this);
            }
            return this._purchaseDao;
        }
    }

    @Override
    public PdfFileDao pdfFileDao() {
        if (this._pdfFileDao != null) {
            return this._pdfFileDao;
        }
        synchronized (this) {
            if (this._pdfFileDao == null) {
                this._pdfFileDao = new PdfFileDaoImpl(this);
            }
            return this._pdfFileDao;
        }
    }
}
