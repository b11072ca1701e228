package app.filebrowser;

import java.util.ArrayList;

import adapter.FileItem;
import collections.ListUtils;
import com.dongge.manager.R;
import io.reactivex.functions.Consumer;

/** Shows what FolderLoader listed, folders first; the "无文件" tip, the root's storage line, the counts. */
public final class FolderLoadedConsumer implements Consumer<Object> {

    public final FileManagerFragment fragment;
    public final ArrayList<FileItem> folders, files;

    public FolderLoadedConsumer(FileManagerFragment fragment, FileItem folder, ArrayList<FileItem> folders, ArrayList<FileItem> files, int kind) {
        this.fragment = fragment;
        this.folders = folders;
        this.files = files;
    }

    @Override
    public void accept(Object loaded) {
        FileManagerFragment f = fragment;
        ArrayList<FileItem> all = new ArrayList<>(folders);
        all.addAll(files);
        f.readProgress.setVisibility(8);
        f.fileAdapter.setList(all);
        f.showEmptyHint(R.drawable.tp_nofile, "无文件", all.isEmpty());
        if (f.pathAdapter.getItemCount() > 0) {
            f.updateStorageInfo((FileItem) ListUtils.get(0, f.pathAdapter.data));
        }
        f.countText.setText(folders.size() + " 个文件夹  " + files.size() + " 个文件");
        if (!all.isEmpty() && f.rootView.hasFocus()) {
            f.fileRecycler.setSelection(0);
            f.fileRecycler.requestFocus();
        }
    }
}
