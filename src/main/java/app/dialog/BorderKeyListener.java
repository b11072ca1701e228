package app.dialog;

/** Edges of AppStartDialog's entries: the focus stays. */
public final class BorderKeyListener extends DefaultBorderKeyListener {
}
