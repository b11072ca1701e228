package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import adapter.AppItem;
import adapter.ConnectionInfo;
import adapter.FileItem;
import adapter.OptionItem;

/**
 * The settings, read from the "config" preferences when the app starts, and the state the screens
 * share at run time. A setting is changed by setting its field, writing it through store under its
 * key and calling save().
 */
public final class ConfigState {

    /** The main screen's pages and tools, as its menu lists them. */
    private static final String[] MENU = {"文件管理", "文件下载", "我的应用", "应用管理", "批量管理", "应用空间", "自启管理", "进程管理",
            "沉浸模式", "命令终端", "垃圾清理", "内存清理", "设备信息", "系统设置", "栏目设置", "隐私政策"};

    public final SharedPreferences.Editor store;
    private final SharedPreferences preferences;

    public int adbPort;
    public int appBackground;
    /** 0 full screen, 1 translucent, 2 transparent, 3 no status bar, 4 transparent status bar. */
    public int barMode;
    public int style;
    public boolean clickApp;
    public String password;
    public boolean showHomeKey;
    public boolean backKeepsOpen;
    public boolean noRootMode;
    public boolean disableCommandInstall;
    public int quality;
    public boolean directionEnabled;
    public boolean gravityEnabled;
    public boolean sortByName;
    public boolean showHiddenFiles;
    public boolean showAppIcon;
    public boolean allowMultiPaste;
    public boolean closeImagePreview;
    /** 1 left, 2 right, any other value centred. */
    public int menuGravity;
    public int fileViewStyle;
    public int leftLayoutMode;
    public int rightLayoutMode;
    /** Extensions separated by "|", as FileSetDialog stores them. */
    public String apkFileType;
    public String zipFileType;
    public String imageFileType;
    public String videoFileType;
    public String musicFileType;
    public String txtFileType;
    /** Base URL of the public-address lookup that the device info asks (GET /ipJson). */
    public String ipLookupUrl;
    /** Base URLs of the cloud drives' API (type 1 蓝奏云, type 2 123网盘), as stubs/clouddrive stands in for it. */
    public String cloud1Url, cloud2Url;

    // Run-time state, not stored.
    public float density;
    /** Height a full-screen dialog may take: the display height until the main screen sets it. */
    public int pagerHeight;
    public String iconDir;
    public boolean hideMenu;
    public boolean adjustTopMargin;
    public int topMarginMode;
    public final ArrayList<String> usbPaths = new ArrayList<>();
    public final ArrayList<String> pushItems = new ArrayList<>();
    public final ArrayList<AppItem> installedApps = new ArrayList<>();

    public ConfigState(Context context) {
        SharedPreferences p = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        preferences = p;
        store = p.edit();
        adbPort = p.getInt("mAdbPort", 5555);
        appBackground = p.getInt("mAppBackground", 0);
        barMode = p.getInt("mBarMode", 0);
        style = p.getInt("mStyle", 1);
        clickApp = p.getBoolean("mClickApp", true);
        password = p.getString("mPassword", "");
        showHomeKey = p.getBoolean("mShowHomeKey", false);
        backKeepsOpen = p.getBoolean("mBackKeepsOpen", false);
        noRootMode = p.getBoolean("mNoRootMode", false);
        disableCommandInstall = p.getBoolean("mNoCommandInstall", false);
        quality = p.getInt("mIconQuality", 0);
        directionEnabled = p.getBoolean("mDirection", false);
        gravityEnabled = p.getBoolean("mGravity", false);
        sortByName = p.getBoolean("mFile_search_sort", true);
        showHiddenFiles = p.getBoolean("mFile_hidden", false);
        showAppIcon = p.getBoolean("mFile_appIcon", true);
        allowMultiPaste = p.getBoolean("mFile_multiPaste", false);
        closeImagePreview = p.getBoolean("mFile_noPreview", false);
        menuGravity = p.getInt("mFile_menuGravity", 0);
        fileViewStyle = p.getInt("mFile_style", 0);
        leftLayoutMode = p.getInt("mLeftLayout", 0);
        rightLayoutMode = p.getInt("mRightLayout", 0);
        apkFileType = p.getString("mFileType_apk", "apk");
        zipFileType = p.getString("mFileType_zip", "zip");
        imageFileType = p.getString("mFileType_image", "jpg|jpeg|png|gif|bmp|webp");
        videoFileType = p.getString("mFileType_video", "mp4|mkv|avi|mov|flv|ts|rmvb|wmv|m4v|3gp");
        musicFileType = p.getString("mFileType_music", "mp3|wav|flac|aac|ogg|m4a|wma|ape");
        txtFileType = p.getString("mFileType_txt", "txt|log|xml|json|ini|conf|sh|prop");
        ipLookupUrl = p.getString("mIpLookupUrl", "http://127.0.0.1:8686");
        cloud1Url = p.getString("mCloud1Url", "http://127.0.0.1:8687");
        cloud2Url = p.getString("mCloud2Url", "http://127.0.0.1:8688");
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        pagerHeight = metrics.heightPixels;
        iconDir = context.getFilesDir().getPath() + "/icon/";
    }

    public void save() {
        store.commit();
    }

    public void setStyle(int style) {
        this.style = style;
        store.putInt("mStyle", style);
        save();
    }

    /**
     * The app remembered for opening files with this extension (".mp4"), "" when there is none.
     */
    public String getOpener(String extension) {
        return preferences.getString("mOpener" + extension, "");
    }

    /**
     * Favourite files and folders, stored under "mFavorites" as [{"name", "path", "isDir"}]; the name
     * is the note shown for the entry.
     */
    public ArrayList<FileItem> getFavorites() {
        ArrayList<FileItem> list = new ArrayList<>();
        for (JsonValue value : readArray("mFavorites")) {
            JsonObject o = value.asObject();
            list.add(new FileItem(o.getString("name", ""), o.getString("path", ""), o.getBoolean("isDir", false)));
        }
        return list;
    }

    public void setFavorites(java.util.List<FileItem> items) {
        JsonArray array = new JsonArray();
        for (FileItem item : items) {
            array.add(new JsonObject().add("name", item.name).add("path", item.path).add("isDir", item.isDir));
        }
        store.putString("mFavorites", array.toString());
        save();
    }

    /**
     * The saved servers and drive accounts, a new list on each call. Stored under "mCategories" as an
     * array of objects with the fields of ConnectionInfo.
     */
    public ArrayList<ConnectionInfo> getCategories() {
        ArrayList<ConnectionInfo> list = new ArrayList<>();
        for (JsonValue value : readArray("mCategories")) {
            JsonObject o = value.asObject();
            ConnectionInfo c = new ConnectionInfo(o.getInt("type", 0), o.getInt("port", 0), o.getString("name", ""));
            c.host = o.getString("host", "");
            c.user = o.getString("user", "");
            c.password = o.getString("password", "");
            c.domain = o.getString("domain", "");
            c.share = o.getString("share", "");
            c.rootPath = o.getString("rootPath", "");
            c.useSlash = o.getBoolean("useSlash", false);
            c.passiveMode = o.getBoolean("passiveMode", true);
            c.implicitTls = o.getBoolean("implicitTls", false);
            c.encoding = o.getString("encoding", "");
            list.add(c);
        }
        return list;
    }

    public void addCategory(ConnectionInfo category) {
        ArrayList<ConnectionInfo> list = getCategories();
        list.add(category);
        putCategories(list);
    }

    public void replaceCategory(int index, ConnectionInfo category) {
        ArrayList<ConnectionInfo> list = getCategories();
        list.set(index, category);
        putCategories(list);
    }

    public void removeCategory(int index) {
        ArrayList<ConnectionInfo> list = getCategories();
        list.remove(index);
        putCategories(list);
    }

    private void putCategories(ArrayList<ConnectionInfo> list) {
        JsonArray array = new JsonArray();
        for (ConnectionInfo c : list) {
            array.add(new JsonObject().add("type", c.type).add("name", c.name).add("host", c.host).add("port", c.port)
                    .add("user", c.user).add("password", c.password).add("domain", c.domain).add("share", c.share)
                    .add("rootPath", c.rootPath).add("useSlash", c.useSlash).add("passiveMode", c.passiveMode)
                    .add("implicitTls", c.implicitTls).add("encoding", c.encoding));
        }
        store.putString("mCategories", array.toString());
        save();
    }

    /**
     * The main-screen menu entries in order; the selected ones are shown. Stored under "mMenuItems" as
     * [{"name", "selected"}]; until that is written, every entry of MENU is shown.
     */
    public ArrayList<OptionItem> getMenuItems() {
        ArrayList<OptionItem> list = new ArrayList<>();
        for (JsonValue value : readArray("mMenuItems")) {
            JsonObject o = value.asObject();
            list.add(new OptionItem(o.getString("name", ""), o.getBoolean("selected", true)));
        }
        if (list.isEmpty()) {
            for (String name : MENU) {
                list.add(new OptionItem(name, true));
            }
        }
        return list;
    }

    public void putMenuItems(java.util.List<OptionItem> items) {
        JsonArray array = new JsonArray();
        for (OptionItem item : items) {
            array.add(new JsonObject().add("name", item.name).add("selected", item.selected));
        }
        store.putString("mMenuItems", array.toString());
        save();
    }

    private JsonArray readArray(String key) {
        return Json.parse(preferences.getString(key, "[]")).asArray();
    }

    /**
     * Fills installedApps from the package manager: every app installed for this user or removed with
     * its package kept, sorted by name, the ones placed with moveApp first in their places. With a
     * privileged shell, pm tells what the package manager doesn't: which of the apps it lists are
     * hidden, removed or disabled by the user. Writes each app's icon to iconDir. Runs off the main thread.
     */
    public void loadApps(Context context) {
        PackageManager pm = context.getPackageManager();
        // pm's lists: every package of the user (-u, hidden and removed ones too), the shown ones, the disabled
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        if (PrivilegedShell.isAvailable()) {
            ArrayList<String> list = new ArrayList<>();
            lists.add(list);
            for (String line : ShellRunner.instance.run("pm list packages -u; echo --; pm list packages; echo --; pm list packages -d").lines()) {
                if (line.startsWith("package:")) list.add(line.substring(8).trim());
                else if (line.trim().equals("--")) lists.add(list = new ArrayList<>());
            }
        }
        ArrayList<AppItem> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES)) {
            if (lists.size() == 3 && !lists.get(0).contains(info.packageName)) {
                continue; // gone from the device for the shell
            }
            AppItem item = new AppItem();
            item.packageName = info.packageName;
            item.name = info.loadLabel(pm).toString();
            item.sourcePath = info.sourceDir;
            item.system = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            item.enabled = info.enabled;
            item.removed = (info.flags & ApplicationInfo.FLAG_INSTALLED) == 0;
            if (lists.size() == 3 && lists.get(0).contains(info.packageName)) {
                // not shown by pm: removed, else hidden (a hidden app stays installed)
                boolean shown = lists.get(1).contains(info.packageName);
                item.enabled = !lists.get(2).contains(info.packageName);
                item.removed = !shown && item.removed;
                item.hidden = !shown && !item.removed;
            }
            apps.add(item);
            writeIcon(info, pm, new File(iconDir + info.packageName + ".png"));
        }
        ArrayList<String> order = new ArrayList<>();
        for (JsonValue value : readArray("mAppOrder")) order.add(value.asString());
        Collections.sort(apps, (a, b) -> a.name.compareToIgnoreCase(b.name));
        Collections.sort(apps, (a, b) -> Integer.compare(place(order, a), place(order, b)));
        synchronized (installedApps) {
            installedApps.clear();
            installedApps.addAll(apps);
        }
    }

    /** An app's icon for AppInfoDialog or an APK's for the file page, 96 px for quality 低 and 96 more at each step up to 4K;
     * one already at that size is kept without loading the icon. */
    public void writeIcon(ApplicationInfo app, PackageManager pm, File file) {
        int size = 96 * (quality + 1);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth == size) return;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Drawable icon = app.loadIcon(pm);
        icon.setBounds(0, 0, size, size);
        icon.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException ignored) {
        }
    }

    private static int place(ArrayList<String> order, AppItem app) {
        int i = order.indexOf(app.packageName);
        return i < 0 ? Integer.MAX_VALUE : i;
    }

    /** Puts an app at position of installedApps, and keeps that order (under "mAppOrder") for loadApps. */
    public void moveApp(String packageName, int position) {
        JsonArray order = new JsonArray();
        synchronized (installedApps) {
            for (AppItem app : installedApps) {
                if (order.size() == position) order.add(packageName);
                if (!app.packageName.equals(packageName)) order.add(app.packageName);
            }
        }
        if (order.size() == position) order.add(packageName);
        store.putString("mAppOrder", order.toString());
        save();
    }
}
