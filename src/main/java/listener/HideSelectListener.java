package listener;

/** Marks the selected hide mode of ImmersiveActivity and tips it. */
public final class HideSelectListener extends TabSelectListener {
}
