package util;

import android.os.Handler;
import android.os.Looper;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;

import net.lingala.zip4j.ZipFile;

import java.io.File;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;

import callback.IndexedCallback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.AppConfig;
import app.filebrowser.PasteTask;

/** The app's own background jobs; target gets the result (or, for WifiDirDialog, holds the folder). */
public final class BackgroundJob {

    public Object target;

    public BackgroundJob(int kind) {
    }

    public void lookupAddress() {
        String[] result = {"查询失败", "查询失败"};
        Request request = new Request.Builder().url(AppConfig.state.ipLookupUrl + "/ipJson?json=true").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = Json.parse(response.body().string()).asObject();
            result = new String[]{answer.getString("ip", result[0]), answer.getString("addr", result[1])};
        } catch (Exception e) {
        }
        ((IndexedCallback) target).accept(result);
    }

    public void deliver(Object result) {
        new Handler(Looper.getMainLooper()).post(() -> ((Consumer) target).accept(result));
    }

    /** Kind 5: into a new folder beside it ("a.zip" into "a" or "a(1)"). */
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
            PasteTask.delete(target);
            deliver(e);
        }
    }

    /** Kind 28: "v8a,x86,", "all" for none, "" unread. */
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
