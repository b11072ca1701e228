package listener;

/** Marks and zooms the selected app of AppActivity. */
public final class AppListItemListener extends AppGridSelectListener {
}
