package listener;

import com.weltatro.appmanage.ui.CleanActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import adapter.FileItem;
import io.reactivex.functions.Consumer;
import util.Dialogs;

/** CleanActivity's results: 0 the junk files, 1 the number deleted. */
public final class CleanResultObserver implements Consumer<Object> {

    public final CleanActivity activity;
    public final int kind;

    public CleanResultObserver(CleanActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        CleanActivity a = activity;
        if (kind == 0) {
            List<?> files = (List<?>) result;
            a.fileAdapter.setList(files);
            a.tipsText.setText(files.isEmpty() ? "没有发现垃圾文件" : "发现" + files.size() + "个垃圾文件，按确定删除选中的文件");
            return;
        }
        a.rotateAnimator1.end();
        a.rotateAnimator2.end();
        ArrayList<Object> left = new ArrayList<>();
        for (Object item : a.fileAdapter.data) {
            if (new File(((FileItem) item).path).exists()) {
                left.add(item);
            }
        }
        a.fileAdapter.setList(left);
        String message = "清理完成，删除了" + result + "个文件";
        a.tipsText.setText(message);
        Dialogs.show(message);
    }
}
