package app.dialog;

import listener.AppGridSelectListener;

/** Marks and zooms the selected tile of AppStartDialog. */
public final class ItemFocusListener extends AppGridSelectListener {
}
