package app.dialog;

import android.content.pm.PackageInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Gets a background task's result on the main thread for its owner; kind picks the owner's handling.
 * 0: AppInfoDialog's PackageInfo (left null when the app can't be read).
 */
public final class TaskCallback implements Observer<Object> {

    public final int kind;
    public final Object owner;

    public TaskCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object value) {
        switch (kind) {
            case 0:
                ((AppInfoDialog) owner).packageInfo = (PackageInfo) value;
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
