/*
 * Declares the app's Room database with its two DAOs, manual schema migrations from version 1 up
 * to 4, and a holder that builds one database instance on first request. Room applies the
 * migrations in sequence, so a version 2 file opened here runs migration2To3 and then
 * migration3To4.
 */
package com.itextpdf.android.library.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import unnamed.PdfFileDao;
import unnamed.PurchaseDao;

public abstract class PdfFilesDatabase extends RoomDatabase {

	public abstract PurchaseDao purchaseDao();
	public abstract PdfFileDao pdfFileDao();

	/**
	 * Creates pdf_file with a composite key on name and path, so one file name in two folders
	 * gives two rows.
	 */
	public static final Migration migration1To2 = new Migration(1, 2) {
		@Override
		public void migrate(SupportSQLiteDatabase database) {
			String sql = "CREATE TABLE pdf_file(" +
					"'file_name' TEXT NOT NULL, " +
					"'file_path' TEXT NOT NULL, " +
					"'file_length' INTEGER NOT NULL, " +
					"'file_date' INTEGER  NOT NULL, " +
					"'is_recent' INTEGER DEFAULT 0 NOT NULL, " +
					"PRIMARY KEY('file_name','file_path'))";

			database.execSQL(sql);
		}
	};

	public static final Migration migration2To3 = new Migration(2, 3) {
		@Override
		public void migrate(SupportSQLiteDatabase database) {
			// is_favorite is NOT NULL, so it needs DEFAULT 0 to fill rows that already exist;
			// view_date is nullable and needs no default.
			String sql = "ALTER TABLE pdf_file"
					+ " ADD COLUMN is_favorite INTEGER DEFAULT 0 NOT NULL";
			database.execSQL(sql);

			sql = "ALTER TABLE pdf_file"
					+ " ADD COLUMN view_date INTEGER";
			database.execSQL(sql);
		}
	};

	public static final Migration migration3To4 = new Migration(3, 4) {
		@Override
		public void migrate(SupportSQLiteDatabase database) {
			String sql = "ALTER TABLE pdf_file"
					+ " ADD COLUMN bookmark INTEGER";
			database.execSQL(sql);
		}
	};

	/**
	 * volatile so that a thread reading a non-null value also sees the fully built database.
	 */
	public static volatile PdfFilesDatabase instance;

	public static final InstanceHolder instanceHolder = new InstanceHolder();

	public static final class InstanceHolder {

		/**
		 * Builds the database once while holding the holder's lock and returns the same object on
		 * later calls; the migrations registered here let files at versions 1 to 3 upgrade to 4
		 * when opened.
		 */
		public final PdfFilesDatabase getDatabase(Context context) {
			synchronized (this) {
				if (instance == null) {
					synchronized (this) {
						if (instance == null) {

							RoomDatabase.Builder<PdfFilesDatabase> builder = Room.databaseBuilder(
									context,
									PdfFilesDatabase.class,
									"BlueSwanDB.db"
							);
							builder.addMigrations(
									migration1To2,
									migration2To3,
									migration3To4
							);
							instance = (PdfFilesDatabase) builder.build();
						}
					}
				}
			}
			return instance;
		}	
	}
}
