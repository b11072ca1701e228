package app.filebrowser;

import com.hjq.toast.Toaster;

import net.lingala.zip4j.exception.ZipException;

import java.io.File;
import java.util.function.Consumer;

import adapter.FileItem;
import event.MessageEvent;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** The file page's results: 0 and 1 an extraction (its folder, or what stopped it), 2 the folder sizes. */
public final class ResultHandler implements Consumer<Object>, Observer<Object> {

    public final FileManagerFragment fragment;
    public final int kind;

    public ResultHandler(FileManagerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        fragment.loadingDialog.dismissDialog();
        if (result instanceof File) {
            Toaster.show("已解压到 " + ((File) result).getName());
            fragment.onReceiveEvent(new MessageEvent(10));
        } else {
            boolean password = result instanceof ZipException && ((ZipException) result).getType() == ZipException.Type.WRONG_PASSWORD;
            Toaster.show("解压失败：" + (password ? "密码错误" : ((Exception) result).getMessage()));
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object counted) {
        FileItem folder = (FileItem) counted;
        if (folder.listIndex < fragment.fileAdapter.getItemCount() && fragment.fileAdapter.data.get(folder.listIndex) == folder) {
            fragment.fileAdapter.setItem(folder.listIndex, folder);
        }
    }

    @Override
    public void onError(Throwable e) {
        fragment.loadingDialog.dismissDialog();
    }

    @Override
    public void onComplete() {
        fragment.loadingDialog.dismissDialog();
        Toaster.show("统计完成");
    }
}
