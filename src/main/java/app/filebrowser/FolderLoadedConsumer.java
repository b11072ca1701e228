package app.filebrowser;

import java.util.ArrayList;

import adapter.FileItem;
import collections.ListUtils;
import com.dongge.manager.R;
import io.reactivex.functions.Consumer;

/**
 * Shows a folder FolderLoader has listed: folders first, then files; the "无文件" tip for an empty
 * one, the storage line of the path bar's root and the counts.
 */
public final class FolderLoadedConsumer implements Consumer<Object> {

    public final FileManagerFragment fragment;
    public final FileItem folder;
    public final ArrayList<FileItem> folders;
    public final ArrayList<FileItem> files;
    public final int kind;

    public FolderLoadedConsumer(FileManagerFragment fragment, FileItem folder, ArrayList<FileItem> folders, ArrayList<FileItem> files, int kind) {
        this.fragment = fragment;
        this.folder = folder;
        this.folders = folders;
        this.files = files;
        this.kind = kind;
    }

    @Override
    public void accept(Object loaded) {
        FileManagerFragment f = fragment;
        ArrayList<FileItem> all = new ArrayList<>(folders);
        all.addAll(files);
        f.readProgress.setVisibility(8);
        f.fileAdapter.setList(all);
        f.showEmptyHint(R.drawable.tp_nofile, "无文件", all.isEmpty());
        FileItem root = (FileItem) ListUtils.get(0, f.pathAdapter.data);
        if (root != null) {
            f.updateStorageInfo(root);
        }
        f.countText.setText(folders.size() + " 个文件夹  " + files.size() + " 个文件");
        if (!all.isEmpty() && f.rootView.hasFocus()) {
            f.fileRecycler.setSelection(0);
            f.fileRecycler.requestFocus();
        }
    }
}
