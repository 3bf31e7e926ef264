/*
 * Exposes one SQLite table, "logos", as a content provider at CONTENT_URI, and accepts both the
 * whole-table URI and a single-row URI that ends in a numeric id. The writable database is opened
 * once in onCreate and then shared by query, insert, update and delete. For single-row URIs,
 * delete, update and query build an "_id=?" condition placed ahead of any caller selection, and
 * prependArg puts the id first in the argument list to match. Insert and update run inside
 * transactions that log failures rather than throw them, and changes are announced through the
 * ContentResolver.
 */
package com.evtanix.plat.android.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import unnamed.LogosDbHelper;
import unnamed.Logger2;

public class EQLogosProvider extends ContentProvider {
	private SQLiteDatabase database;
	private LogosDbHelper dbHelper;
	public static final Uri CONTENT_URI = Uri.parse("content://com.evtanix.plat.monitrade.logo/logos");
	/**
	 * Match code 1 is the whole table ("logos") and 2 is one row ("logos/#", digits only); any
	 * other URI gives NO_MATCH.
	 */
	private static final UriMatcher URI_MATCHER;

	static {
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI("com.evtanix.plat.monitrade.logo", "logos", 1);
		URI_MATCHER.addURI("com.evtanix.plat.monitrade.logo", "logos/#", 2);
	}

	@Override
	public boolean onCreate() {
		dbHelper = new LogosDbHelper(getContext());
		database = dbHelper.getWritableDatabase();
		// Returns true only when the helper hands back a database, and every other method reuses
		// this one instance.
		return database == null ? false : true;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		String segment;
		switch (URI_MATCHER.match(uri)) {
		case 1:
			count = database.delete("logos", selection,
					selectionArgs);
			break;
		case 2:
			// Segment 1 is the row id, so "logos/7" gives "7".
			segment = uri.getPathSegments().get(1);
			// With selection "name=?" and args {"a"}, this deletes where "_id=? AND (name=?)" with
			// args {"7","a"}, so the id can only narrow what the caller asked for.
			count = database
					.delete(
							"logos",
							"_id"
									+ "=?"
									+ (!TextUtils.isEmpty(selection) ? " AND ("
											+ selection + ')' : ""),
							prependArg(segment, selectionArgs));
			break;

		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		// Observers of the URI are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String mimeType;
		switch (URI_MATCHER.match(uri)) {
		case 1:
			mimeType = "vnd.android.cursor.dir/vnd.hexin.logos";
			break;
		case 2:
			mimeType = "vnd.android.cursor.item/vnd.hexin.logos";
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		return mimeType;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		// 验证URI
		if (URI_MATCHER.match(uri) != 1) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		ContentValues values;
		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			// A null argument is accepted and inserts a row built from no values.
			values = new ContentValues();
		}

		long rowId = 0;
		Uri rowUri = null;
		try {
			database.beginTransaction();
			// 向表中插入新行。
			rowId = database.insert("logos", null, values);
			database.setTransactionSuccessful();
			// 返回新插入行的URI。
			if (rowId > 0) {
				rowUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(rowUri, null);
				return rowUri;
			}
		} catch (Exception e) {
			Logger2.logException(e);
		} finally {
			try {
				// endTransaction commits only if setTransactionSuccessful was reached, otherwise
				// it rolls back; a failure here is logged, not thrown.
				database.endTransaction();
			} catch (Exception e) {
				Logger2.logException(e);
			}
		}
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("logos");
		// Strict mode makes the builder check the projection and selection before running the
		// query.
		builder.setStrict(true);
		switch (URI_MATCHER.match(uri)) {
		// a single row is requested: restrict the query to its id
		case 2:
			// The builder ANDs this condition ahead of the caller's selection, which is why the id
			// must be the first argument.
			builder.appendWhere("_id" + "=?");
			selectionArgs = prependArg(uri.getPathSegments().get(1), selectionArgs);
			break;
		}
		// 如果不带sortOrder参数，使用默认排序。
		if (TextUtils.isEmpty(sortOrder)) {
			sortOrder = "_id";
		}
		Cursor cursor = builder.query(database, projection, selection,
				selectionArgs, null, null, sortOrder);
		// 为从给定的Uri得到的Cursor注册一个上下文ContentResolver
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count = 0;
		String segment;
		switch (URI_MATCHER.match(uri)) {
		case 1:
			database.beginTransaction();
			try {
				// If the update throws, the exception is logged and count stays 0.
				count = database.update("logos", values,
						selection, selectionArgs);
				database.setTransactionSuccessful();
			} catch (Exception e) {
				Logger2.logException(e);
			} finally {
				try {
					database.endTransaction();
				} catch (Exception e) {
					Logger2.logException(e);
				}
			}
			break;
		case 2:
			segment = uri.getPathSegments().get(1);
			database.beginTransaction();
			try {
				count = database
						.update(
								"logos",
								values,
								"_id"
										+ "=?"
										+ (!TextUtils.isEmpty(selection) ? " AND ("
												+ selection + ')' : ""),
								prependArg(segment, selectionArgs));
				database.setTransactionSuccessful();
			} catch (Exception e) {
				Logger2.logException(e);
			} finally {
				try {
					database.endTransaction();
				} catch (Exception e) {
					Logger2.logException(e);
				}
			}
			break;

		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		// Observers are notified even when the update changed nothing or failed.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * Returns a new array with arg in front, for example "7" and {"a","b"} give {"7","a","b"}; a
	 * null or empty args gives just {"7"}.
	 */
	private static String[] prependArg(String arg, String[] args) {
		if (args == null || args.length == 0) {
			return new String[] { arg };
		}
		String[] result = new String[args.length + 1];
		result[0] = arg;
		System.arraycopy(args, 0, result, 1, args.length);
		return result;
	}
}
