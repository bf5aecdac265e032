/*
 * Serves files to other apps read-only. A content URI is mapped back to a file path by removing
 * the provider's authority prefix, and that file is opened for reading. Insert, update, delete and
 * query always throw UnsupportedOperationException.
 */
package org.zenmeto.guidelines;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;

public class FileContentProvider extends ContentProvider {

	private Context mContext;

	@Override
	public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
		// Don't support delete
		throw new UnsupportedOperationException("Not supported by this provider");
	}

	@Override
	public String getType(@NonNull Uri uri) {
		// Generically return everything
		return "application/*";
	}

	@Override
	public boolean onCreate() {
		// The context is kept because openFile needs the package name to rebuild the authority
		// prefix.
		mContext = getContext();
		return true;
	}

	@Override
	public Uri insert(@NonNull Uri uri, ContentValues values) {
		// Don't support inserts
		throw new UnsupportedOperationException("Not supported by this provider");
	}

	@Override
	public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {

		String url = uri.toString().replace("content://" + mContext.getPackageName()+".FileContentProvider", "");
		File f = new File(url);
		if (!f.exists())
			throw new FileNotFoundException(uri.getPath());

		// The requested mode is ignored, so the descriptor is always read-only.
		return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs,
						String sortOrder) {
		// Not support queries
		throw new UnsupportedOperationException("Not supported by this provider");
	}

	@Override
	public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Don't support updates
		throw new UnsupportedOperationException("Not supported by this provider");
	}
}
