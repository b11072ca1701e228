/*
 * Dialog that lists, as a grid, the apps able to open one local file. The constructor does all the
 * work. It derives the lowercase extension, builds a VIEW intent carrying the file's URI and MIME
 * type, and asks the package manager for matching activities. Each match becomes an AppItem. The
 * dialog uses BaseDialog's mode 1, so onCreate sizes the window to the display width and the
 * configured pager height.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.content.FileProvider;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.weltatro.appmanage.base.App;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import adapter.AppAdapter;
import adapter.AppItem;
import adapter.ViewClickListener;
import util.ViewUtils;

public final class OpenWithDialog extends BaseDialog {

    public final TvRecyclerView appList;
    public final AppAdapter appAdapter;
    public final File file;
    public String extension;
    public final Context context;

    public OpenWithDialog(Activity activity, Context context, String openPath) {
        // The two-argument BaseDialog gives mode 1 with dimming, so setContentView has to run
        // here, before show posts to v_root.
        super(activity, context);
        this.extension = "";
        setContentView(R.layout.dialog_open);

        File file = new File(openPath);
        this.file = file;
        this.context = context;

        String extension = "";
        // The dot is kept and the result lowercased with the default locale, e.g. "/sdcard/a.MP4"
        // → ".mp4". A name with no dot, or a dot only at index 0, leaves "".
        int dotIndex = file.getName().lastIndexOf(".");
        if (dotIndex > 0) {
            String lowerExt = file.getName().substring(dotIndex).toLowerCase(Locale.getDefault());
            if (!lowerExt.isEmpty()) {
                extension = lowerExt;
            }
        }
        this.extension = extension;

        ArrayList list = new ArrayList<>();
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            intent.addFlags(1);
        } else {
            fileUri = Uri.fromFile(file);
        }
        intent.setDataAndType(fileUri, ViewUtils.getMimeType(file));
        // Each matching activity becomes one AppItem of icon, label, package name and activity
        // class name, in the order the package manager returns them.
        List<ResolveInfo> resolvers = App.instance.getPackageManager().queryIntentActivities(intent, 512);
        for (ResolveInfo info : resolvers) {
            list.add(
                    new AppItem(info.loadIcon(App.instance.getPackageManager()), info.activityInfo.loadLabel(App.instance.getPackageManager()).toString(), info.activityInfo.packageName, info.activityInfo.name)
            );
        }
        View remember = (CheckBox) findViewById(R.id.v_check);
        remember.setOnClickListener(new ViewClickListener(this, 2, remember));
        TvRecyclerView listView = (TvRecyclerView) findViewById(R.id.v_list);
        this.appList = listView;
        listView.setHasFixedSize(true);
        this.appList.mHorizontalSpacingWithMargins = 20;
        // Column count: with fewer than 7 apps, all sit in one row (e.g. 4 apps → 4 columns), and
        // more than 10 apps gives 6 columns. For 7 to 10 apps, size/6 and size/5 are both at least
        // 1, so the grid gets 4 columns, e.g. 9 apps → rows of 4, 4 and 1.
        if (list.size() < 7) {
            this.appList.setLayoutManager(new V7GridLayoutManager(context, list.size()));
        } else if (list.size() > 10) {
            this.appList.setLayoutManager(new V7GridLayoutManager(context, 6));
        } else if (list.size() / 6 == 0) {
            this.appList.setLayoutManager(new V7GridLayoutManager(context, 6));
        } else if (list.size() / 5 == 0) {
            this.appList.setLayoutManager(new V7GridLayoutManager(context, 5));
        } else {
            this.appList.setLayoutManager(new V7GridLayoutManager(context, 4));
        }
        AppAdapter appAdapter2 = new AppAdapter();
        this.appAdapter = appAdapter2;
        this.appList.setAdapter(appAdapter2);
        this.appAdapter.setList(list);
        this.appList.setOnItemListener(new AppItemListener());
        this.appList.setOnInBorderKeyEventListener(new AppBorderKeyListener());
        // The item listener receives the remember checkbox along with this dialog.
        this.appAdapter.listener = new OpenWithListener(this, 1, remember);
        this.appList.setFocusable(true);
        // The first app is selected and the list takes focus, so key navigation starts inside the
        // grid.
        this.appList.setSelection(0);
        this.appList.requestFocus();
    }
}
