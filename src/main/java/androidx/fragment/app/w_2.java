package androidx.fragment.app;

import java.io.File;

import io.reactivex.functions.Consumer;
import net.lingala.zip4j.ZipFile;

/** The app's helpers of group w_2; kind 5 extracts archives (zip4j) and tells H. */
public final class w_2 {

    public final int kind;
    public Consumer<Object> H;

    public w_2(int kind) {
        this.kind = kind;
    }

    public void extract(File archive, String dir) throws Exception {
        Object result = true;
        try {
            new ZipFile(archive).extractAll(dir);
        } catch (Exception e) {
            result = e;
        }
        H.accept(result);
    }
}
