package listener;

/** Edges of RunActivity's process list: only left leaves it. */
public final class ProcessBorderListener extends AppListBorderListener {
}
