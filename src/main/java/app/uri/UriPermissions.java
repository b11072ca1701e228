package app.uri;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

/** Keeps the access the user granted to a document tree across restarts. */
public final class UriPermissions {

    public static void take(ContentResolver resolver, Uri uri) {
        try {
            resolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /** The name a granted tree is shown under: its document id, e.g. "1A2B-3C4D:music". */
    public static String treeName(Uri treeUri) {
        return DocumentsContract.getTreeDocumentId(treeUri);
    }
}
