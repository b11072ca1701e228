package adapter;

/**
 * An installed app, as AppConfig.state.installedApps lists it.
 */
public class AppItem {

    public String packageName;
    public String label;
    public String sourcePath;
}
