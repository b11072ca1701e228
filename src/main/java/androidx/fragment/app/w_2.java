package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;

import net.lingala.zip4j.ZipFile;

import java.io.File;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;

/** The app's own background jobs of group w_2; kind says the job, H gets its result on the main thread. */
public final class w_2 {

    public final int kind;
    public Consumer H;

    public w_2(int kind) {
        this.kind = kind;
    }

    public void deliver(Object result) {
        new Handler(Looper.getMainLooper()).post(() -> H.accept(result));
    }

    /**
     * Kind 5: archive extracted into a new folder of its name beside it ("a.zip" into "a", or "a(1)"),
     * with password unless empty; delivers the folder or the exception that stopped it.
     */
    public void extract(File archive, String password) {
        String name = archive.getName();
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        File target = new File(archive.getParentFile(), base);
        for (int i = 1; target.exists(); i++) {
            target = new File(archive.getParentFile(), base + "(" + i + ")");
        }
        try (ZipFile zip = new ZipFile(archive, password == null ? null : password.toCharArray())) {
            zip.extractAll(target.getPath());
            deliver(target);
        } catch (Exception e) {
            deliver(e);
        }
    }

    /** Kind 28: the ABIs of an APK's native code as the file menu lists them ("v8a,x86,"), "all" for none, "" unread. */
    public void readAbis(File apk) {
        TreeSet<String> abis = new TreeSet<>();
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(apk)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                String[] parts = e.nextElement().getName().split("/");
                if (parts.length > 2 && parts[0].equals("lib")) {
                    abis.add(parts[1].replace("arm64-", "").replace("armeabi-", "") + ",");
                }
            }
        } catch (Exception e) {
            deliver("");
            return;
        }
        deliver(abis.isEmpty() ? "all" : String.join("", abis));
    }
}
