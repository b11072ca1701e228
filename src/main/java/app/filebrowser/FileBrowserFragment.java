/*
 * Drives a two-panel file browser screen: the left panel lists saved connection entries
 * (ConnectionInfo, matched by type, host and root path) and browses files of the selected one, and
 * the right panel browses internal storage and USB paths. initViews builds every list and adapter,
 * hands each listener a reference back to this fragment, and ends by calling loadStorages, which
 * fills both panels and opens the right panel's current folder. Validation, listing and downloads
 * run as RxJava callables on the io scheduler and deliver results on the main thread, while
 * extraction runs on an executor thread. Most actions read selectedCategoryIndex and the last
 * breadcrumb entry of a path adapter, and menus are rebuilt on each call.
 */
package app.filebrowser;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dongge.manager.R;
import com.hjq.toast.Toaster;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;
import com.recycleview.MyRecycleView;
import com.weltatro.appmanage.ui.MyProgressViewTest;
import com.weltatro.appmanage.view.HiveProgressView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;

import adapter.ConnectionInfo;
import adapter.CategoryAdapter;
import adapter.FileAdapter;
import adapter.FileItem;
import adapter.MenuAdapter;
import adapter.PathAdapter;
import app.dialog.MoveToDirDialog2;
import app.dialog.FileMenuDialog2;
import adapter.StorageAdapter;
import adapter.TaskAdapter;
import base.BaseFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import event.MessageEvent;
import callback.ExtractCallback;
import collections.ListUtils;
import app.dialog.SmbLoginCallback;
import app.dialog.FileMenuDialog;
import app.dialog.InputDialog;
import app.dialog.ProgressDialog;
import app.dialog.SmbLoginDialog;
import app.text.StringUtils;
import dialog.ValidateCallback;
import handler.ActivityHandler;
import loader.ListLoader;
import loader.ValidateTask;
import model.RemoteFile;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.slf4j.LoggerFactory;
import task.TaskRunner;
import transfer.DownloadTask;
import util.AppConfig;
import util.Dialogs;
import util.StorageHelper;
import util.ViewUtils;
import util.BackgroundJob;

/**
 * Each panel keeps its breadcrumb in a PathAdapter whose last entry is the folder being shown and
 * whose first entry is where the panel started. Listing, download and menu code reads those ends
 * directly, so keep that order when changing any path adapter.
 */
public class FileBrowserFragment extends BaseFragment {
    /**
     * View that showCategoryPopup anchors to when the menu key is released over the category list;
     * it is not assigned in this class, so it must be set before that path runs.
     */
    public View anchorView;
    public TextView loadDirText;
    public ConstraintLayout loadDirLayout;
    public TvRecyclerView categoryList;
    public CategoryAdapter categoryAdapter;
    public MyRecycleView actionList;
    public MenuAdapter actionAdapter;
    public TvRecyclerView pathList;
    public PathAdapter pathAdapter;
    public TvRecyclerView fileList;
    public FileAdapter fileAdapter;
    public TextView readTipText1;
    public ImageView readTipIcon1;
    public LinearLayout readTipLayout1;
    public LinearLayout loadMoreLayout;
    public TextView loadMoreText;
    public InputDialog progressDialog;
    public HiveProgressView progressView;
    public TextView readTipText2;
    public ImageView readTipIcon2;
    public LinearLayout readTipLayout2;
    public ConstraintLayout taskLayout;
    public TvRecyclerView taskList;
    public TextView taskCountText;
    public ConstraintLayout taskButtonLayout;
    public TaskAdapter taskAdapter;
    public TvRecyclerView storageList;
    public StorageAdapter storageAdapter;
    public MyRecycleView actionList2;
    public MenuAdapter actionAdapter2;
    public TvRecyclerView pathList2;
    public PathAdapter pathAdapter2;
    public TvRecyclerView fileList2;
    public FileAdapter fileAdapter2;
    /**
     * Position that onReceiveMsg passes to whichever of the category, left file or right file
     * lists has focus; -1 means nothing is focused and suppresses the category popup.
     */
    public int focusedIndex = -1;
    /**
     * Created once in initViews and reused by every long press on the left file list, which resets
     * its menu items before filling them.
     */
    public FileMenuDialog fileMenuDialog;
    /**
     * Index into categoryAdapter.data; -1 until a category is chosen or saved.
     */
    public int selectedCategoryIndex = -1;
    public final ArrayList selectedList = new ArrayList();

    /**
     * Handler bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final ActivityHandler uiHandler = new ActivityHandler(this, Looper.getMainLooper(), 12);

    public final AtomicInteger pendingCount = new AtomicInteger(0);

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_file_wl;
    }

    @Override
    public final void initViews() {
        TvRecyclerView fileList2;

        // Registered here and unregistered in onDestroyView(), so events are only received while the views
        // exist.
        EventBus.getDefault().register(this);
        // Both dialogs are created once per view; extractFile reuses progressDialog as the busy
        // indicator instead of making a new one.
        this.fileMenuDialog = new FileMenuDialog(this.activity, this.context);
        this.progressDialog = new InputDialog(this.activity, this.context);
        // The loading overlay starts hidden (8 is View.GONE); loadFiles and validatePath show it
        // with a status text.
        ConstraintLayout loadDirLayout = (ConstraintLayout) findView(R.id.v_loadDir_lay);
        this.loadDirLayout = loadDirLayout;
        loadDirLayout.setVisibility(8);
        this.loadDirText = (TextView) findView(R.id.v_loadDir_text);

        this.categoryList = (TvRecyclerView) findView(R.id.v_gn1);
        // Orientation 0 gives a horizontal row of connection entries; the file lists below use
        // orientation 1, vertical.
        this.categoryList.setLayoutManager(new V7LinearLayoutManager(this.context, 0, false));
        CategoryAdapter categoryAdapter = new CategoryAdapter();
        this.categoryAdapter = categoryAdapter;
        this.categoryList.setAdapter(categoryAdapter);

        this.actionList = (MyRecycleView) findView(R.id.v_dir_gn1);
        this.actionList.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        this.actionAdapter = new MenuAdapter();
        // Left panel actions. The right panel bar further down has two entries in the opposite
        // order, so a position from one bar means something different in the other.
        this.actionAdapter.addItem("切换");
        this.actionAdapter.addItem("新建");
        this.actionAdapter.addItem("刷新");
        this.actionList.setAdapter(this.actionAdapter);

        this.pathList = (TvRecyclerView) findView(R.id.v_path1);
        this.pathList.setLayoutManager(new V7LinearLayoutManager(this.context, 0, false));
        PathAdapter pathAdapter = new PathAdapter();
        this.pathAdapter = pathAdapter;
        this.pathList.setAdapter(pathAdapter);

        this.fileList = (TvRecyclerView) findView(R.id.v_file1);
        this.fileList.setFocusableInTouchMode(true);
        // Layout mode 0 from the saved config gives a single-column vertical list; any other value
        // gives a two-column grid. The right list follows the same rule with its own mode.
        if (AppConfig.state.leftLayoutMode == 0) {
            this.fileList.setLayoutManager(new V7LinearLayoutManager(this.context, 1, false));
        } else {
            this.fileList.setLayoutManager(new V7GridLayoutManager(this.context, 2));
        }

        FileAdapter fileAdapter = new FileAdapter();
        this.fileAdapter = fileAdapter;
        this.fileList.setAdapter(fileAdapter);
        this.loadMoreLayout = (LinearLayout) findView(R.id.v_loadMore_lay);
        this.loadMoreText = (TextView) findView(R.id.v_loadMore_text);
        this.loadMoreLayout.setVisibility(8);
        // Load-more fires when three items remain before the end. It is only armed after loadFiles
        // calls setHasMoreData, and a fresh load turns it off again.
        this.fileList.setLoadMoreBeforehandCount(3);
        this.fileList.setOnLoadMoreListener(new ActionListener(this, 20));
        this.storageList = (TvRecyclerView) findView(R.id.v_gn2);
        this.storageList.setLayoutManager(new V7LinearLayoutManager(this.context, 0, false));
        StorageAdapter storageAdapter = new StorageAdapter();
        this.storageAdapter = storageAdapter;
        this.storageList.setAdapter(storageAdapter);
        this.actionList2 = (MyRecycleView) findView(R.id.v_dir_gn2);
        this.actionList2.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        this.actionAdapter2 = new MenuAdapter();
        this.actionAdapter2.addItem("新建");
        this.actionAdapter2.addItem("切换");
        this.actionList2.setAdapter(this.actionAdapter2);
        this.pathList2 = (TvRecyclerView) findView(R.id.v_path2);
        this.pathList2.setLayoutManager(new V7LinearLayoutManager(this.context, 0, false));
        PathAdapter rightPathAdapter = new PathAdapter();
        this.pathAdapter2 = rightPathAdapter;
        this.pathList2.setAdapter(rightPathAdapter);
        this.fileList2 = (TvRecyclerView) findView(R.id.v_file2);
        this.fileList2.setFocusableInTouchMode(true);
        if (AppConfig.state.rightLayoutMode == 0) {
            this.fileList2.setLayoutManager(new V7LinearLayoutManager(this.context, 1, false));
            // Both branches set the local variable so the adapter assignment below uses the same
            // list whichever layout was chosen.
            fileList2 = this.fileList2;
        } else {
            fileList2 = this.fileList2;
            fileList2.setLayoutManager(new V7GridLayoutManager(this.context, 2));
        }

        FileAdapter fileAdapter2 = new FileAdapter();
        this.fileAdapter2 = fileAdapter2;
        fileList2.setAdapter(fileAdapter2);
        TextView groupText2 = (TextView) findView(R.id.v_gn_text2);
        TextView pathText2 = (TextView) findView(R.id.v_path_text2);
        this.readTipLayout1 = (LinearLayout) findView(R.id.v_read_ts_lay1);
        this.readTipIcon1 = (ImageView) findView(R.id.v_read_ts_ico1);
        this.readTipText1 = (TextView) findView(R.id.v_read_ts_text1);
        // Empty-state tips and the right panel progress spinner start hidden; showReadTip1,
        // showReadTip2 and loadFolder toggle them.
        this.readTipLayout1.setVisibility(8);
        this.readTipLayout2 = (LinearLayout) findView(R.id.v_read_ts_lay2);
        this.readTipIcon2 = (ImageView) findView(R.id.v_read_ts_ico2);
        this.readTipText2 = (TextView) findView(R.id.v_read_ts_text2);
        this.readTipLayout2.setVisibility(8);
        this.progressView = (HiveProgressView) findView(R.id.v_readProgress2);
        this.progressView.setVisibility(8);
        this.taskLayout = (ConstraintLayout) findView(R.id.v_task_lay);
        // Every ActionListener and KeyListener gets this fragment plus an integer, so one class
        // serves many wiring points. A changed integer changes which handler runs.
        this.taskLayout.setOnClickListener(new ClickListener(this, 0));
        this.taskList = (TvRecyclerView) findView(R.id.v_task);
        this.taskList.setLayoutManager(new V7LinearLayoutManager(this.context, 1, false));
        TaskAdapter taskAdapter = new TaskAdapter();
        this.taskAdapter = taskAdapter;
        this.taskList.setAdapter(taskAdapter);
        this.taskAdapter.listener = new ActionListener(this, 1);
        this.taskButtonLayout = (ConstraintLayout) findView(R.id.v_btn_task);
        this.taskCountText = (TextView) findView(R.id.v_btn_task_count);
        this.taskButtonLayout.setOnClickListener(new ClickListener(this, 1));
        // Item clicks, long clicks and in-border key events for all lists are wired after every
        // adapter exists, because the handlers may reach any of them through the fragment.
        this.categoryAdapter.listener = new ActionListener(this, 2);
        this.categoryAdapter.longClickListener = new ActionListener(this, 3);
        this.actionAdapter.listener = new ActionListener(this, 4);
        this.pathAdapter.listener = new ActionListener(this, 6);
        this.fileAdapter.listener = new ActionListener(this, 7);
        this.fileAdapter.longClickListener = new ActionListener(this, 8);
        this.storageAdapter.listener = new ActionListener(this, 0);
        this.actionAdapter2.listener = new ActionListener(this, 5);
        this.pathAdapter2.listener = new ActionListener(this, 14);
        this.fileAdapter2.listener = new ActionListener(this, 16);
        this.fileAdapter2.longClickListener = new ActionListener(this, 19);
        this.categoryList.setOnInBorderKeyEventListener(new ActionListener(this, 21));
        this.categoryList.setOnItemListener(new InputItemListener(this));
        this.pathList.setOnInBorderKeyEventListener(new ActionListener(this, 22));
        this.actionAdapter.itemSelectListener = new KeyListener(this, 2);
        this.fileList.setOnInBorderKeyEventListener(new ActionListener(this, 23));
        this.fileList.setOnItemListener(new FileItemListener(this));
        this.taskButtonLayout.setOnKeyListener(new KeyListener(this, 0));
        this.taskList.setOnInBorderKeyEventListener(new ActionListener(this, 9));
        this.storageList.setOnItemListener(new CategoryItemListener(this));
        this.storageList.setOnInBorderKeyEventListener(new ActionListener(this, 10));
        this.actionAdapter2.itemSelectListener = new KeyListener(this, 1);
        this.pathList2.setOnInBorderKeyEventListener(new ActionListener(this, 11));
        this.fileList2.setOnInBorderKeyEventListener(new ActionListener(this, 12));
        this.fileList2.setOnItemListener(new RightFileItemListener(this));
        // Called last because it touches the category, storage, right path and right file
        // adapters, the progress view and the right tip, all of which must already be created.
        loadStorages();
    }

    @Override
    public final void onReload() {
        loadStorages();
    }

    /**
     * Clears the right file list and shows the spinner before the read starts, so stale items are
     * never shown beside the new folder's progress. stopScroll comes first so the list is not
     * mid-fling when its data is replaced.
     */
    public final void loadFolder(FileItem rightPathItem, boolean loaderOption) {
        this.fileList2.stopScroll();
        this.fileAdapter2.setList(new ArrayList());
        this.progressView.setVisibility(0);
        showReadTip2(0, null, false);


        // These two lists are filled by FolderLoader on the io thread and read by
        // FolderResultCallback afterwards on the main thread. The subscriber is only called after
        // the callable returns, so the two threads never touch them at the same time.
        ArrayList directoryFiles = new ArrayList<>();
        ArrayList archiveFiles = new ArrayList<>();


        // The boolean is passed straight to the loader; loadStorages always passes false.
        FolderLoader loader = new FolderLoader(loaderOption, rightPathItem, directoryFiles, archiveFiles);
        Observable observable = Observable.fromCallable(loader);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FolderResultCallback(this, rightPathItem, directoryFiles, archiveFiles, 1));
    }


    /**
     * The title is the cut or copy verb followed by a suffix, chosen by isCut. The dialog starts
     * browsing from the first right breadcrumb entry, the storage root the panel was opened on,
     * not the current folder.
     */
    public final void showCopyOrCutDialog(int position, final boolean isCut) {
        MoveToDirDialog2 dialog = new MoveToDirDialog2(this.activity, this.context);
        String title = (isCut ? "剪切" : "复制") + "到";
        FileItem fileItem = (FileItem) ListUtils.get(0, this.pathAdapter2.data);
        CopyCutCallback copyCutCallback = new CopyCutCallback(this, position, isCut);
        dialog.show();
        // The callback and root entry are set after show(), and loadDirectory runs only once the
        // dialog's path adapter holds that root entry.
        dialog.callback = copyCutCallback;
        dialog.titleView.setText(title);
        dialog.pathAdapter.addItem(fileItem);
        dialog.loadDirectory();

    }


    /**
     * Extracts the right panel file at position into targetDir on a new cached thread pool. The
     * busy dialog opens before the task is queued, and ExtractCallback receives the same position
     * so it can report back for that row.
     */
    public final void extractFile(final int position, final String targetDir) {
        FileItem fileItem = (FileItem) ListUtils.get(position, this.fileAdapter2.data);
        this.progressDialog.showWithTitle("解压中");
        BackgroundJob extractor = new BackgroundJob(5);
        File file = new File(fileItem.path);
        extractor.target = new ExtractCallback(position, 6, this);
        Executors.newCachedThreadPool().execute(new ExtractTask(extractor, file, targetDir, 3));
    }

    /**
     * Downloads the left panel file at position into the right panel's current folder, or into the
     * app's external cache when toCache is set. It stops early with a message when there is no
     * storage or no open right folder, and when that folder is not writable.
     */
    public final void downloadFile(int position, boolean toCache) {
        RemoteFile fileInfo;
        if (this.storageAdapter.getItemCount() == 0) {
            Toaster.show("你的设备没有(SD卡或U盘)，无法下载保存");
            return;
        }

        if (this.pathAdapter2.getItemCount() == 0) {
            Toaster.show("请在右侧打开本地存储(SD卡或U盘)");
            return;
        }

        PathAdapter rightPathAdapter = this.pathAdapter2;
        // The destination is the last right breadcrumb entry, the folder currently shown. The
        // write check below is made on this folder even when toCache later swaps the destination.
        String localDir = ((FileItem) ListUtils.get(rightPathAdapter.getItemCount() - 1, rightPathAdapter.data)).path;
        if (!ViewUtils.canWrite(new File(localDir))) {
            Dialogs.show("本地目录无权限写入文件");
            return;
        }
        if (toCache) {
            try {
                // getExternalCacheDir can return null when external storage is unavailable; the
                // resulting exception is caught and the right panel folder is kept as the
                // destination.
                localDir = this.context.getExternalCacheDir().getPath();
            } catch (Exception ee) {
                // without a cache directory the current local directory is used
            }
        }

        String savePath = localDir;
        // Both lookups depend on selectedCategoryIndex and position still matching the adapters'
        // current data.
        ConnectionInfo category = (ConnectionInfo) ListUtils.get(this.selectedCategoryIndex, this.categoryAdapter.data);
        RemoteFile selectedFile = (RemoteFile) ListUtils.get(position, this.fileAdapter.data);
        final int type = category.type;

        // Types 1 and 2 go through SmbLoginDialog, which receives the connection, file, save path
        // and callback and then runs startParse. The file's checked flag is cleared first, and for
        // type 2 a folder is titled with a ".rar" suffix.
        if (type == 1 || type == 2) {
            SmbLoginDialog dialog = new SmbLoginDialog(this.activity, this.context);
            SmbLoginCallback smbLoginCallback = new SmbLoginCallback(this, toCache);
            dialog.show();
            dialog.config = category;
            dialog.target = selectedFile;
            dialog.shareEdit = savePath;
            dialog.domainEdit = smbLoginCallback;
            selectedFile.checked = false;
            dialog.titleText.setText(selectedFile.name);
            if (type == 2 && selectedFile.isDir) {
                dialog.titleText.setText(selectedFile.name + ".rar");
            }
            dialog.hostEdit.setText(selectedFile.sizeText + "  " + selectedFile.timeText);
            ((MyProgressViewTest) dialog.portOrProgressView).setMaxCount(100.0f);
            ((MyProgressViewTest) dialog.portOrProgressView).setCurrentCount(0.0f);
            dialog.startParse();
        } else if (type == 3 || type == 4 || type == 5 || type == 6 || type == 7) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(selectedFile);
            DownloadTask downloadTask = new DownloadTask();
            downloadTask.category = category;
            downloadTask.files = arrayList;
            if (type == 3) {
                RemoteFile firstFile = (RemoteFile) arrayList.get(0);
                downloadTask.remotePath = firstFile.path;
                // For type 3 the separator depends on useSlash. Example: "a/b/c.txt" becomes
                // "a/b", and a bare "c.txt" with no separator becomes "".
                if (category.useSlash) {
                    String remotePath = downloadTask.remotePath;
                    int lastIndexOf = remotePath.lastIndexOf("/");
                    if (lastIndexOf != -1) {
                        downloadTask.remotePath = downloadTask.remotePath.substring(0, lastIndexOf);
                    } else {
                        downloadTask.remotePath = "";
                    }
                } else {
                    String remotePath = downloadTask.remotePath;
                    int lastIndexOf2 = remotePath.lastIndexOf("\\");
                    if (lastIndexOf2 != -1) {
                        downloadTask.remotePath = downloadTask.remotePath.substring(0, lastIndexOf2);
                    } else {
                        downloadTask.remotePath = "";
                    }
                }
            } else if (type == 7) {
                RemoteFile firstFile = (RemoteFile) arrayList.get(0);
                downloadTask.remotePath = firstFile.path;
                // For type 7 one trailing slash is dropped unless the path is the connection root,
                // then everything from the last slash onward is cut. Example: "/x/y/" becomes
                // "/x/y" and then "/x".
                if (!downloadTask.remotePath.equals(category.rootPath) && downloadTask.remotePath.endsWith("/")) {
                    String remotePath = downloadTask.remotePath;
                    downloadTask.remotePath = remotePath.substring(0, remotePath.length() - 1);
                }
                String remotePath = downloadTask.remotePath;
                downloadTask.remotePath = remotePath.substring(0, remotePath.lastIndexOf("/"));
            } else {
                RemoteFile firstFile = (RemoteFile) arrayList.get(0);
                // All other types use File.getParent. Example: "/share/docs/a.pdf" gives
                // "/share/docs".
                downloadTask.remotePath = new File(firstFile.path).getParent();
            }
            downloadTask.localPath = savePath;
            ProgressDialog progressDialog2 = new ProgressDialog(this.activity, this.context);
            // The progress dialog gets the same task object that the TaskRunner runs, so it can
            // follow that task.
            progressDialog2.showProgress("正在下载", downloadTask);
            if (type == 3) {
                fileInfo = selectedFile;
                Observable observable = Observable.fromCallable(new TaskRunner(downloadTask, 4));
                // Each type uses a different TaskRunner mode number. Every branch finishes in
                // DownloadResultCallback on the main thread with the dialog, task, cache flag and
                // original file.
                observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DownloadResultCallback(this, progressDialog2, downloadTask, toCache, fileInfo));
            } else {
                fileInfo = selectedFile;
                if (type == 4) {
                    Observable observable2 = Observable.fromCallable(new TaskRunner(downloadTask, 0));
                    observable2.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DownloadResultCallback(this, progressDialog2, downloadTask, toCache, fileInfo));
                } else if (type == 5) {
                    Observable observable3 = Observable.fromCallable(new TaskRunner(downloadTask, 2));
                    observable3.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DownloadResultCallback(this, progressDialog2, downloadTask, toCache, fileInfo));
                } else if (type == 7) {
                    Logger logger = LoggerFactory.getLogger(FileBrowserFragment.class);
                    Observable observable4 = Observable.fromCallable(new TaskRunner(downloadTask, 5));
                    observable4.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DownloadResultCallback(this, progressDialog2, downloadTask, toCache, fileInfo));
                }
            }
        }
    }


    /**
     * Rebuilds the connection list from saved config, then adds an empty ConnectionInfo as the
     * last entry. saveCategory inserts before it and onReceiveMsg skips it, so it must stay last.
     */
    public final void loadStorages() {
        this.categoryAdapter.setList(AppConfig.state.getCategories());
        this.categoryAdapter.addItem(new ConnectionInfo());
        this.storageAdapter.setList(new ArrayList());
        StorageHelper storageHelper = StorageHelper.storage;
        // Internal storage is listed only when a path is known, followed by one numbered entry per
        // configured USB path in config order.
        if (!storageHelper.getInternalPath().isEmpty()) {
            this.storageAdapter.addItem(new FileItem("内部存储", storageHelper.getInternalPath()));
        }
        for (int i = 0; i < AppConfig.state.usbPaths.size(); i++) {
            FileItem fileItem = new FileItem(StringUtils.numbered(i, "U盘"), AppConfig.state.usbPaths.get(i));
            this.storageAdapter.addItem(fileItem);
        }

        if (this.storageAdapter.getItemCount() > 0) {
            FileItem fileItem2;
            // An empty right breadcrumb is seeded with the first storage entry. Otherwise the last
            // entry is reopened, so a reload keeps the user's place.
            if (this.pathAdapter2.getItemCount() == 0) {
                fileItem2 = (FileItem) ListUtils.get(0, this.storageAdapter.data);
                this.pathAdapter2.addItem(fileItem2);
            } else {
                PathAdapter rightPathAdapter = this.pathAdapter2;
                fileItem2 = (FileItem) ListUtils.get(rightPathAdapter.getItemCount() - 1, rightPathAdapter.data);
            }
            loadFolder(fileItem2, false);
            return;
        }
        // With no storage at all the right panel shows the empty tip and drops any old breadcrumb
        // and files, which also makes downloadFile refuse to run.
        showReadTip2(R.drawable.tp_nodata, "不存在SD卡、U盘", true);
        if (this.pathAdapter2.getItemCount() > 0) {
            this.pathAdapter2.setList(new ArrayList());
            this.fileAdapter2.setList(new ArrayList());
        }
    }

    /**
     * Adds or updates a connection and selects it, then re-validates. An entry with the same type,
     * host and rootPath counts as a duplicate: it is replaced in place and the user gets a toast.
     */
    public final void saveCategory(ConnectionInfo category) {
        int i = 0;
        while (true) {
            // After the loop, i is the index of the matching entry, or -1 when the loop reached
            // the end without one.
            if (i >= this.categoryAdapter.getItemCount()) {
                i = -1;
                break;
            } else if (((ConnectionInfo) ListUtils.get(i, this.categoryAdapter.data)).type == category.type && ((ConnectionInfo) ListUtils.get(i, this.categoryAdapter.data)).host.equals(category.host) && ((ConnectionInfo) ListUtils.get(i, this.categoryAdapter.data)).rootPath.equals(category.rootPath)) {
                Toaster.show("已存在");
                break;
            } else {
                i++;
            }
        }
        if (i == -1) {
            CategoryAdapter categoryAdapter = this.categoryAdapter;
            // New entries go just before the trailing placeholder. Example: three saved entries
            // plus the placeholder make 4 items; the new one is inserted at 3, the count becomes
            // 5, and 5 - 2 = 3 selects it.
            categoryAdapter.insertItem(categoryAdapter.getItemCount() - 1, category);
            AppConfig.state.addCategory(category);
            this.selectedCategoryIndex = this.categoryAdapter.getItemCount() - 2;
        } else {
            // Replacing at i in both the adapter and the saved config assumes their indexes line
            // up, which holds because loadStorages copies the config in order and only adds the
            // placeholder at the end.
            this.categoryAdapter.setItem(i, category);
            AppConfig.state.replaceCategory(i, category);
            this.selectedCategoryIndex = i;
        }
        // Runs whether the entry was added or replaced, so the left panel is cleared and
        // re-checked against the connection just stored.
        validatePath();
    }

    /**
     * The icon and text are only written when visible is true, so callers that hide the tip may
     * pass 0 and null or an empty string.
     */
    public final void showReadTip1(int iconRes, String text, boolean visible) {
        this.readTipLayout1.setVisibility(visible ? 0 : 8);
        if (visible) {
            this.readTipIcon1.setImageResource(iconRes);
            this.readTipText1.setText(text);
        }
    }

    public final void showReadTip2(int iconRes, String text, boolean visible) {
        this.readTipLayout2.setVisibility(visible ? 0 : 8);
        if (visible) {
            this.readTipIcon2.setImageResource(iconRes);
            this.readTipText2.setText(text);
        }
    }

    /**
     * Builds the right panel file menu. The first entry depends on the file (folder, APK, archive
     * or other), and five fixed entries always follow it in the same order.
     */
    public final void showFileItemMenu(int position) {
        FileItem fileItem = (FileItem) ListUtils.get(position, this.fileAdapter2.data);
        FileMenuDialog2 dialog = new FileMenuDialog2(this.activity, this.context);
        FileActionCallback callback = new FileActionCallback(this, position, fileItem);
        dialog.show();
        dialog.callback = callback;
        dialog.menuAdapter.setList(new ArrayList());
        if (fileItem.isDir) {
            dialog.menuAdapter.addItem("打开");
        } else if (ViewUtils.isApk(fileItem.name)) {
            dialog.menuAdapter.addItem("安装");
        } else if (ViewUtils.isArchive(fileItem.name)) {
            dialog.menuAdapter.addItem("解压");
        } else {
            dialog.menuAdapter.addItem("打开");
            // The extension includes the dot and is lowercased, e.g. "Movie.MKV" gives ".mkv". A
            // dot at index 0, as in ".hidden", is not treated as an extension, so the dialog keeps
            // its default value.
            int lastIndexOf = fileItem.name.lastIndexOf(".");
            if (lastIndexOf > 0) {
                String substring = fileItem.name.substring(lastIndexOf);
                dialog.extension = substring.toLowerCase(Locale.getDefault());
            }
            // When a saved opener exists for this extension, the dialog's titleView is shown.
            if (!dialog.extension.isEmpty() && !AppConfig.state.getOpener(dialog.extension).isEmpty()) {
                dialog.titleView.setVisibility(0);
            }
        }
        dialog.menuAdapter.addItem("上传");
        dialog.menuAdapter.addItem("删除");
        dialog.menuAdapter.addItem("压缩");
        dialog.menuAdapter.addItem("移动");
        dialog.menuAdapter.addItem("复制");
    }

    /**
     * The position is captured in the listener when the popup is built, so a later change of
     * focusedIndex does not affect which entry the chosen menu item acts on.
     */
    public final void showCategoryPopup(int position, View anchor) {

        PopupMenu popupMenu = new PopupMenu(this.context, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.wp_gn1, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenuListener(this, position));
        popupMenu.show();
    }

    /**
     * Rebuilds the shared long-press dialog for the left panel file at position, using the
     * currently selected connection. The menu depends on the connection type and on whether the
     * file is a folder, so entry order differs by type.
     */
    public final void showFileLongPressMenu(int position) {
        RemoteFile fileInfo = (RemoteFile) ListUtils.get(position, this.fileAdapter.data);
        FileMenuDialog fileMenuDialog2 = this.fileMenuDialog;
        ConnectionInfo category = (ConnectionInfo) ListUtils.get(this.selectedCategoryIndex, this.categoryAdapter.data);
        FileMenuListener fileMenuListener = new FileMenuListener(this, position, 0);
        fileMenuDialog2.show();
        fileMenuDialog2.category = category;
        fileMenuDialog2.fileInfo = fileInfo;
        fileMenuDialog2.callback = fileMenuListener;
        fileMenuDialog2.menuAdapter.setList(new ArrayList());
        // The type is read back from the dialog after the connection is assigned, so it is always
        // the selected connection's type.
        int type = fileMenuDialog2.category.type;
        if (type == 1) {

            if (fileMenuDialog2.fileInfo.isDir) {
                fileMenuDialog2.menuAdapter.addItem("删除");
                fileMenuDialog2.menuAdapter.addItem("改名");
                fileMenuDialog2.menuAdapter.addItem("分享");
                fileMenuDialog2.menuAdapter.addItem("描述");
            } else {
                fileMenuDialog2.menuAdapter.addItem("下载");
                fileMenuDialog2.menuAdapter.addItem("删除");
                fileMenuDialog2.menuAdapter.addItem("改名");
                fileMenuDialog2.menuAdapter.addItem("移动");
                fileMenuDialog2.menuAdapter.addItem("分享");
                fileMenuDialog2.menuAdapter.addItem("描述");
                if (ViewUtils.isApk(fileMenuDialog2.fileInfo.name)) {
                    // For type 1 APK files the install entry is put first, pushing download to
                    // index 1.
                    fileMenuDialog2.menuAdapter.insertItem(0, "安装");
                    fileMenuDialog2.menuAdapter.addItem("返回");
                }
            }
        } else if (type == 2) {
            if (fileMenuDialog2.fileInfo.isDir) {
                fileMenuDialog2.menuAdapter.addItem("删除");
                fileMenuDialog2.menuAdapter.addItem("改名");
                fileMenuDialog2.menuAdapter.addItem("移动");
                fileMenuDialog2.menuAdapter.addItem("复制");
                fileMenuDialog2.menuAdapter.addItem("分享");
                fileMenuDialog2.menuAdapter.addItem("下载");
            } else {
                fileMenuDialog2.menuAdapter.addItem("下载");
                fileMenuDialog2.menuAdapter.addItem("删除");
                fileMenuDialog2.menuAdapter.addItem("改名");
                fileMenuDialog2.menuAdapter.addItem("移动");
                fileMenuDialog2.menuAdapter.addItem("复制");

                if (ViewUtils.isApk(fileMenuDialog2.fileInfo.name)) {
                    fileMenuDialog2.menuAdapter.insertItem(0, "安装");
                    fileMenuDialog2.menuAdapter.addItem("分享");
                    fileMenuDialog2.menuAdapter.addItem("返回");
                } else {
                    // For type 2 non-APK files the share entry is inserted at index 1, right after
                    // download; APK files instead get install first with share and the back entry
                    // appended.
                    fileMenuDialog2.menuAdapter.insertItem(1, "分享");
                }
            }
        } else if (type == 3 || type == 4 || type == 5 || type == 6 || type == 7) {
            if (fileMenuDialog2.fileInfo.isDir) {
                fileMenuDialog2.menuAdapter.addItem("删除");
                fileMenuDialog2.menuAdapter.addItem("改名");
                fileMenuDialog2.menuAdapter.addItem("移动");
                fileMenuDialog2.menuAdapter.addItem("复制");
                fileMenuDialog2.menuAdapter.addItem("下载");
                fileMenuDialog2.menuAdapter.addItem("返回");
            } else {
                fileMenuDialog2.menuAdapter.addItem("下载");
                fileMenuDialog2.menuAdapter.addItem("删除");
                fileMenuDialog2.menuAdapter.addItem("改名");
                fileMenuDialog2.menuAdapter.addItem("移动");
                fileMenuDialog2.menuAdapter.addItem("复制");
                if (ViewUtils.isApk(fileMenuDialog2.fileInfo.name)) {
                    fileMenuDialog2.menuAdapter.insertItem(0, "安装");
                } else if (ViewUtils.isVideo(fileMenuDialog2.fileInfo.name) || ViewUtils.isAudio(fileMenuDialog2.fileInfo.name)) {
                    fileMenuDialog2.menuAdapter.insertItem(0, "播放");
                } else {
                    fileMenuDialog2.menuAdapter.addItem("返回");
                }
            }
        }
    }

    /**
     * Lists the left panel folder named by the last breadcrumb entry. The paging state, page and
     * hasMore, lives on that RemoteFile, so a fresh load resets it while a load-more keeps the
     * current list and page and only shows the footer.
     */
    public final void loadFiles(final boolean loadMore) {
        Observable task;
        ConnectionInfo category = (ConnectionInfo) ListUtils.get(this.selectedCategoryIndex, this.categoryAdapter.data);
        RemoteFile fileInfo = (RemoteFile) ListUtils.get(this.pathAdapter.getItemCount() - 1, this.pathAdapter.data);
        if (loadMore) {
            this.loadMoreLayout.setVisibility(0);
            this.loadMoreText.setText("正在加载更多");
        } else {
            // A fresh load clears the list and the empty tip and turns load-more off until
            // LoadResultCallback reports more data.
            if (this.fileAdapter.getItemCount() > 0) {
                this.fileAdapter.setList(new ArrayList());
            }
            showReadTip1(0, "", false);
            this.loadDirLayout.setVisibility(0);
            this.loadDirText.setText("读取中");
            fileInfo.page = 1;
            fileInfo.hasMore = false;
            this.fileList.setHasMoreData(false);
        }

        // Each connection type uses ListLoader with its own mode number (type 1 uses the
        // two-argument constructor). The result goes to LoadResultCallback with the same
        // RemoteFile and the loadMore flag.
        int type = category.type;

        if (type == 1) {
            ListLoader loader = new ListLoader(category, fileInfo);
            task = Observable.fromCallable(loader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else if (type == 2) {
            task = Observable.fromCallable(new ListLoader(category, fileInfo, 5)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else if (type == 3) {
            task = Observable.fromCallable(new ListLoader(category, fileInfo, 9)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else if (type == 4) {
            task = Observable.fromCallable(new ListLoader(category, fileInfo, 7)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else if (type == 5) {
            task = Observable.fromCallable(new ListLoader(category, fileInfo, 8)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else if (type == 7) {
            Logger logger = LoggerFactory.getLogger(FileBrowserFragment.class);
            task = Observable.fromCallable(new ListLoader(category, fileInfo, 10)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            task = null;
        }
        task.subscribe(new LoadResultCallback(this, fileInfo, loadMore));
    }

    /**
     * Clears the left breadcrumb and file list and shows the verifying overlay before checking the
     * selected connection. Each supported type maps to its own ValidateTask mode, and
     * ValidateCallback gets the connection on the main thread.
     */
    public final void validatePath() {
        this.pathAdapter.setList(new ArrayList());
        this.fileAdapter.setList(new ArrayList());
        this.loadDirLayout.setVisibility(0);
        this.loadDirText.setText("验证中");
        ConnectionInfo category = (ConnectionInfo) ListUtils.get(this.selectedCategoryIndex, this.categoryAdapter.data);
        int type = category.type;
        Observable observableTask;
        if (type == 1) {
            ValidateTask validateTask = new ValidateTask(0, category);
            observableTask = Observable.fromCallable(validateTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else if (type == 2) {
            ValidateTask validateTask2 = new ValidateTask(2, category);
            observableTask = Observable.fromCallable(validateTask2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else if (type == 3) {
            ValidateTask validateTask3 = new ValidateTask(8, category);
            observableTask = Observable.fromCallable(validateTask3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else if (type == 4) {
            ValidateTask validateTask4 = new ValidateTask(4, category);
            observableTask = Observable.fromCallable(validateTask4).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else if (type == 5) {
            ValidateTask validateTask5 = new ValidateTask(7, category);
            observableTask = Observable.fromCallable(validateTask5).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else if (type == 7) {
            Logger logger = LoggerFactory.getLogger(FileBrowserFragment.class);
            ValidateTask validateTask6 = new ValidateTask(9, category);
            observableTask = Observable.fromCallable(validateTask6).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            // An unsupported type returns here without subscribing anything.
            return;
        }
        observableTask.subscribe(new ValidateCallback(this, category, 3));
    }

    /** The storage changes that the file page gets (1, -1, -2) also reload the storages here. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(MessageEvent event) {
        if (event.type == 1 || event.type == -1 || event.type == -2) onReload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(String msg) {
        View view;
        // Only the menu key release is handled, and only while this page is visible.
        if (msg.equals("放开菜单键")) {
            if (!isVisible()) {
                return;
            }
            if (this.categoryList.hasFocus()) {
                int index = this.focusedIndex;
                // The last category is the placeholder added by loadStorages, so neither it nor a
                // negative index gets a popup.
                if (index < 0 || index == this.categoryAdapter.getItemCount() - 1) {
                    return;
                }
                showCategoryPopup(this.focusedIndex, this.anchorView);
                return;
            }
            if (this.fileList.hasFocus()) {
                // In the left file list the menu key opens the same menu as a long press; in the
                // right list it opens the local file menu for the same position.
                showFileLongPressMenu(this.focusedIndex);
            } else if (this.fileList2.hasFocus()) {
                showFileItemMenu(this.focusedIndex);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        // Unregistering before super.onDestroyView stops events from reaching views that are being
        // torn down, matching the registration in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

}
