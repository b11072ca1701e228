/*
 * Lists every permission a package requests, plus its notification listener services, in a
 * focusable TV list showing label, description, protection level and granted state. onCreate first
 * loads a raw text resource of permission names and descriptions into systemPermissions and reads
 * which notification listeners are enabled. It then builds one PermissionItem per requested
 * permission through fillPermissionInfo, placing important items first. Two group layouts act as
 * tabs, and their activated state decides where the back key moves focus. fillPermissionInfo
 * depends on packageManager and systemPermissions, so it only works after onCreate has set them.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.LinearLayout;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import androidx.recyclerview.widget.DividerItemDecoration;
import res.ResourceUtils;
import app.focus.BorderKeyHandler;
import adapter.PermissionAdapter;
import adapter.PermissionItem;
import util.Dialogs;

public final class PermissionDialog2 extends BaseDialog {

    /**
     * Items shown in the list. This same instance is handed to the adapter, and items added at
     * index 0 are shown first.
     */
    public final ArrayList<PermissionItem> permissions = new ArrayList<>();
    public final ArrayList<String> listeners = new ArrayList<>();
    /**
     * Non-empty lines of the raw permission resource, kept in file order. A description sits on
     * the line after its permission name, which is why index + 1 is read.
     */
    public final ArrayList<String> systemPermissions = new ArrayList<>();
    /**
     * Component names from the enabled_notification_listeners secure setting, in "package/class"
     * form. They are used to tell whether a listener service is turned on.
     */
    public final ArrayList<String> enabledListeners = new ArrayList<>();
    public final Context context;
    public final String packageName;
    public final PackageInfo packageInfo;
    public TvRecyclerView permissionList;
    public PermissionAdapter permissionAdapter;
    /**
     * Set at the start of onCreate. fillPermissionInfo calls into it, so it must not run before
     * then.
     */
    public PackageManager packageManager;
    /**
     * Two tab-like layouts. groupLayout1 starts activated, and onBackPressed uses the activated
     * state to choose which one gets focus.
     */
    public LinearLayout groupLayout1;
    public LinearLayout groupLayout2;

    public PermissionDialog2(Activity activity, Context context, PackageInfo packageInfo) {
        super(activity, context);
        setContentView(R.layout.dialog_permission);
        this.context = context;
        this.packageName = packageInfo.packageName;
        this.packageInfo = packageInfo;
    }

    /**
     * Fills in label, description, level, levelText and important for an item whose name is
     * already set. It throws NameNotFoundException when the system does not define the permission,
     * and the caller uses that to leave the permission out.
     */
    public final void fillPermissionInfo(PermissionItem permissionItem) throws PackageManager.NameNotFoundException {
        PermissionInfo permissionInfo = packageManager.getPermissionInfo(permissionItem.name, 0);
        // Appending "" turns a null CharSequence into the text "null", which is why later checks
        // compare against "null" as well as against empty.
        permissionItem.label = permissionInfo.loadLabel(packageManager) + "";
        permissionItem.description = permissionInfo.loadDescription(packageManager) + "";
        int protectionLevel = permissionInfo.protectionLevel;
        // The base level is the low two bits (1 dangerous, 2 and 3 system), else bit 4 gives level
        // 4 and none gives 0. Example: protectionLevel 18 (2 + 16) gets level 2 and the text
        // "系统权限(2)".
        if ((protectionLevel & 3) != 1) {
            if ((protectionLevel & 3) != 2) {
                if ((protectionLevel & 3) != 3) {
                    if ((protectionLevel & 4) == 0) {
                        permissionItem.level = 0;
                        permissionItem.levelText = "普通权限(0)";
                    } else {
                        permissionItem.level = 4;
                        permissionItem.levelText = "普通权限(4)";
                    }
                } else {
                    permissionItem.level = 3;
                    permissionItem.levelText = "系统权限(3)";
                }
            } else {
                permissionItem.level = 2;
                permissionItem.levelText = "系统权限(2)";
            }
        } else {
            permissionItem.level = 1;
            permissionItem.levelText = "危险权限(1)";
        }
        // Subtracting the base level leaves only the extra flag bits; for 18 that is 16. An item
        // is marked important here only when protectionLevel is exactly 1, meaning dangerous with
        // no extras.
        int remaining = protectionLevel - permissionItem.level;
        if (remaining == 0 && permissionItem.level == 1) {
            permissionItem.important = true;
        }
        // append the names of the extra protection flags
        if (remaining != 0) {
            // Each flag set in protectionLevel appends its name after "、" in the order tested.
            // With protectionLevel 18 the text becomes "系统权限(2)、特权".
            if ((permissionInfo.protectionLevel & 16) != 0) {
                permissionItem.levelText = permissionItem.levelText + "、特权";
            }
            if ((permissionInfo.protectionLevel & 32) != 0) {
                permissionItem.levelText = permissionItem.levelText + "、开发者";
            }
            if ((permissionInfo.protectionLevel & 64) != 0) {
                permissionItem.levelText = permissionItem.levelText + "、APPOPS";
            }
            if ((permissionInfo.protectionLevel & 128) != 0) {
                permissionItem.levelText = permissionItem.levelText + "、PRE23";
            }
            if ((permissionInfo.protectionLevel & 256) != 0) {
                permissionItem.levelText = permissionItem.levelText + "、安装时";
            }
            if ((permissionInfo.protectionLevel & 512) != 0) {
                permissionItem.levelText = permissionItem.levelText + "、验证器";
            }
            if ((permissionInfo.protectionLevel & 1024) != 0) {
                permissionItem.levelText = permissionItem.levelText + "、预装";
            }
            if ((permissionInfo.protectionLevel & 2048) != 0) {
                permissionItem.levelText = permissionItem.levelText + "、设置";
            }
            if ((permissionInfo.protectionLevel & 4096) != 0) {
                permissionItem.levelText = permissionItem.levelText + "、即时";
            }
            if ((permissionInfo.protectionLevel & 8192) != 0) {
                permissionItem.levelText = permissionItem.levelText + "、运行时";
            }
            if ((permissionInfo.protectionLevel & 16384) != 0) {
                permissionItem.levelText = permissionItem.levelText + "、OEM";
            }
            if ((permissionInfo.protectionLevel & 32768) != 0) {
                permissionItem.levelText = permissionItem.levelText + "、供应商特享";
            }
            if ((permissionInfo.protectionLevel & 65536) != 0) {
                permissionItem.levelText = permissionItem.levelText + "、系统文本分类器";
            }
            if ((permissionInfo.protectionLevel & 524288) != 0) {
                permissionItem.levelText = permissionItem.levelText + "、配置器";
            }
            if ((permissionInfo.protectionLevel & 1048576) != 0) {
                permissionItem.levelText = permissionItem.levelText + "、事件报告审批人";
            }
            if ((permissionInfo.protectionLevel & 2097152) != 0) {
                permissionItem.levelText = permissionItem.levelText + "、APP预测";
            }
            if ((permissionInfo.protectionLevel & 8388608) != 0) {
                permissionItem.levelText = permissionItem.levelText + "、同伴";
            }
            if ((permissionInfo.protectionLevel & 16777216) != 0) {
                permissionItem.levelText = permissionItem.levelText + "、零售演示";
            }
            if ((permissionInfo.protectionLevel & 33554432) != 0) {
                permissionItem.levelText = permissionItem.levelText + "、最近";
            }
            if ((permissionInfo.protectionLevel & 67108864) != 0) {
                permissionItem.levelText = permissionItem.levelText + "、角色";
            }
            if ((permissionInfo.protectionLevel & 134217728) != 0) {
                permissionItem.levelText = permissionItem.levelText + "、已知的签名者";
            }
            if ((permissionInfo.protectionLevel & 4194304) != 0) {
                permissionItem.levelText = permissionItem.levelText + "、模块";
            }
        }
        // The built-in fallback texts are used only when the system gave no usable description.
        String desc = permissionItem.description;
        if (desc == null || desc.equals("null") || permissionItem.description.isEmpty()) {
            String shortName = "";
            // A permission whose name starts with the inspected package's own name is treated as
            // defined by that app.
            if (permissionItem.name.startsWith(packageName)) {
                permissionItem.label = "应用自身权限";
                permissionItem.description = "此应用自己定义的权限（可放心授权）";
            } else if (permissionItem.name.equals("android.permission.WRITE_SECURE_SETTINGS")) {
                permissionItem.label = "修改系统安全设置";
                permissionItem.description = "允许修改系统安全设置";
            } else if (permissionItem.name.equals("android.permission.GET_APP_OPS_STATS")) {
                permissionItem.label = "APPOPS权限管理";
                permissionItem.description = "允许应用使用APPOPS管理权限";
            } else if (permissionItem.name.contains("moe.shizuku.manager.permission")) {
                permissionItem.label = "调用Shizuku";
                permissionItem.description = "允许调用Shizuku功能";
            } else {
                if (permissionItem.name.startsWith("android.permission.")) {
                    // 19 is the length of "android.permission.", so shortName is the bare
                    // constant, such as "CAMERA". The label is replaced by it only when the label
                    // is empty, "null", or still the full name.
                    shortName = permissionItem.name.substring(19);
                    if (permissionItem.label.isEmpty() || permissionItem.label.equals("null") || permissionItem.label.startsWith("android.permission.")) {
                        permissionItem.label = shortName;
                    }
                } else if (permissionItem.label.isEmpty() || permissionItem.label.equals("null")) {
                    // For another package's permission with no label, the label is built from the
                    // permission's name and its defining package.
                    permissionItem.label = "调用" + permissionInfo.name + "(" + permissionInfo.packageName + ")";
                }
                // the raw resource lists a permission name followed by its description
                int index = systemPermissions.indexOf(permissionItem.name);
                // If the full name is not listed, the short name is tried next. shortName stays
                // empty for names outside android.permission., so those get only the full-name
                // lookup.
                if (index == -1 && !shortName.isEmpty()) {
                    index = systemPermissions.indexOf(shortName);
                }
                // The bounds check handles a name on the last line, which has no description after
                // it. When nothing is found, the description stays empty or "null".
                if (index != -1 && index + 1 < systemPermissions.size()) {
                    permissionItem.description = systemPermissions.get(index + 1);
                }
            }
        }
    }

    /**
     * While the list holds focus, back returns focus to whichever tab layout is activated instead
     * of closing. Only when focus is elsewhere does back close the dialog as usual.
     */
    @Override
    public final void onBackPressed() {
        if (permissionList.hasFocus()) {
            if (groupLayout1.isActivated()) {
                groupLayout1.requestFocus();
            } else {
                groupLayout2.requestFocus();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must happen before fillPermissionInfo runs in the loop below.
        packageManager = context.getPackageManager();
        try {
            // Any read failure is swallowed and keeps the lines read so far. Lookups for the
            // missing entries then simply find no description.
            InputStream openRawResource = context.getResources().openRawResource(R.raw.permission);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openRawResource));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                } else if (!readLine.isEmpty()) {
                    systemPermissions.add(readLine);
                }
            }
            bufferedReader.close();
            openRawResource.close();
        } catch (Exception ignored) {
        }
        groupLayout1 = findViewById(R.id.v_lay1);
        groupLayout2 = findViewById(R.id.v_lay2);
        // groupLayout1 starts as the active tab. Each click listener gets index 0 or 1 for the
        // layout it belongs to.
        groupLayout1.setActivated(true);
        groupLayout1.setOnClickListener(new LayoutClickListener(this, 0));
        groupLayout2.setOnClickListener(new LayoutClickListener(this, 1));
        permissionList = findViewById(R.id.v_list);
        // Orientation 1 is vertical, and the list is not reversed.
        permissionList.setLayoutManager(new V7LinearLayoutManager(context, 1, false));
        permissionAdapter = new PermissionAdapter();
        permissionList.setAdapter(permissionAdapter);
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ResourceUtils.getDrawable(context, R.drawable.divider));
        permissionList.addItemDecoration(decoration);
        PermissionClickListener clickListener = new PermissionClickListener(this);
        permissionAdapter.listener = clickListener;
        permissionList.setOnInBorderKeyEventListener(new BorderKeyHandler(4));
        PackageInfo packageInfo = this.packageInfo;
        // The list is emptied and handed to the adapter before loading, so the adapter holds this
        // instance from the start.
        permissions.clear();
        permissionAdapter.setList(permissions);
        try {
            // The setting joins enabled listener components with ":". A null or empty value leaves
            // enabledListeners empty.
            String string = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
            if (string != null && !string.isEmpty()) {
                for (String str : string.split(":")) {
                    enabledListeners.add(str);
                }
            }
            Log.e("通知使用权已授权" + enabledListeners.size(), string);
        } catch (Exception ignored) {
        }
        String[] requestedPermissions;
        try {
            requestedPermissions = packageInfo.requestedPermissions;
        } catch (Exception e) {
            Dialogs.show("获取权限报错", true);
            dismiss();
            return;
        }
        try {
            if (requestedPermissions != null) {
                for (String permission : requestedPermissions) {
                    // The notification listener binding permission is skipped here, because
                    // listener services are added from packageInfo.services further down.
                    if (!permission.equals("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
                        PermissionItem permissionItem = new PermissionItem();
                        // checkPermission returns 0 (PERMISSION_GRANTED) when the package holds
                        // the permission.
                        permissionItem.granted = packageManager.checkPermission(permission, packageName) == 0;
                        permissionItem.name = permission;
                        // If fillPermissionInfo throws, the name is only logged and no item is
                        // added, so permissions this system does not define are not listed.
                        try {
                            fillPermissionInfo(permissionItem);
                            // developer and instant permissions are listed first as well
                            if (!permissionItem.important) {
                                // Besides plain dangerous permissions, items are promoted when
                                // they are dangerous or level 2 with the developer flag, or
                                // dangerous with the instant flag.
                                if (permissionItem.level == 1 && permissionItem.levelText.contains("开发者")) {
                                    permissionItem.important = true;
                                } else if (permissionItem.level == 2 && permissionItem.levelText.contains("开发者")) {
                                    permissionItem.important = true;
                                } else if (permissionItem.level == 1 && permissionItem.levelText.contains("即时")) {
                                    permissionItem.important = true;
                                }
                            }
                            // Important items are inserted at the front, so among themselves they
                            // end up in reverse request order: A then B is shown as B, A.
                            if (permissionItem.important) {
                                permissions.add(0, permissionItem);
                            } else {
                                permissions.add(permissionItem);
                            }
                        } catch (Exception e) {
                            Log.d("Permission", "此系统没有此权限：" + permissionItem.name);
                        }
                    }
                }
            }
            // notification listener services are shown as items of their own
            try {
                // If services is null, the for-each throws and the catch below just leaves out the
                // listener items.
                for (ServiceInfo serviceInfo : packageInfo.services) {
                    String permission = serviceInfo.permission;
                    if (permission != null && permission.equals("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
                        String serviceName = serviceInfo.name;
                        String shortName;
                        // A leading dot marks a name relative to the package. For package "com.a"
                        // and ".Svc", serviceName becomes "com.a.Svc" and shortName stays ".Svc";
                        // a full name "com.a.Svc" yields the same shortName by cutting off the
                        // package prefix.
                        if (serviceName.startsWith(".")) {
                            serviceName = packageName + serviceName;
                            shortName = serviceInfo.name;
                        } else {
                            shortName = serviceName.startsWith(packageName) ? serviceName.substring(packageName.length()) : serviceName;
                        }
                        // The setting may store either the full or the short class form, so both
                        // "com.a/com.a.Svc" and "com.a/.Svc" are tried.
                        boolean enabled = enabledListeners.contains(packageName + "/" + serviceName) || enabledListeners.contains(packageName + "/" + shortName);
                        // Listener items are placed at the front, ahead of the important
                        // permissions.
                        permissions.add(0, new PermissionItem(serviceName, enabled));
                    }
                }
            } catch (Exception ignored) {
            }
            // When nothing was found, this returns after the message without calling dismiss(),
            // unlike the error paths.
            if (permissions.isEmpty()) {
                Dialogs.show("此应用没有申请权限", true);
                return;
            }
            permissionAdapter.setList(permissions);
        } catch (Exception e) {
            Dialogs.show("获取权限报错", true);
            dismiss();
        }
    }

}
