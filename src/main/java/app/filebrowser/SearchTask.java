package app.filebrowser;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;
import java.util.concurrent.Callable;

import adapter.FileItem;
import util.AppConfig;
import util.ViewUtils;

/**
 * The file page's search (run on a background thread): the files below each path that fit keyword go into
 * results, sorted by name or, with the sort setting off, newest first; returns results. keyword is a type of
 * SearchDialog ("安装包", "图片", "视频", "音乐", "文档", "压缩包" by the file-type settings, ">10M", ">100M",
 * "两天内"), or with byName a part of the name (folders match too). Hidden files and folders (".name") and
 * Android/data of each path are left out unless asked for; links to folders are not followed.
 */
public final class SearchTask implements Callable<ArrayList<FileItem>> {

    final ArrayList<String> paths;
    final boolean includeHidden, includeAndroidData, caseSensitive, byName;
    final String keyword, word;
    final ArrayList<FileItem> results;
    final long since = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;

    public SearchTask(ArrayList<String> paths, boolean includeHidden, boolean includeAndroidData, String keyword,
            boolean caseSensitive, boolean byName, ArrayList<FileItem> results) {
        this.paths = paths;
        this.includeHidden = includeHidden;
        this.includeAndroidData = includeAndroidData;
        this.keyword = keyword;
        this.caseSensitive = caseSensitive;
        this.byName = byName;
        this.results = results;
        this.word = caseSensitive ? keyword : keyword.toLowerCase(Locale.ROOT);
    }

    @Override
    public ArrayList<FileItem> call() {
        for (String path : paths) {
            search(new File(path), new File(path, "Android/data"));
        }
        results.sort(AppConfig.state.sortByName ? Comparator.comparing(item -> item.name, String.CASE_INSENSITIVE_ORDER)
                : Comparator.comparingLong((FileItem item) -> item.lastModified).reversed());
        return results;
    }

    private void search(File dir, File androidData) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!includeHidden && file.getName().startsWith(".")) {
                continue;
            }
            boolean folder = file.isDirectory();
            if ((!folder || byName) && fits(file)) {
                results.add(new FileItem(file));
            }
            if (folder && (includeAndroidData || !file.equals(androidData)) && !Files.isSymbolicLink(file.toPath())) {
                search(file, androidData);
            }
        }
    }

    private boolean fits(File file) {
        String name = file.getName();
        if (byName) {
            return (caseSensitive ? name : name.toLowerCase(Locale.ROOT)).contains(word);
        }
        switch (keyword) {
            case "安装包": return ViewUtils.isApk(name);
            case "图片": return ViewUtils.isType(2, name);
            case "视频": return ViewUtils.isVideo(name);
            case "音乐": return ViewUtils.isAudio(name);
            case "文档": return ViewUtils.isType(5, name);
            case "压缩包": return ViewUtils.isArchive(name);
            case ">10M": return file.length() > 10L << 20;
            case ">100M": return file.length() > 100L << 20;
            case "两天内": return file.lastModified() > since;
            default: return false;
        }
    }
}
