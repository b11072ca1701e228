package app.func;

import java.io.File;

import adapter.FileItem;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** The app's own stream mappers; kind picks the body. */
public final class MapperFunction implements Function<Object, ObservableSource<Object>> {

    public final int kind;

    public MapperFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public ObservableSource<Object> apply(Object value) {
        switch (kind) {
            case 11: {
                FileItem folder = (FileItem) value;
                folder.size = size(new File(folder.path));
                return Observable.just(folder);
            }
            default:
                return Observable.just(value);
        }
    }

    static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isDirectory() ? 0 : file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }
}
