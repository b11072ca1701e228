package app.dialog;

import listener.AppBorderListener;

/** Edges of OpenWithDialog's apps: only up leaves them. */
public final class AppBorderKeyListener extends AppBorderListener {
}
