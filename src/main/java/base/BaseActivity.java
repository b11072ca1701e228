package base;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Every screen: sets the layout of getLayoutId() and then lets initViews() find its views.
 */
public abstract class BaseActivity extends FragmentActivity {

    public Activity context;

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(getLayoutId());
        initViews();
    }
}
