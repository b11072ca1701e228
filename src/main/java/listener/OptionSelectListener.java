package listener;

import android.view.View;

import java.util.Arrays;
import java.util.List;

import adapter.AppItem;
import adapter.OptionItem;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;
import com.weltatro.appmanage.ui.ImmersiveActivity;
import util.ShellRunner;

/** ImmersiveActivity's choices, written to policy_control. */
public final class OptionSelectListener implements ItemClickListener {

    public static final String[] MODES = {null, "immersive.full", "immersive.status", "immersive.navigation"};

    public final ImmersiveActivity activity;
    public final int kind;

    public OptionSelectListener(ImmersiveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        ImmersiveActivity a = activity;
        switch (kind) {
            case 0:
                a.hideIndex = position;
                for (Object item : a.pendingItems) {
                    ((AppItem) item).hideMode = position;
                    ((AppItem) item).selected = position != 0;
                }
                a.appAdapter.notifyDataSetChanged();
                a.onBackPressed();
                write(a);
                break;
            case 1: {
                AppItem app = (AppItem) adapter.data.get(position);
                a.pendingItems.clear();
                a.pendingItems.add(app);
                a.hideIndex = app.hideMode;
                mark(a.hideModeAdapter, a.hideIndex);
                a.overlayLayout.setVisibility(View.VISIBLE);
                a.hideModeList.setSelection(a.hideIndex);
                a.hideModeList.requestFocus();
                break;
            }
            case 2:
                a.displayIndex = position;
                if (position == 4) {
                    a.scopeIndex = 2;
                } else if (a.scopeIndex == 2) {
                    a.scopeIndex = 0;
                }
                write(a);
                break;
            default:
                a.scopeIndex = position;
                if (position == 2) {
                    a.displayIndex = 4;
                } else if (a.displayIndex == 4) {
                    a.displayIndex = 0;
                }
                write(a);
                break;
        }
    }

    static void mark(RecyclerAdapter adapter, int index) {
        for (int i = 0; i < adapter.data.size(); i++) ((OptionItem) adapter.data.get(i)).selected = i == index;
        adapter.notifyDataSetChanged();
    }

    public static void show(ImmersiveActivity a) {
        mark(a.displayModeAdapter, a.displayIndex);
        mark(a.scopeAdapter, a.scopeIndex);
        a.sectionTwo.setVisibility(a.scopeIndex == 2 ? View.VISIBLE : View.GONE);
    }

    public static String policy(ImmersiveActivity a) {
        if (a.scopeIndex != 2) {
            return a.displayIndex == 0 ? "null" : MODES[a.displayIndex] + "=" + (a.scopeIndex == 1 ? "*" : "apps");
        }
        StringBuilder value = new StringBuilder();
        for (int mode = 1; mode < MODES.length; mode++) {
            StringBuilder apps = new StringBuilder();
            for (Object item : a.appAdapter.data) {
                AppItem app = (AppItem) item;
                if (app.hideMode == mode) apps.append(apps.length() > 0 ? "," : "").append(app.packageName);
            }
            if (apps.length() > 0) value.append(value.length() > 0 ? ":" : "").append(MODES[mode]).append('=').append(apps);
        }
        return value.length() > 0 ? value.toString() : "null";
    }

    public static void write(ImmersiveActivity a) {
        show(a);
        ShellRunner.instance.exec("settings put global policy_control '" + policy(a) + "'",
                out -> a.postMessageDelayed(out.succeeded() ? "已设置" : String.join("\n", out.lines())));
    }

    public static void read(ImmersiveActivity a, List<AppItem> apps, String value) {
        boolean global = false, perApp = false;
        for (String entry : value.trim().split(":")) {
            int eq = entry.indexOf('='), mode = eq < 0 ? -1 : Arrays.asList(MODES).indexOf(entry.substring(0, eq));
            if (mode < 1) continue;
            for (String name : entry.substring(eq + 1).split(",")) {
                if (name.equals("apps") || name.equals("*")) {
                    a.displayIndex = mode;
                    a.scopeIndex = name.equals("*") ? 1 : 0;
                    global = true;
                }
                for (AppItem app : apps) {
                    if (app.packageName.equals(name)) {
                        app.hideMode = mode;
                        app.selected = perApp = true;
                    }
                }
            }
        }
        if (perApp && !global) {
            a.displayIndex = 4;
            a.scopeIndex = 2;
        }
    }
}
