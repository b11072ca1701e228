package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** Every page: inflates getLayoutId(), then initViews(). */
public abstract class BaseFragment extends Fragment {

    public Activity activity;
    public Context context;
    public View rootView;

    public abstract int getLayoutId();

    public abstract void initViews();

    public void loadInitialPath() {
    }

    public void onReload() {
    }

    public final View findView(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = requireActivity();
        this.context = this.activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadInitialPath();
    }
}
