package androidx.activity.result;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

/** Granted document trees. */
public final class c {

    /** The name a granted tree is shown under: its document id, e.g. "1A2B-3C4D:music". */
    public static String i(Context context, Uri treeUri) {
        return DocumentsContract.getTreeDocumentId(treeUri);
    }
}
