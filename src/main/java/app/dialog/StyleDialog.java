/*
 * Dialog with two single-choice groups, four style options and two click-behaviour options, each
 * marked by showing one indicator image and hiding the rest. Choosing a style updates the
 * indicators, calls AppConfig.state.setStyle and posts the string "style" on the default EventBus.
 * Choosing a click option stores clickApp and refreshes its two indicators. onCreate binds all six
 * buttons to this dialog and draws both groups from the current config.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dongge.manager.R;

import org.greenrobot.eventbus.EventBus;

import util.AppConfig;
import util.ConfigState;

public final class StyleDialog extends BaseDialog implements View.OnClickListener
{
    public StyleDialog(Activity activity, Context context) {
        super(activity, context, 0, 1);
        setContentView(R.layout.dialog_appset);
    }

    /**
     * clickApp true shows the first indicator and false shows the second; 0 is VISIBLE and 8 is
     * GONE.
     */
    public final void refreshClickAppImage() {
        if (AppConfig.state.clickApp) {
            findViewById(R.id.v_dj1_image).setVisibility(0);
            findViewById(R.id.v_dj2_image).setVisibility(8);
        } else {
            findViewById(R.id.v_dj1_image).setVisibility(8);
            findViewById(R.id.v_dj2_image).setVisibility(0);
        }
    }

    /**
     * Shows only the indicator for the given style, 1 to 4; any other value leaves all four
     * indicators as they are.
     */
    public final void refreshStyleImage(int style) {
        if (style == 1) {
            findViewById(R.id.v_ys1_image).setVisibility(0);
            findViewById(R.id.v_ys2_image).setVisibility(8);
            findViewById(R.id.v_ys3_image).setVisibility(8);
            findViewById(R.id.v_ys4_image).setVisibility(8);
            return;
        }
        if (style == 2) {
            findViewById(R.id.v_ys1_image).setVisibility(8);
            findViewById(R.id.v_ys2_image).setVisibility(0);
            findViewById(R.id.v_ys3_image).setVisibility(8);
            findViewById(R.id.v_ys4_image).setVisibility(8);
            return;
        }
        if (style == 3) {
            findViewById(R.id.v_ys1_image).setVisibility(8);
            findViewById(R.id.v_ys2_image).setVisibility(8);
            findViewById(R.id.v_ys3_image).setVisibility(0);
            findViewById(R.id.v_ys4_image).setVisibility(8);
            return;
        }
        if (style == 4) {
            findViewById(R.id.v_ys1_image).setVisibility(8);
            findViewById(R.id.v_ys2_image).setVisibility(8);
            findViewById(R.id.v_ys3_image).setVisibility(8);
            findViewById(R.id.v_ys4_image).setVisibility(0);
        }
    }

    @Override
    public final void onClick(View view) {
        // Ids are checked one at a time; the first match handles the click and returns.
        int id = view.getId();
        if (id == R.id.v_ys1) {
            refreshStyleImage(1);
            // The indicators are updated before the style is stored and announced.
            AppConfig.state.setStyle(1);
            // Any EventBus subscriber for String events, such as SettingsDialog.onReceiveMsg while
            // it is registered, receives "style".
            EventBus.getDefault().post("style");
            return;
        }
        if (id == R.id.v_ys2) {
            refreshStyleImage(2);
            AppConfig.state.setStyle(2);
            EventBus.getDefault().post("style");
            return;
        }
        if (id == R.id.v_ys3) {
            refreshStyleImage(3);
            AppConfig.state.setStyle(3);
            EventBus.getDefault().post("style");
            return;
        }
        if (id == R.id.v_ys4) {
            refreshStyleImage(4);
            AppConfig.state.setStyle(4);
            EventBus.getDefault().post("style");
            return;
        }
        if (id == R.id.v_dj1) {
            ConfigState config = AppConfig.state;
            config.clickApp = true;
            // A failure in putBoolean is swallowed; the in-memory flag is already set and save()
            // still runs.
            try {
                config.store.putBoolean("mClickApp", Boolean.TRUE);
            } catch (Exception ignored) {
            }
            config.save();
            refreshClickAppImage();
            return;
        }
        if (id == R.id.v_dj2) {
            ConfigState configState = AppConfig.state;
            configState.clickApp = false;
            try {
                configState.store.putBoolean("mClickApp", Boolean.FALSE);
            } catch (Exception ignored) {
            }
            configState.save();
            refreshClickAppImage();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        findViewById(R.id.v_ys1).setOnClickListener(this);
        findViewById(R.id.v_ys2).setOnClickListener(this);
        findViewById(R.id.v_ys3).setOnClickListener(this);
        findViewById(R.id.v_ys4).setOnClickListener(this);
        // The style stored in config decides which indicator starts visible.
        refreshStyleImage(AppConfig.state.style);
        findViewById(R.id.v_dj1).setOnClickListener(this);
        findViewById(R.id.v_dj2).setOnClickListener(this);
        refreshClickAppImage();
    }
}
