package app.http.callback;

import android.text.format.Formatter;
import android.view.View;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.dialog.WifiDirDialog;
import model.RemoteFile;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import util.Dialogs;

/** The other device's listing of dir, shown in WifiDirDialog. */
public final class DirectoryCallback implements Callback {

    public final WifiDirDialog dialog;
    public final String dir;

    public DirectoryCallback(WifiDirDialog dialog, String dir) {
        this.dialog = dialog;
        this.dir = dir;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        ArrayList<RemoteFile> files = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        for (JsonValue value : Json.parse(response.body().string()).asArray()) {
            JsonObject o = value.asObject();
            RemoteFile file = new RemoteFile();
            file.name = o.getString("name", "");
            file.path = dir + file.name;
            file.isDir = o.getBoolean("dir", false);
            file.sizeText = file.isDir ? "" : Formatter.formatFileSize(dialog.getContext(), o.getLong("size", 0));
            file.timeText = format.format(new Date(o.getLong("time", 0)));
            files.add(file);
        }
        dialog.loadingBar.post(() -> {
            dialog.loadingBar.setVisibility(View.GONE);
            dialog.fileAdapter.setList(files);
        });
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (!call.isCanceled()) {
            dialog.loadingBar.post(() -> {
                dialog.loadingBar.setVisibility(View.GONE);
                Dialogs.show("连接失败：" + e.getMessage());
            });
        }
    }
}
