package app.dialog;

import listener.AppItemSelectListener;

/** Marks the selected row of BatchTaskDialog. */
public final class BatchItemListener extends AppItemSelectListener {
}
