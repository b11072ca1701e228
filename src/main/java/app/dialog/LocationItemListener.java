package app.dialog;

import listener.AppItemSelectListener;

/** Marks the selected cell of AppLocationDialog. */
public final class LocationItemListener extends AppItemSelectListener {
}
