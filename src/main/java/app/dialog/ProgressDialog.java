/*
 * Progress dialog whose title, percentage, size, speed, time and progress bar are cleared in
 * onCreate and then refreshed by a periodic RxJava ticker. showProgress shows the dialog, stores
 * the ProgressCallback and starts the ticker, whose ticks go to a ListActions handler. dismiss
 * stops the ticker by disposing the subscription, so showProgress must run before dismiss.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dongge.manager.R;
import com.weltatro.appmanage.ui.MyProgressViewTest;

import java.util.concurrent.TimeUnit;

import app.progress.ProgressCallback;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.Objects;

public final class ProgressDialog extends BaseDialog
{
    public TextView titleView;
    public TextView percentView;
    public TextView line1View;
    public TextView line2View;
    public TextView sizeView;
    public TextView speedView;
    public MyProgressViewTest progressView;
    public TextView progressText;
    public TextView timeView;
    public ProgressCallback callback;
    /**
     * Set only by showProgress and read by dismiss().
     */
    public Disposable subscription;
    public long startTime = 0;
    public long lastUpdateTime = 0;
    /**
     * Captured when the object is constructed, not when it is shown.
     */
    public final long createdTime = System.currentTimeMillis();
    public String lastPercent = "0";

    public ProgressDialog(Activity activity, Context context) {
        super(activity, context, R.layout.dialog_loading2, 0);
    }

    public final void showProgress(String str, ProgressCallback progressCallback) {
        // show() comes first because it triggers onCreate on first use, which binds titleView;
        // setting the title earlier would hit a null view.
        show();
        this.titleView.setText(str);
        this.callback = progressCallback;
        this.lastUpdateTime = System.currentTimeMillis();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = Schedulers.computation();
        Objects.requireNonNull(timeUnit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // Ticks every 300 ms and delivers the updates on the main thread.
        Observable stream = Observable.interval(Math.max(0L, 300L), Math.max(0L, 300L), timeUnit, scheduler).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ListActions onTick = new ListActions(14, this);
        Disposable observer = stream.subscribe(onTick);
        this.subscription = observer;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // getClass() checks for null: if showProgress never ran, this throws NullPointerException
        // after the dialog has already closed.
        this.subscription.getClass();
        this.subscription.dispose();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TextView textView = (TextView) findViewById(R.id.v_title);
        this.titleView = textView;
        textView.setText("");
        TextView textView2 = (TextView) findViewById(R.id.v_bfb);
        this.percentView = textView2;
        textView2.setText("");
        TextView textView3 = (TextView) findViewById(R.id.v_str1);
        this.line1View = textView3;
        textView3.setText("");
        TextView textView4 = (TextView) findViewById(R.id.v_str2);
        this.line2View = textView4;
        textView4.setText("");
        TextView textView5 = (TextView) findViewById(R.id.v_str_size);
        this.sizeView = textView5;
        textView5.setText("");
        TextView textView6 = (TextView) findViewById(R.id.v_str_speed);
        this.speedView = textView6;
        textView6.setText("");
        MyProgressViewTest myProgressViewTest = (MyProgressViewTest) findViewById(R.id.v_progress);
        this.progressView = myProgressViewTest;
        // The bar's scale tops out at 100, matching a percentage value.
        myProgressViewTest.setMaxCount(100.0f);
        TextView textView7 = (TextView) findViewById(R.id.v_str_progress);
        this.progressText = textView7;
        textView7.setText("");
        TextView textView8 = (TextView) findViewById(R.id.v_str_time);
        this.timeView = textView8;
        textView8.setText("");
        TextView textView9 = (TextView) findViewById(R.id.v_btn_cancel);
        textView9.setOnClickListener(new ClickActions(8, this));
    }
}
