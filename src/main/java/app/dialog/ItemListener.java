package app.dialog;

import listener.AppItemSelectListener;

/** Marks the selected row of WifiDirDialog. */
public final class ItemListener extends AppItemSelectListener {
}
