package listener;

import app.dialog.DefaultBorderKeyListener;

/** Edges of ImmersiveActivity's hide-mode overlay: the focus stays. */
public final class HideBorderListener extends DefaultBorderKeyListener {
}
