package com.weltatro.appmanage.base;

import android.app.Application;

import com.hjq.toast.Toaster;

import java.io.File;

import app.util.TreeUriStore;
import com.weltatro.appmanage.db.MyDb;
import util.AppConfig;
import util.ConfigState;
import util.Dialogs;
import util.FileTransfer;
import util.NetworkInfo;

public class App extends Application {

    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Toaster.init(this);
        AppConfig.state = new ConfigState(this);
        NetworkInfo.instance.release();
        MyDb.instance = new MyDb(this);
        FileTransfer.start(this);
        Dialogs.treeUriStore = new TreeUriStore(new File(getFilesDir(), "treeUri"));
    }
}
