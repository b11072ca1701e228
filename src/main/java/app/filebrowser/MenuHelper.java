package app.filebrowser;

/** Gets the entry chosen in a file menu (FileMenuDialog, FileMenuDialog2). */
public interface MenuHelper {

    void onMenuItem(String name);
}
