package listener;

/** Edges of MoreAppActivity's app grid: only up leaves it. */
public final class AppGridBorderListener extends AppBorderListener {
}
