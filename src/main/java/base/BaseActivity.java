package base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dongge.manager.R;

import util.AppConfig;
import util.ConfigState;
import util.ViewUtils;

/** Every screen: the stored background, bar mode and orientation. */
public abstract class BaseActivity extends FragmentActivity {

    public static final int[] BACKGROUNDS = {R.drawable.bj_0, R.drawable.bj_1, R.drawable.bj_2, R.drawable.bj_3, R.drawable.bj_4};

    public Activity context;

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        ConfigState config = AppConfig.state;
        getWindow().setBackgroundDrawableResource(BACKGROUNDS[config.appBackground]);
        ViewUtils.applyBarMode(getWindow(), this, config.barMode, false);
        setRequestedOrientation(config.gravityEnabled ? ActivityInfo.SCREEN_ORIENTATION_SENSOR
                : config.directionEnabled ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        setContentView(getLayoutId());
        initViews();
    }
}
