/*
 * Stands in for MediaStore. call answers a scan with a new file content URI, and query turns the
 * list a test fills into a cursor holding the requested columns. Insert, update, delete and
 * getType do nothing.
 */
package com.valtedex.rundapro.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's media store, as far as the app asks it: the system scans the file a photo is to be
 * written to (EXTRA_OUTPUT) and gives the camera the file's content URI, and a query lists the
 * pictures on the device (images: {path, folder}, as a test puts them; both columns when no
 * projection is given). A test registers it with
 * Robolectric.setupContentProvider(HostMediaStore.class, MediaStore.AUTHORITY).
 */
public class HostMediaStore extends ContentProvider {
    /**
     * Each entry is {path, folder name}. Tests add to it directly, and query reads it at the time
     * of each call.
     */
    public final List<String[]> images = new ArrayList<>();
    private long scanned;

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        // Pre-increment, so the first scan gets id 1 and the second gets id 2, and every call
        // returns a distinct URI. The method name and arguments are ignored.
        out.putParcelable(Intent.EXTRA_STREAM, MediaStore.Files.getContentUri("external", ++scanned));
        return out;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (projection == null) {
            projection = new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        }
        // Column order follows the projection.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] image : images) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Columns other than the path and folder are null; for example, a projection of
                // {_id, DATA} gives rows of {null, path}.
                row[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? image[0]
                        : MediaStore.Images.Media.BUCKET_DISPLAY_NAME.equals(projection[i]) ? image[1] : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
