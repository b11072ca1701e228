package app.uri;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

/** Keeps the access the user granted to a document tree across restarts. */
public final class UriPermissions {

    public static void take(ContentResolver resolver, Uri uri) {
        try {
            resolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
