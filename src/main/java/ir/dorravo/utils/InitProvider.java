/*
 * ContentProvider base used only to run setup: when the platform creates the provider, onCreate
 * passes the context to the subclass's initialize. Every data operation answers with 0 or null and
 * stores nothing.
 */
package ir.dorravo.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public abstract class InitProvider extends ContentProvider {
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    public abstract void initialize(Context context);

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // getContext can be null; initialize is then skipped, yet true is still returned, so
        // creation still counts as successful.
        if (context != null) {
            initialize(context);
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
