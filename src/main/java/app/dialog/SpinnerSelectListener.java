package app.dialog;

import android.view.View;
import android.widget.AdapterView;

/** FtpLoginDialog's encoding: the entry chosen into its config, "" for the first, "自动". */
public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {

    final FtpLoginDialog dialog;

    public SpinnerSelectListener(FtpLoginDialog dialog) {
        this.dialog = dialog;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        dialog.config.encoding = position == 0 ? "" : (String) parent.getItemAtPosition(position);
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
