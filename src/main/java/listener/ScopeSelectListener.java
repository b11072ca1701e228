package listener;

/** Marks the selected scope of ImmersiveActivity and tips it. */
public final class ScopeSelectListener extends TabSelectListener {

    public static final String[] TIPS = {"显示模式用于所有应用", "显示模式用于所有界面，桌面和系统界面也在内", "在下方为每个应用选择隐藏模式"};

    @Override
    String[] tips() {
        return TIPS;
    }
}
