package app.dialog;

/** Edges of AppLocationDialog's cells: the focus stays. */
public final class LocationBorderListener extends DefaultBorderKeyListener {
}
