/*
 * Runs a remote-friendly file manager screen built from three focusable lists plus a horizontal
 * task strip. The root column holds storage and tool entries, and is swapped for a multi-select
 * menu while selecting. The path bar is a breadcrumb whose last entry is the current folder, and
 * an empty path there marks a virtual list such as favorites or search results. Listings,
 * searches, size counts and extraction run off the main thread, and consumer or handler classes
 * write their results into the adapters on the main thread. initViews must run first, since it
 * creates what onDestroyView releases.
 */
package app.filebrowser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hjq.toast.Toaster;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;
import com.weltatro.appmanage.view.HiveProgressView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.recycler.RecyclerAdapter;
import base.BaseFragment;
import app.callback.DialogCallback;
import collections.ListUtils;
import app.dialog.AbiScanCallback;
import app.dialog.ActionDialog;
import app.dialog.ApkInfoDialog;
import app.dialog.InputDialog;
import app.dialog.ConfirmDialog;
import app.dialog.ZipDialog;
import event.MessageEvent;
import app.event.SendFileTask;
import adapter.AppItem;
import adapter.FileAdapter;
import adapter.FileItem;
import adapter.InfoItem;
import adapter.MenuAdapter;
import adapter.OptionItem;
import adapter.PathAdapter;
import app.filebrowser.adapter.RootAdapter;
import adapter.TaskAdapter;
import adapter.TaskItem;
import app.func.MapperFunction;
import handler.ActivityHandler;
import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.operators.observable.ObservableScalarXMap;
import io.reactivex.schedulers.Schedulers;
import app.text.StringUtils;
import app.uri.UriPermissions;
import util.AppConfig;
import util.ConfigState;
import util.Dialogs;
import util.ViewUtils;
import util.NetworkInfo;
import util.StorageHelper;
import util.BackgroundJob;
import app.util.TreeUriStore;
import app.worker.WorkerRunnable;
import com.dongge.manager.R;
import task.BackgroundRunnable;

public class FileManagerFragment extends BaseFragment implements FileBrowser {
    /**
     * Shared busy dialog; delete, search, count and extract flows show it with a title, and
     * refreshAfterDelete dismisses it.
     */
    public InputDialog loadingDialog;
    public TvRecyclerView rootRecycler;
    public RootAdapter rootAdapter;
    /**
     * Holds the multi-select actions built in initViews; exitMultiSelect puts rootAdapter back on
     * rootRecycler, so both adapters take turns on that one list.
     */
    public MenuAdapter menuAdapter;
    public TvRecyclerView pathRecycler;
    public PathAdapter pathAdapter;
    public TvRecyclerView fileRecycler;
    public FileAdapter fileAdapter;
    public ConstraintLayout pathLayout;
    public LinearLayout styleButton;
    public LinearLayout multiButton;
    public LinearLayout collectButton;
    public LinearLayout newButton;
    public LinearLayout reloadButton;
    public LinearLayout lengthButton;
    public LinearLayout readTsLayout;
    public ImageView readTsIcon;
    public TextView readTsText;
    /**
     * Row the file menu, compress, extract and task methods act on; showFileMenu sets it from the
     * tapped position before any of them read it.
     */
    public FileItem selectedItem;
    public TvRecyclerView tasksRecycler;
    public TaskAdapter taskAdapter;
    /**
     * Single-thread pool, so tasks queued by startTask run one at a time in the order they were
     * added.
     */
    public ExecutorService executor;
    public TextView countText;
    public LinearLayout pasteButton;
    public TextView pasteText;
    public TextView storageInfoText;
    public SoundPool soundPool;
    public LinearLayout dirScanLayout;
    public HiveProgressView readProgress;
    /**
     * True while the file list is in multi-select mode; exitMultiSelect resets it together with
     * every row's selected flag.
     */
    public boolean multiMode = false;
    /**
     * Read by buildRootList: together with a non-empty USB path list, it decides whether the eject
     * entry replaces the Download shortcut.
     */
    public boolean usbMounted = false;
    public String currentKeyword = "";
    public final AtomicInteger taskCounter = new AtomicInteger(0);
    /**
     * Rows picked in multi-select mode; showCompressDialog reads its first element, so it must be
     * non-empty when compressing with isMultiSelect true.
     */
    public final ArrayList selectedFiles = new ArrayList();
    /**
     * Row whose menu opens when onReceiveMsg gets the menu-key-release message; -1 means none is
     * pending.
     */
    public int pendingMenuIndex = -1;
    public List clipboardList = new ArrayList();
    public int soundId = -1;
    /**
     * Bound to the main looper, so messages posted from worker threads, such as the what 1000
     * send-file messages of sendFilesRecursive, are handled on the UI thread.
     */
    public final ActivityHandler messageHandler = new ActivityHandler(this, Looper.getMainLooper(), 11);
    /**
     * Started on its own plain thread at the end of view setup rather than on the executor, so it
     * never waits behind queued tasks.
     */
    public final ScanRunnable scanRunnable = new ScanRunnable(this, 0);

    /**
     * Called after a delete finishes. A virtual list with an empty-path last entry cannot be
     * reloaded from disk, so rows whose files are gone are dropped one by one; a real folder is
     * simply reopened with the flag true. The loop runs from the last index down, so each removal
     * leaves the indices still to visit unchanged.
     */
    public static void refreshAfterDelete(FileManagerFragment fragment) {
        fragment.loadingDialog.dismissDialog();
        fragment.pathRecycler.requestFocus();
        FileItem currentFolder = (FileItem) ListUtils.get(fragment.pathAdapter.getItemCount() - 1, fragment.pathAdapter.data);
        if (currentFolder.path.isEmpty()) {
            for (int i = fragment.fileAdapter.getItemCount() - 1; i >= 0; i--) {
                if (!new File(((FileItem) ListUtils.get(i, fragment.fileAdapter.data)).path).exists()) {
                    fragment.fileAdapter.removeAt(i);
                }
            }
        } else {
            fragment.openFolder(currentFolder, true);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_file;
    }

    @Override
    public final void initViews() {
        ConfigState config;
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initViews from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        config = AppConfig.state;
        // Example: with density 2.0 the root list gets a top margin of (int)(2.0 * 16) = 32 px;
        // otherwise the layout margin is left as it is.
        if (config.adjustTopMargin && config.topMarginMode == 0) {
            View parentView = findView(R.id.v_file_root);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) parentView.getLayoutParams();
            layoutParams.topMargin = (int) (config.density * 16.0f);
            parentView.setLayoutParams(layoutParams);
        }
        executor = Executors.newFixedThreadPool(1);
        loadingDialog = new InputDialog(activity, context);
        // Up to 5 streams on stream type 3 (music); the loaded id is kept in soundId for the
        // received-file event.
        soundPool = new SoundPool(5, 3, 0);
        soundId = soundPool.load(context, R.raw.sound1, 1);
        countText = (TextView) findView(R.id.v_count);
        countText.setText("如有建议或者BUG请到QQ频道反馈");
        pasteText = (TextView) findView(R.id.v_tile_paste_text);
        // Visibility 8 is GONE and 0 is VISIBLE throughout this class; the paste button and its
        // label start hidden.
        pasteText.setVisibility(8);
        pasteButton = (LinearLayout) findView(R.id.v_file_btn_paste);
        pasteButton.setVisibility(8);
        KeyHandler keyListener6 = new KeyHandler(this, 6);
        pasteButton.setOnKeyListener(keyListener6);
        LongClickHandler longClickListener = new LongClickHandler(this);
        pasteButton.setOnLongClickListener(longClickListener);
        ClickHandler clickListener6 = new ClickHandler(this, 6);
        pasteButton.setOnClickListener(clickListener6);
        storageInfoText = (TextView) findView(R.id.v_filePath);
        storageInfoText.setText("");
        readTsLayout = (LinearLayout) findView(R.id.v_read_ts_lay);
        readTsIcon = (ImageView) findView(R.id.v_read_ts_ico);
        readTsText = (TextView) findView(R.id.v_read_ts_text);
        readTsLayout.setVisibility(8);
        readProgress = (HiveProgressView) findView(R.id.v_readProgress);
        readProgress.setVisibility(8);
        dirScanLayout = (LinearLayout) findView(R.id.v_lay_dirScan);
        dirScanLayout.setVisibility(8);
        messageHandler.sendEmptyMessage(0);
        rootRecycler = (TvRecyclerView) findView(R.id.v_file_root);
        V7LinearLayoutManager rootLayoutManager = new V7LinearLayoutManager(context, 0, false);
        rootRecycler.setLayoutManager(rootLayoutManager);
        rootAdapter = new RootAdapter();
        rootRecycler.setAdapter(rootAdapter);
        pathRecycler = (TvRecyclerView) findView(R.id.v_file_path);
        V7LinearLayoutManager pathLayoutManager = new V7LinearLayoutManager(context, 0, false);
        pathRecycler.setLayoutManager(pathLayoutManager);
        pathAdapter = new PathAdapter();
        pathRecycler.setAdapter(pathAdapter);
        fileRecycler = (TvRecyclerView) findView(R.id.v_file_file);
        fileRecycler.setFocusableInTouchMode(true);
        fileRecycler.setHasFixedSize(true);
        // Must come before setAdapter below, because the file grid gets its layout manager and
        // spacing only from updateGridLayout.
        updateGridLayout();
        fileAdapter = new FileAdapter(2);
        fileRecycler.setAdapter(fileAdapter);
        pathLayout = (ConstraintLayout) findView(R.id.v_lay_path);
        styleButton = (LinearLayout) findView(R.id.v_btn_style);
        ClickHandler clickListener = new ClickHandler(this, 0);
        styleButton.setOnClickListener(clickListener);
        TextView styleText = (TextView) findView(R.id.v_btn_style_text);
        FocusHandler focusListener3 = new FocusHandler(styleText, 3);
        styleButton.setOnFocusChangeListener(focusListener3);
        KeyHandler keyListener3 = new KeyHandler(this, 3);
        styleButton.setOnKeyListener(keyListener3);
        multiButton = (LinearLayout) findView(R.id.v_btn_multi);
        ClickHandler clickListener3 = new ClickHandler(this, 3);
        multiButton.setOnClickListener(clickListener3);
        TextView multiText = (TextView) findView(R.id.v_btn_multi_text);
        FocusHandler focusListener4 = new FocusHandler(multiText, 4);
        multiButton.setOnFocusChangeListener(focusListener4);
        KeyHandler keyListener4 = new KeyHandler(this, 4);
        multiButton.setOnKeyListener(keyListener4);
        newButton = (LinearLayout) findView(R.id.v_btn_new);
        ClickHandler clickListener4 = new ClickHandler(this, 4);
        newButton.setOnClickListener(clickListener4);
        TextView newText = (TextView) findView(R.id.v_btn_new_text);
        FocusHandler focusListener5 = new FocusHandler(newText, 5);
        newButton.setOnFocusChangeListener(focusListener5);
        KeyHandler keyListener5 = new KeyHandler(this, 5);
        newButton.setOnKeyListener(keyListener5);
        lengthButton = (LinearLayout) findView(R.id.v_btn_length);
        ClickHandler clickListener5 = new ClickHandler(this, 5);
        lengthButton.setOnClickListener(clickListener5);
        TextView lengthText = (TextView) findView(R.id.v_btn_length_text);
        FocusHandler focusListener = new FocusHandler(lengthText, 0);
        lengthButton.setOnFocusChangeListener(focusListener);
        KeyHandler keyListener = new KeyHandler(this, 0);
        lengthButton.setOnKeyListener(keyListener);
        reloadButton = (LinearLayout) findView(R.id.v_btn_reload);
        ClickHandler clickListener1 = new ClickHandler(this, 1);
        reloadButton.setOnClickListener(clickListener1);
        TextView reloadText = (TextView) findView(R.id.v_btn_reload_text);
        FocusHandler focusListener1 = new FocusHandler(reloadText, 1);
        reloadButton.setOnFocusChangeListener(focusListener1);
        KeyHandler keyListener1 = new KeyHandler(this, 1);
        reloadButton.setOnKeyListener(keyListener1);
        collectButton = (LinearLayout) findView(R.id.v_btn_coll);
        TextView collectText = (TextView) findView(R.id.v_btn_coll_text);
        ClickHandler clickListener2 = new ClickHandler(this, 2);
        collectButton.setOnClickListener(clickListener2);
        FocusHandler focusListener2 = new FocusHandler(collectText, 2);
        collectButton.setOnFocusChangeListener(focusListener2);
        KeyHandler keyListener2 = new KeyHandler(this, 2);
        collectButton.setOnKeyListener(keyListener2);
        new Thread(scanRunnable).start();
        menuAdapter = new MenuAdapter();
        // Multi-select actions in display order: leave multi-select, select all, select none,
        // delete, copy, cut, install, compress, and two more entries. The listener below receives
        // taps on these rows.
        menuAdapter.addData(new FileItem("退出多选", ""));
        menuAdapter.addData(new FileItem("全选", ""));
        menuAdapter.addData(new FileItem("不选", ""));
        menuAdapter.addData(new FileItem("删除", ""));
        menuAdapter.addData(new FileItem("复制", ""));
        menuAdapter.addData(new FileItem("剪切", ""));
        menuAdapter.addData(new FileItem("安装", ""));
        menuAdapter.addData(new FileItem("压缩", ""));
        menuAdapter.addData(new FileItem("文件", ""));
        menuAdapter.addData(new FileItem("应用", ""));
        // Each list gets its own item, border-key and click listeners; the numeric argument picks
        // which behaviour a shared callback class runs.
        RootItemListener rootListener = new RootItemListener();
        rootRecycler.setOnItemListener(rootListener);
        ChmodCallback rootLeftListener = new ChmodCallback(this, 4);
        menuAdapter.listener = rootLeftListener;
        ChmodCallback rootItemLister = new ChmodCallback(this, 5);
        rootAdapter.listener = rootItemLister;
        InBorderListener rootBorderListener = new InBorderListener(this);
        rootRecycler.setOnInBorderKeyEventListener(rootBorderListener);
        FolderItemListener folderListener = new FolderItemListener();
        pathRecycler.setOnItemListener(folderListener);
        ChmodCallback pathLeftListener = new ChmodCallback(this, 6);
        pathAdapter.listener = pathLeftListener;
        ChmodCallback pathRightListener = new ChmodCallback(this, 7);
        pathRecycler.setOnInBorderKeyEventListener(pathRightListener);
        FileItemListener fileItemLister = new FileItemListener(this);
        fileRecycler.setOnItemListener(fileItemLister);
        ChmodCallback fileLeftListener = new ChmodCallback(this, 1);
        fileAdapter.listener = fileLeftListener;
        ChmodCallback fileItemLongClickListener = new ChmodCallback(this, 2);
        fileAdapter.longClickListener = fileItemLongClickListener;
        ChmodCallback fileBorderListener = new ChmodCallback(this, 3);
        fileRecycler.setOnInBorderKeyEventListener(fileBorderListener);
        tasksRecycler = (TvRecyclerView) findView(R.id.v_tasks_list);
        V7LinearLayoutManager tasksLayoutManager = new V7LinearLayoutManager(context, 0, false);
        tasksRecycler.setLayoutManager(tasksLayoutManager);
        taskAdapter = new TaskAdapter();
        tasksRecycler.setAdapter(taskAdapter);
        // The task strip stays hidden until startTask adds an item, and hideTasksIfDone hides it
        // again.
        tasksRecycler.setVisibility(8);
    }

    @Override
    public final void loadInitialPath() {
        // Rebuilds the root column first, because buildRootList also clears the path and file
        // lists when their USB root is gone. It then reopens the last breadcrumb entry if it has a
        // real path. With no breadcrumb it starts at internal storage, making that the only path
        // entry. With neither, nothing opens.
        System.gc();
        buildRootList();
        if (pathAdapter.getItemCount() > 0) {
            FileItem lastPathItem = (FileItem) ListUtils.get(pathAdapter.getItemCount() - 1, pathAdapter.data);
            if (lastPathItem.path != null && !lastPathItem.path.isEmpty()) {
                openFolder(lastPathItem, false);
            }
        } else {
            StorageHelper storageUtil = StorageHelper.storage;
            if (!storageUtil.getInternalPath().isEmpty()) {
                FileItem internalStorageItem = new FileItem("内部存储", storageUtil.getInternalPath(), true);
                pathAdapter.setList(new ArrayList());
                pathAdapter.addData(internalStorageItem);
                openFolder(internalStorageItem, false);
            }
        }
    }

    /**
     * Chooses the archive target path and hands it to the zip dialog. Example: a multi-selection
     * starting with /sdcard/Movies/a.mp4 gives "/sdcard/Movies/压缩包"; a single item passes its own
     * path unchanged. ZipCallback gets the same flag, so it knows which source (selection list or
     * single item) to compress.
     */
    public final void showCompressDialog(boolean isMultiSelect) {
        String outputPath;
        if (isMultiSelect) {
            outputPath = new File(((FileItem) selectedFiles.get(0)).path).getParent() + "/压缩包";
        } else {
            outputPath = selectedItem.path;
        }
        new ZipDialog(activity, context, outputPath, new ZipCallback(this, isMultiSelect)).show();
    }

    /**
     * True when the path starts with the internal storage path, or with any configured USB path. A
     * prefix test only, so "/storage/usb1x" matches a USB root "/storage/usb1". An empty internal
     * path is skipped, because every path starts with the empty string.
     */
    public static boolean isStoragePath(String path) {
        StorageHelper storageUtil = StorageHelper.storage;
        if (!storageUtil.getInternalPath().isEmpty() && path.startsWith(storageUtil.getInternalPath())) {
            return true;
        }
        ConfigState config = AppConfig.state;
        if (config.usbPaths.size() > 0) {
            for (String usbPath : config.usbPaths) {
                if (path.startsWith(usbPath)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Shows the favorites as the file list. When not searching, the breadcrumb is replaced by a
     * single "收藏栏" entry with an empty path, which is the marker that showFileMenu,
     * refreshAfterDelete and the reload event use to treat the list as virtual.
     */
    public final void showHomeList(boolean isSearch) {
        fileRecycler.stopScroll();
        fileAdapter.setList(new ArrayList());
        showEmptyHint(0, null, false);
        if (!isSearch) {
            ArrayList<FileItem> pathList = new ArrayList<>();
            pathList.add(new FileItem("收藏栏", "", true));
            pathAdapter.setList(pathList);
        }
        fileAdapter.setList(AppConfig.state.getFavorites());
    }

    /**
     * Picks one of two extractors. A .zip whose parent folder is not writable but which carries a
     * document handle goes through the document-based worker with result handler 0. Every other
     * case extracts the plain file with the given password and result handler 1. Each call creates
     * a new cached pool.
     */
    public final void extractArchive(String password) {
        loadingDialog.showWithTitle("解压中");
        if (!new File(selectedItem.path).getParentFile().canWrite() && selectedItem.document != null && selectedItem.path.endsWith(".zip")) {
            BackgroundJob decompressUtil = new BackgroundJob(5);
            FileItem archiveItem = selectedItem;
            decompressUtil.target = new ResultHandler(this, 0);
            Executors.newCachedThreadPool().execute(new WorkerRunnable(decompressUtil, 1, archiveItem));
            return;
        }
        BackgroundJob decompressUtil = new BackgroundJob(5);
        File archiveFile = new File(selectedItem.path);
        decompressUtil.target = new ResultHandler(this, 1);
        Executors.newCachedThreadPool().execute(new ExtractTask(decompressUtil, archiveFile, password, 3));
    }

    /**
     * Starts a folder-size count for every directory row. Each directory records its row index in
     * listIndex, so the result handler can find the row to update. With no directories only a
     * toast is shown.
     */
    public final void countDirectories() {
        try {
            ArrayList<FileItem> dirList = new ArrayList<>();
            for (int i = 0; i < fileAdapter.getItemCount(); i++) {
                FileItem item = (FileItem) ListUtils.get(i, fileAdapter.data);
                if (item.isDir) {
                    item.listIndex = i;
                    dirList.add(item);
                }
            }
            if (dirList.isEmpty()) {
                Toaster.show("没有目录无需统计");
            } else {
                loadingDialog.showWithTitle("统计中");
                Observable folderSizeObservable = Observable.fromIterable(dirList);
                MapperFunction folderItemMapper = new MapperFunction(11);
                // flat-map every folder to its size calculation
                int bufferSize = Observable.bufferSize();
                // Hand-written flatMap: merges every folder's size stream with no limit on how
                // many run at once, and a scalar source is mapped directly. Work runs on the io
                // scheduler and results reach ResultHandler 2 on the main thread.
                ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
                ObjectHelper.verifyPositive(bufferSize, "bufferSize");
                Observable observable;
                if ((Object) folderSizeObservable instanceof ScalarCallable) {
                    Object value = ((ScalarCallable) (Object) folderSizeObservable).call();
                    observable = value == null ? Observable.empty() : ObservableScalarXMap.scalarXMap(value, folderItemMapper);
                } else {
                    observable = folderSizeObservable.flatMap(folderItemMapper, false, Integer.MAX_VALUE, bufferSize);
                }
                observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultHandler(this, 2));
            }
        } catch (Throwable unhandledException) {
            // Rethrows any Throwable unchanged and unwrapped, through the generic helper at the
            // end of the class.
            throw sneakyThrow(unhandledException);
        }
    }

    /**
     * Clears the grid and shows the progress view, then runs FolderLoader on an io thread. The
     * same two lists go to the loader and to the consumer: the loader fills them, and the consumer
     * reads them on the main thread after the callable completes, to set the path bar and grid.
     */
    public final void openFolder(FileItem folderPath, boolean isSearch) {
        fileRecycler.stopScroll();
        fileAdapter.setList(new ArrayList());
        readProgress.setVisibility(0);
        showEmptyHint(0, null, false);
        ArrayList<FileItem> foldersList = new ArrayList<>();
        ArrayList<FileItem> filesList = new ArrayList<>();
        FolderLoader loader = new FolderLoader(this, isSearch, folderPath, foldersList, filesList);
        Observable scanObservable = Observable.fromCallable(loader);
        scanObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FolderLoadedConsumer(this, folderPath, foldersList, filesList, 0));
    }

    /**
     * Clears and hides the task strip only when every task's status is "完成" or "失败"; an empty list
     * counts as all done. If reading any item throws, it returns without changing anything.
     */
    public final void hideTasksIfDone() {
        int taskCount = taskAdapter.getItemCount();
        boolean allDone = true;
        for (int i = 0; taskCount > i; i++) {
            String status;
            try {
                TaskItem taskItem = (TaskItem) ListUtils.get(i, taskAdapter.data);
                status = taskItem.status;
            } catch (Exception e) {
                return;
            }
            if (!status.equals("完成") && !status.equals("失败")) {
                allDone = false;
            }
        }
        if (allDone) {
            taskAdapter.setList(new ArrayList());
            tasksRecycler.setVisibility(8);
        }
    }

    /**
     * Rebinds only the rows whose selected flag was set, then brings back the path bar, moves
     * focus there and puts the root entries back on the root list.
     */
    public final void exitMultiSelect() {
        multiMode = false;
        for (int i = 0; i < fileAdapter.getItemCount(); i++) {
            FileItem fileItem = (FileItem) ListUtils.get(i, fileAdapter.data);
            if (fileItem.selected) {
                fileItem.selected = false;
                fileAdapter.setItem(i, fileItem);
            }
        }
        pathLayout.setVisibility(0);
        pathRecycler.requestFocus();
        rootRecycler.setAdapter(rootAdapter);
    }

    /**
     * Runs SearchTask on an io thread, and it fills searchResults. SearchObserver gets the same
     * list plus a path list created empty here, and updates the UI on the main thread. The
     * passed-in empty string does not change the hint, because a hidden hint keeps its old text.
     */
    public final void searchFiles(boolean caseSensitive, ArrayList pathList, String keyword, boolean searchSubFolders, boolean ignorePunctuation, boolean asyncSearch) {
        showEmptyHint(0, "", false);
        loadingDialog.showWithTitle("搜索中");
        ArrayList<String> emptyPathList = new ArrayList<>();
        ArrayList<FileItem> searchResults = new ArrayList<>();
        SearchTask searchTask = new SearchTask(pathList, ignorePunctuation, asyncSearch, keyword, caseSensitive, searchSubFolders, searchResults);
        Observable searchObservable = Observable.fromCallable(searchTask);
        searchObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchObserver(this, keyword, searchResults, emptyPathList));
    }

    /**
     * Maps the configured view style to grid columns and item spacing in dp scaled by density.
     * Styles 0 to 5 give 2, 3, 7, 4, 7 and 4 columns; style 2 uses 20 dp vertical spacing and
     * style 4 uses 8 dp. Example: style 1 at density 2.0 gives 3 columns with 40 px horizontal and
     * 20 px vertical spacing. Any other style changes nothing.
     */
    public final void updateGridLayout() {
        ConfigState config = AppConfig.state;
        int viewStyle = config.fileViewStyle;
        if (viewStyle == 0) {
            TvRecyclerView recyclerView = fileRecycler;
            recyclerView.mHorizontalSpacingWithMargins = (int) (config.density * 20.0f);
            recyclerView.mVerticalSpacingWithMargins = (int) (config.density * 10.0f);
            V7GridLayoutManager gridLayoutManager = new V7GridLayoutManager(context, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else if (viewStyle == 1) {
            TvRecyclerView recyclerView = fileRecycler;
            recyclerView.mHorizontalSpacingWithMargins = (int) (config.density * 20.0f);
            recyclerView.mVerticalSpacingWithMargins = (int) (config.density * 10.0f);
            V7GridLayoutManager gridLayoutManager = new V7GridLayoutManager(context, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else if (viewStyle == 2) {
            TvRecyclerView recyclerView = fileRecycler;
            recyclerView.mHorizontalSpacingWithMargins = (int) (config.density * 20.0f);
            recyclerView.mVerticalSpacingWithMargins = (int) (config.density * 20.0f);
            V7GridLayoutManager gridLayoutManager = new V7GridLayoutManager(context, 7);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else if (viewStyle == 3) {
            TvRecyclerView recyclerView = fileRecycler;
            recyclerView.mHorizontalSpacingWithMargins = (int) (config.density * 20.0f);
            recyclerView.mVerticalSpacingWithMargins = (int) (config.density * 10.0f);
            V7GridLayoutManager gridLayoutManager = new V7GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else if (viewStyle == 4) {
            TvRecyclerView recyclerView = fileRecycler;
            recyclerView.mHorizontalSpacingWithMargins = (int) (config.density * 20.0f);
            recyclerView.mVerticalSpacingWithMargins = (int) (config.density * 8.0f);
            V7GridLayoutManager gridLayoutManager = new V7GridLayoutManager(context, 7);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else if (viewStyle == 5) {
            TvRecyclerView recyclerView = fileRecycler;
            recyclerView.mHorizontalSpacingWithMargins = (int) (config.density * 20.0f);
            recyclerView.mVerticalSpacingWithMargins = (int) (config.density * 10.0f);
            V7GridLayoutManager gridLayoutManager = new V7GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
    }

    /**
     * Icon and text change only when showing; hiding leaves the previous icon and message in
     * place.
     */
    public final void showEmptyHint(int iconResId, String message, boolean visible) {
        readTsLayout.setVisibility(visible ? 0 : 8);
        if (visible) {
            readTsIcon.setImageResource(iconResId);
            readTsText.setText(message);
        }
    }

    /**
     * Builds the long-press menu for one row and records it in selectedItem. Favorites get a
     * smaller rename or remove dialog. In search results, a file that no longer exists is removed
     * instead. Other rows get a dialog whose layout follows menuGravity and whose first action
     * depends on the row type, followed by a fixed action list.
     */
    public final void showFileMenu(int position) {
        selectedItem = (FileItem) ListUtils.get(position, fileAdapter.data);

        if (pathAdapter.getItemCount() == 1 &&
                ((FileItem) ListUtils.get(0, pathAdapter.data)).name.equals("收藏栏") &&
                ((FileItem) ListUtils.get(0, pathAdapter.data)).path.isEmpty()) {
            MenuActionListener actionListener = new MenuActionListener(this, position);
            new ActionDialog(activity, context, "修改备注 或 移除收藏", selectedItem.name,
                    "请输入备注", "修改备注", "移除收藏", actionListener).show();
            return;
        }

        boolean isSearchResult = ((FileItem) ListUtils.get(0, pathAdapter.data)).name.startsWith("搜索结果：");
        if (isSearchResult && !new File(selectedItem.path).exists()) {
            fileAdapter.removeAt(position);
            Toaster.show("此文件不存在");
            return;
        }

        ConfigState config = AppConfig.state;
        int layout = R.layout.dialog_file_menu_center;
        if (config.menuGravity == 1) {
            layout = R.layout.dialog_file_menu_left;
        } else if (config.menuGravity == 2) {
            layout = R.layout.dialog_file_menu_right;
        }
        // show() runs before the item, listener and list views are filled in; every later change
        // is made on the dialog already on screen.
        ApkInfoDialog fileMenuDialog = new ApkInfoDialog(activity, context, layout);
        FileItem item = selectedItem;
        MenuActionListener actionListener = new MenuActionListener(this, position);
        fileMenuDialog.show();
        fileMenuDialog.item = item;
        fileMenuDialog.actionListener = actionListener;
        fileMenuDialog.openWithView.setVisibility(8);
        fileMenuDialog.apkInfoLayout.setVisibility(8);
        RecyclerAdapter actionAdapter = fileMenuDialog.fileAdapter;
        actionAdapter.setList(new ArrayList());
        RecyclerAdapter infoAdapter = fileMenuDialog.infoAdapter;
        infoAdapter.setList(new ArrayList());

        if (item.isDir) {
            actionAdapter.addData(new OptionItem("打开", false));
        } else if (ViewUtils.isArchive(item.name)) {
            actionAdapter.addData(new OptionItem("解压", false));
        } else if (item.size > 0L && ViewUtils.isApk(item.name)) {
            actionAdapter.addData(new OptionItem("安装", false));
            // APK details come from a cache file named from the parent folder plus the file name.
            // Example: /sdcard/Download/app.apk reads cacheDir/apkico/Downloadapp.apk_info.json,
            // with the icon in Downloadapp.apk.png. Without that file only the install action is
            // shown.
            File apkFile = new File(fileMenuDialog.item.path);
            String parentName = "";
            try {
                parentName = apkFile.getParentFile().getName();
            } catch (Exception e) {
            }
            Context dialogContext = fileMenuDialog.appContext;
            File infoFile = new File(dialogContext.getCacheDir() + "/apkico/",
                    StringUtils.append(new StringBuilder(parentName), fileMenuDialog.item.name, "_info.json"));
            if (infoFile.exists()) {
                StringBuilder builder = new StringBuilder();
                // cached apk details: show them and compare with the installed version
                apkInfo: {
                    JsonObject info;
                    // "break apkInfo" (empty file or any read or parse error) skips everything
                    // below, including the architecture check. "break compatibility" skips only
                    // the installed-version comparison.
                    compatibility: {
                        try {
                            BufferedReader reader = new BufferedReader(new FileReader(infoFile));
                            while (true) {
                                String line = reader.readLine();
                                if (line == null) {
                                    break;
                                }
                                builder.append(line);
                                builder.append("\n");
                            }
                            reader.close();
                            String json = builder.toString();
                            if (json.isEmpty()) {
                                break apkInfo;
                            }
                            fileMenuDialog.apkIcon.setImageURI(Uri.fromFile(new File(dialogContext.getCacheDir() + "/apkico/",
                                    parentName + fileMenuDialog.item.name + ".png")));
                            info = Json.parse(json).asObject();
                            fileMenuDialog.apkInfoLayout.setVisibility(0);
                            String packageName = info.get("包名").asString();
                            int apkVersion = info.get("版本").asInt();
                            int minSdk = info.get("minsdk").asInt();
                            infoAdapter.addData(new InfoItem("名称", info.get("名称").asString(), false));
                            infoAdapter.addData(new InfoItem("包名", packageName, false));
                            infoAdapter.addData(new InfoItem("代号", info.get("代号").asString(), false));
                            infoAdapter.addData(new InfoItem("版本", "" + apkVersion, false));
                            if (minSdk > 0) {
                                infoAdapter.addData(new InfoItem("适配", "android " + StorageHelper.sdkVersionName(minSdk) + " 以上",
                                        false));
                            }
                            fileMenuDialog.stateText.setText("未安装");
                            // Marked incompatible in red when the APK needs a higher API level
                            // than the device has; the installed-app comparison is then skipped.
                            if (minSdk > 0 && minSdk > Build.VERSION.SDK_INT) {
                                fileMenuDialog.stateText.setText("不兼容");
                                fileMenuDialog.stateText.setTextColor(-65536);
                                break compatibility;
                            }
                            // Compares with the first installed app that has the same package.
                            // With equal versionCode, differing nonzero file sizes mean another
                            // build of that version. Otherwise it counts as installed, and the
                            // first action turns into reinstall. A higher cached version is newer
                            // and a lower one older. Any package-manager error stops the loop,
                            // leaving "未安装".
                            Iterator iterator = AppConfig.state.installedApps.iterator();
                            while (iterator.hasNext()) {
                                AppItem app = (AppItem) iterator.next();
                                String installedPath = app.sourcePath;
                                if (app.packageName.equals(packageName)) {
                                    try {
                                        int installedVersion = dialogContext.getPackageManager().getPackageInfo(packageName, 8192).versionCode;
                                        if (apkVersion == installedVersion) {
                                            if (new File(installedPath).length() != 0L
                                                    && new File(fileMenuDialog.item.path).length() != new File(installedPath).length()) {
                                                fileMenuDialog.stateText.setText("不同版本");
                                                break;
                                            }
                                            fileMenuDialog.stateText.setText("已安装");
                                            fileMenuDialog.stateText.setTextColor(Color.GREEN);
                                            actionAdapter.setItem(0, new OptionItem("重装", true));
                                            fileMenuDialog.installedApp = app;
                                            break;
                                        }
                                        if (installedVersion < apkVersion) {
                                            fileMenuDialog.stateText.setText("新版本");
                                            fileMenuDialog.stateText.setTextColor(Color.YELLOW);
                                            break;
                                        }
                                        fileMenuDialog.stateText.setText("旧版本");
                                        fileMenuDialog.stateText.setTextColor(Color.CYAN);
                                        break;
                                    } catch (Exception e) {
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            break apkInfo;
                        }
                    }
                    // Architectures are a comma-terminated list. Example: "v8a,v7a,x86,x86_64," or
                    // anything with "all" shows as universal. Only the single-ABI values "v8a,"
                    // and "x86_64," are checked against the device's supported ABIs. With no
                    // architecture key, an APK under 314572800 bytes (300 MiB) is scanned on a new
                    // thread, and AbiScanCallback receives the parsed info and cache file.
                    try {
                        JsonValue abiNode = info.get("架构");
                        if (abiNode != null) {
                            String abis = abiNode.asString();
                            if (abis.contains("v8a,") && abis.contains("v7a,") && abis.contains("x86,")
                                    && abis.contains("x86_64,")) {
                                infoAdapter.addData(new InfoItem("架构", "通用", false));
                            } else if (abis.contains("all")) {
                                infoAdapter.addData(new InfoItem("架构", "通用", false));
                            } else {
                                infoAdapter.addData(new InfoItem("架构", abis, false));
                                if (abis.equals("v8a,") && !ApkInfoDialog.getSupportedAbis().contains("v8a")) {
                                    fileMenuDialog.stateText.setText("不兼容");
                                } else if (abis.equals("x86_64,") && !ApkInfoDialog.getSupportedAbis().contains("x86_64")) {
                                    fileMenuDialog.stateText.setText("不兼容");
                                }
                            }
                        } else if (apkFile.length() < 314572800L) {
                            BackgroundJob abiReader = new BackgroundJob(28);
                            String apkPath = fileMenuDialog.item.path;
                            AbiScanCallback abiCallback = new AbiScanCallback(fileMenuDialog, info, infoFile);
                            File targetFile = new File(apkPath);
                            abiReader.target = abiCallback;
                            new Thread(new BackgroundRunnable(abiReader, 20, targetFile)).start();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            actionAdapter.addData(new OptionItem("打开", false));
            // lastIndexOf greater than 0 skips names that only start with a dot. Example:
            // "Movie.MKV" gives ".mkv", while ".nomedia" leaves extension as it was. The open-with
            // view appears only when the config has an opener for that extension.
            int dotIndex = item.name.lastIndexOf(".");
            if (dotIndex > 0) {
                fileMenuDialog.extension = item.name.substring(dotIndex).toLowerCase(Locale.getDefault());
            }
            if (!fileMenuDialog.extension.isEmpty() && !config.getOpener(fileMenuDialog.extension).isEmpty()) {
                fileMenuDialog.openWithView.setVisibility(0);
            }
        }
        actionAdapter.addData(new OptionItem("删除", false));
        actionAdapter.addData(new OptionItem("复制", false));
        actionAdapter.addData(new OptionItem("剪切", false));
        actionAdapter.addData(new OptionItem("压缩", false));
        actionAdapter.addData(new OptionItem("改名", false));
        actionAdapter.addData(new OptionItem("传送", false));
        // The last action depends on the list type: search results get a jump-to-folder entry, and
        // normal folders get permissions.
        if (isSearchResult) {
            actionAdapter.addData(new OptionItem("目录", false));
        } else {
            actionAdapter.addData(new OptionItem("权限", false));
        }
        fileMenuDialog.fileList.setSelection(0);
        fileMenuDialog.fileList.requestFocus();
    }

    /**
     * Any finished tasks are cleared first, so a new batch starts at index 0. The task is added to
     * the strip, and the index passed to PasteTask is its position in the adapter at that moment.
     * The single-thread executor runs it after any task already queued.
     */
    public final void startTask(String taskName) {
        hideTasksIfDone();
        FileItem selected = this.selectedItem;
        String filePath = selected.path;
        String fileName = selected.name;

        TaskItem task = new TaskItem(fileName, filePath, taskName);
        tasksRecycler.setVisibility(0);
        taskAdapter.addData(task);

        executor.execute(new PasteTask(this, taskAdapter.getItemCount() - 1, task, 4));
    }

    /**
     * Writes total and free space for the internal storage, TF card and USB roots only; internal
     * storage measures the external storage directory. Example: 1,000,000 blocks of 4096 bytes
     * give formatSize(4096000000) = "3.81GB". Any StatFs error is swallowed, so the label keeps
     * its old text.
     */
    public final void updateStorageInfo(FileItem folderItem) {
        String folderPath = folderItem.path;
        if (Build.VERSION.SDK_INT >= 18) {
            if (folderItem.name.equals("TF卡") || folderItem.name.startsWith("U盘") ||
                    folderItem.name.equals("内部存储")) {
                try {
                    if (folderItem.name.equals("内部存储")) {
                        folderPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    }
                    TextView storageText = this.storageInfoText;
                    StringBuilder builder = new StringBuilder();
                    builder.append(folderItem.name).append("：");

                    StatFs stats = new StatFs(folderPath);
                    long totalBlocks = 0;
                    if (Build.VERSION.SDK_INT >= 18) {
                        totalBlocks = stats.getBlockCountLong();
                    }
                    long blockSize = 0;
                    if (Build.VERSION.SDK_INT >= 18) {
                        blockSize = stats.getBlockSizeLong();
                    }
                    String totalSize = formatSize(totalBlocks * blockSize);
                    builder.append(totalSize).append("   剩余：");

                    StatFs statsFree = new StatFs(folderPath);
                    long availBlocks = 0;
                    if (Build.VERSION.SDK_INT >= 18) {
                        availBlocks = statsFree.getAvailableBlocksLong();
                    }
                    long freeBlockSize = 0;
                    if (Build.VERSION.SDK_INT >= 18) {
                        freeBlockSize = statsFree.getBlockSizeLong();
                    }
                    String freeSize = formatSize(availBlocks * freeBlockSize);
                    builder.append(freeSize);

                    storageText.setText(builder.toString());
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Divides by the largest of KB, MB or GB that the size reaches and keeps two decimals. Bytes
     * are printed as a double without that format. Example: 500 gives "500.0B", 1536 gives
     * "1.50KB" and 3221225472 gives "3.00GB".
     */
    public static String formatSize(long bytes) {
        NumberFormat decimalFormat = new DecimalFormat("#0.00");
        double size = bytes;
        String result;
        if (size < 1024.0) {
            result = size + "B";
        } else if (size < 1048576.0) {
            result = decimalFormat.format(size / 1024.0) + "KB";
        } else if (size < 1073741824.0) {
            result = decimalFormat.format(size / 1048576.0) + "MB";
        } else {
            result = decimalFormat.format(size / 1073741824.0) + "GB";
        }
        return result;
    }

    /**
     * Walks a folder depth-first and posts one send message per file, never one per folder. The
     * name argument is the remote folder path, extended by "/" plus the folder's name at each
     * level. Example: name "" and folder Photos containing a.jpg post a.jpg with remote folder
     * "/Photos". A missing or unreadable folder sends nothing.
     */
    public final void sendFilesRecursive(String hostname, String name, FileItem item) {
        if (item.isDir) {
            File folder = new File(item.path);
            String outputName = StringUtils.append(new StringBuilder(name), "/", item.name);
            if (folder.exists()) {
                File[] children = folder.listFiles();
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        sendFilesRecursive(hostname, outputName,
                                new FileItem(children[i].getName(), children[i].getPath(), children[i].isDirectory()));
                    }
                }
            }
        } else {
            SendFileTask event = new SendFileTask(hostname, item.name, item.path, name);
            Message msg = Message.obtain();
            msg.what = 1000;
            msg.obj = event;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * If the breadcrumb starts at a USB root that is no longer mounted, the path and file lists
     * are emptied, and focus moves first to the root list when it was in either of them. The root
     * entries are then rebuilt in a fixed order.
     */
    public final void buildRootList() {
        if (pathAdapter.getItemCount() > 0 && ((FileItem) ListUtils.get(0, pathAdapter.data)).name.startsWith("U盘") &&
                !AppConfig.state.usbPaths.contains(((FileItem) ListUtils.get(0, pathAdapter.data)).path)) {
            if (fileRecycler.hasFocus() || pathRecycler.hasFocus()) {
                rootRecycler.requestFocus();
            }
            pathAdapter.setList(new ArrayList());
            fileRecycler.stopScroll();
            fileAdapter.setList(new ArrayList());
        }

        ArrayList<FileItem> rootItems = new ArrayList<>();
        rootItems.add(new FileItem("文件互传", "", true));

        StorageHelper storageInfo = StorageHelper.storage;
        if (!storageInfo.getInternalPath().isEmpty()) {
            rootItems.add(new FileItem("内部存储", storageInfo.getInternalPath(), true));
        }

        for (String usbPath : AppConfig.state.usbPaths) {
            rootItems.add(new FileItem("U盘", usbPath, true));
        }

        ConfigState config = AppConfig.state;
        // Only one of these is added: an eject entry at the very front while a mounted USB path
        // exists, or otherwise a Download shortcut under internal storage.
        if (!config.usbPaths.isEmpty() && usbMounted) {
            rootItems.add(0, new FileItem("拔出U盘", "", false));
        } else if (!storageInfo.getInternalPath().isEmpty()) {
            rootItems.add(new FileItem("Download", storageInfo.getInternalPath() + "/Download", true));
        }

        rootItems.add(new FileItem("文件搜索", "", true));
        if (!config.getFavorites().isEmpty()) {
            rootItems.add(new FileItem("收藏栏", "", true));
        }

        rootItems.add(new FileItem("根", "/", true));

        DecimalFormat sizeFormat = NetworkInfo.decimalFormat;
        if (NetworkInfo.instance.scanAvailable) {
            rootItems.add(new FileItem("扫描", "", true));
        }

        rootItems.add(new FileItem("清理", "", true));
        rootItems.add(new FileItem("设置", "", true));

        rootAdapter.setList(rootItems);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(MessageEvent event) {
        int eventType = event.type;
        if (eventType == 1 || eventType == -1 || eventType == -2) {
            if (eventType == -2) {
                Toaster.show("U盘已拔出");
            } else if (eventType == -1) {
                Toaster.show("U盘已插入");
            } else if (eventType == 1 && StorageHelper.storage.getInternalPath().isEmpty() &&
                    AppConfig.state.usbPaths.size() == 0) {
                new ConfirmDialog(activity, activity,
                        "此设备没有内置SD卡，也没有插入U盘、TF卡\n将无法使用【文件管理】【文件下载】等功能",
                        "", "知道了", "", new DialogCallback(17)).show();
            }
            buildRootList();
            return;
        }

        if (eventType == 12) {
            // Iterates from the end so removals do not shift rows not yet visited; a failing row
            // is skipped.
            for (int i = fileAdapter.getItemCount() - 1; i >= 0; i--) {
                try {
                    FileItem item = (FileItem) ListUtils.get(i, fileAdapter.data);
                    File file = new File(item.path);
                    if (!file.exists()) {
                        fileAdapter.removeAt(i);
                    }
                } catch (Exception e) {
                }
            }
            return;
        }

        if (eventType == 8) {
            File receivedFile = new File(event.path);
            String filePath = receivedFile.getParentFile().getPath();
            String fileName = receivedFile.getName();
            Log.e("接收文件", receivedFile.getPath());
            soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);

            // A received file is inserted at the top, replacing same-named rows, when the list is
            // the APK search result and the file is an APK, or when the current folder is the
            // file's parent. Example: receiving /sdcard/Download/a.apk while viewing
            // /sdcard/Download removes the old a.apk row and shows the new one at index 0.
            // Otherwise only a message with the target folder is shown.
            if (pathAdapter.getItemCount() == 1 &&
                    ((FileItem) ListUtils.get(0, pathAdapter.data)).name.contains("搜索结果：安装包") &&
                    ViewUtils.isApk(fileName)) {
                fileRecycler.stopScroll();
                pathRecycler.requestFocus();
                for (int i = fileAdapter.getItemCount() - 1; i >= 0; i--) {
                    if (((FileItem) ListUtils.get(i, fileAdapter.data)).name.equals(fileName)) {
                        fileAdapter.removeAt(i);
                    }
                }
                Dialogs.show("接到文件：" + fileName, false);
                fileAdapter.insertItem(0, new FileItem(receivedFile));
                fileRecycler.requestFocus();
                fileRecycler.setSelection(0);
            } else if (pathAdapter.getItemCount() > 0 &&
                    ((FileItem) ListUtils.get(pathAdapter.getItemCount() - 1, pathAdapter.data)).path.equals(filePath)) {
                fileRecycler.stopScroll();
                pathRecycler.requestFocus();
                for (int i = fileAdapter.getItemCount() - 1; i >= 0; i--) {
                    if (((FileItem) ListUtils.get(i, fileAdapter.data)).name.equals(fileName)) {
                        fileAdapter.removeAt(i);
                    }
                }
                Dialogs.show("接到文件：" + fileName, false);
                fileAdapter.insertItem(0, new FileItem(receivedFile));
                fileRecycler.requestFocus();
                fileRecycler.setSelection(0);
            } else {
                Dialogs.show("接到文件：" + fileName + "\n传到目录：" + filePath, false);
            }

        } else if (eventType == 9) {
            rootRecycler.requestFocus();
            fileRecycler.stopScroll();
            readProgress.setVisibility(8);

            // A finished listing replaces both the breadcrumb and the grid; an empty file list
            // shows the no-files hint.
            ArrayList<FileItem> files = event.files;
            if (files.isEmpty()) {
                showEmptyHint(R.drawable.tp_nofile, "无文件", true);
            } else {
                showEmptyHint(0, null, false);
            }

            ArrayList<FileItem> paths = event.paths;
            pathAdapter.setList(paths);
            fileAdapter.setList(files);

        } else if (eventType == 10) {
            // An empty path marks a virtual list, which cannot be reopened from disk and is left
            // as it is.
            if (!((FileItem) ListUtils.get(pathAdapter.getItemCount() - 1, pathAdapter.data)).path.isEmpty()) {
                FileItem currentFolder = (FileItem) ListUtils.get(pathAdapter.getItemCount() - 1, pathAdapter.data);
                openFolder(currentFolder, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(String message) {
        if (message.equals("放开菜单键")) {
            // pendingMenuIndex -1 means no pending row; an index past the end of the list, or a
            // list without the focus, is ignored.
            if (pendingMenuIndex > -1 && pendingMenuIndex < fileAdapter.getItemCount() && fileRecycler.hasFocus()) {
                showFileMenu(pendingMenuIndex);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            return;
        }
        // Request 1001 takes a persistable grant for the returned URI on API 30 and up. Request
        // 8000 maps the first breadcrumb path to the chosen tree URI and takes the grant. It
        // rewrites the whole store file from the map's string form, since FileWriter truncates it.
        // It then opens that root, named after the tree.
        if (requestCode == 1001) {
            if (Build.VERSION.SDK_INT >= 30 && data != null && data.getData() != null) {
                UriPermissions.take(requireContext().getContentResolver(), data.getData());
            }
        } else if (requestCode == 8000) {
            if (data != null && data.getData() != null && Build.VERSION.SDK_INT >= 19) {
                TreeUriStore treeUriStore = Dialogs.treeUriStore;
                String currentPath = ((FileItem) ListUtils.get(0, pathAdapter.data)).path;
                String uriString = data.getData().toString();
                treeUriStore.uris.put(currentPath, uriString);
                try {
                    FileWriter fileWriter = new FileWriter(treeUriStore.file);
                    BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                    bufferedWriter.write(treeUriStore.uris.toString());
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("TAG", "save tree uri = " + data.getData().toString());
                UriPermissions.take(context.getContentResolver(), data.getData());
                String filePath = UriPermissions.treeName(Uri.parse(data.getData().toString()));
                FileItem usbRoot = new FileItem(filePath, ((FileItem) ListUtils.get(0, pathAdapter.data)).path);
                openFolder(usbRoot, false);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call, the executor and the sound pool of initViews.
        EventBus.getDefault().unregister(this);
        executor.shutdown();
        soundPool.release();
    }

    /**
     * The type parameter is erased, so the cast never fails and the original throwable escapes
     * unwrapped. The declared return type lets callers write "throw sneakyThrow(e)" where the
     * compiler expects a statement that does not complete normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
