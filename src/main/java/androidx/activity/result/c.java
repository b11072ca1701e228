package androidx.activity.result;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

/**
 * Paths of granted document trees.
 */
public final class c {

    /**
     * The folder a tree URI stands for: "primary:Download" is Download on the shared storage,
     * "1A2B-3C4D:music" is /storage/1A2B-3C4D/music.
     */
    public static String i(Context context, Uri treeUri) {
        String[] id = DocumentsContract.getTreeDocumentId(treeUri).split(":", 2);
        String root = "primary".equals(id[0]) ? Environment.getExternalStorageDirectory().getPath() : "/storage/" + id[0];
        return id.length < 2 || id[1].isEmpty() ? root : root + "/" + id[1];
    }
}
