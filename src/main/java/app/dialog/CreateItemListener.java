package app.dialog;

/** Selection in a dialog's choices; item_bg shows it. */
public final class CreateItemListener extends AppItemListener {
}
