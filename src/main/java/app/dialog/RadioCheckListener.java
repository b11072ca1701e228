/*
 * Radio-group listener that writes an FTP login choice straight into the owning FtpLoginDialog's
 * config. Mode 0 switches between passive and active transfer mode, and any other mode switches
 * between implicit and explicit TLS.
 */
package app.dialog;

import android.widget.RadioGroup;

import adapter.ConnectionInfo;

import com.dongge.manager.R;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final int mode;
    public final FtpLoginDialog owner;

    public RadioCheckListener(FtpLoginDialog dialog, int mode) {
        this.mode = mode;
        this.owner = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (this.mode) {
            case 0:
                ConnectionInfo config = this.owner.config;
                // An id that matches neither button leaves the config unchanged, and the TLS
                // branch behaves the same way.
                if (checkedId == R.id.v_radio_passive) {
                    config.passiveMode = true;
                    return;
                } else {
                    if (checkedId == R.id.v_radio_active) {
                        config.passiveMode = false;
                        return;
                    }
                    return;
                }
            default:
                ConnectionInfo config2 = this.owner.config;
                if (checkedId == R.id.v_radio_implicit) {
                    config2.implicitTls = true;
                } else if (checkedId == R.id.v_radio_explicit) {
                    config2.implicitTls = false;
                }
        }
    }
}
