package adapter;

/** A permission an app requests, or one of its notification listeners. */
public class PermissionItem {

    public String name;
    public String label;
    public String description;
    public int level;
    public String levelText;
    public boolean important;
    public boolean granted;
    public boolean listener;

    public PermissionItem() {
    }

    public PermissionItem(String serviceName, boolean enabled) {
        this.name = serviceName;
        this.granted = enabled;
        this.listener = true;
        this.label = "通知使用权";
        this.levelText = "通知监听服务";
        this.description = serviceName;
    }
}
