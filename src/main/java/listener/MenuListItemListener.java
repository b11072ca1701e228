package listener;

/** Marks the selected entry of AppActivity's menu. */
public final class MenuListItemListener extends AppItemSelectListener {
}
