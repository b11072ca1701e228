package com.weltatro.appmanage.ui;

import adapter.FileAdapter;

import android.animation.ObjectAnimator;
import android.database.Cursor;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;
import com.weltatro.appmanage.db.MyDb;

import util.ViewUtils;

import adapter.FileItem;
import dao.FileListDao;

import dbquery.SqlQuery;

import dbutil.CursorUtils;

import dialog.ButtonKeyListener;

import event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;

import listener.CleanCallback;
import listener.CleanResultObserver;
import listener.ItemFocusListener;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CleanActivity extends BaseActivity
{
	public ImageView bgImage1, bgImage2;
	public TvRecyclerView fileListView;
	public final FileAdapter fileAdapter = new FileAdapter(1);
	public TextView tipsText, yesButton;
	public ObjectAnimator rotateAnimator1;
	public ObjectAnimator rotateAnimator2;

	public static ArrayList<FileItem> findJunkFiles()
	{
		FileListDao dao = MyDb.instance.fileListDao();
		// Matches only plain files (isDir=0) whose name ends in .tmp, .temp, .log or .cache. LOWER
		// makes "A.LOG" match too.
		SqlQuery query = SqlQuery.acquire(0, "SELECT * FROM fileList WHERE isDir=0 and (LOWER(name) LIKE '%.tmp' or LOWER(name) LIKE '%.temp' or LOWER(name) LIKE '%.log' or LOWER(name) LIKE '%.cache')");
		MyDb db = dao.database;
		db.assertNotSuspendingTransaction();
		Cursor cursor = db.runQuery(query, null);
		ArrayList<FileItem> list;
		try
		{
			// Column indexes are looked up once by name, so the loop does not depend on column
			// order. A missing column throws.
			int pathIndex = CursorUtils.getColumnIndexOrThrow(cursor, "path");
			int nameIndex = CursorUtils.getColumnIndexOrThrow(cursor, "name");
			int parentIndex = CursorUtils.getColumnIndexOrThrow(cursor, "parent");
			int sizeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "size");
			int linkIndex = CursorUtils.getColumnIndexOrThrow(cursor, "link");
			int lastModifiedIndex = CursorUtils.getColumnIndexOrThrow(cursor, "lastModified");
			int isDirIndex = CursorUtils.getColumnIndexOrThrow(cursor, "isDir");
			list = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext())
			{
				// Text columns may be NULL and are checked first. Size, lastModified and isDir are
				// read directly.
				String itemPath = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
				String itemName = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
				String itemParent = cursor.isNull(parentIndex) ? null : cursor.getString(parentIndex);
				long size = cursor.getLong(sizeIndex);
				String link = cursor.isNull(linkIndex) ? null : cursor.getString(linkIndex);
				long lastModified = cursor.getLong(lastModifiedIndex);
				boolean isDir = cursor.getInt(isDirIndex) != 0;
				list.add(new FileItem(itemPath, itemName, itemParent, size, link, lastModified, isDir));
			}
		} finally
		{
			// This runs even when a column lookup throws, so the cursor is closed and the query
			// released on every path.
			cursor.close();
			query.release();
		}
		return list;
	}

	@Override
	public final int getLayoutId()
	{
		return R.layout.activity_clean;
	}

	@Override
	public final void initViews()
	{
		// Paired with unregister in onDestroy, so the bus stops delivering to this activity once
		// it is destroyed.
		EventBus.getDefault().register(this);
		TextView resView = findViewById(R.id.v_btn_return);
		resView.setOnClickListener(new ItemFocusListener(this, 0));
		tipsText = findViewById(R.id.v_text_ts);
		yesButton = findViewById(R.id.v_btn_yes);
		// Key navigation starts on the confirm button.
		yesButton.requestFocus();
		yesButton.setOnClickListener(new ItemFocusListener(this, 1));
		yesButton.setOnKeyListener(new ButtonKeyListener(4, this));
		fileListView = findViewById(R.id.v_list);
		fileListView.setLayoutManager(new V7LinearLayoutManager(context, 1, false));
		fileListView.setAdapter(fileAdapter);
		fileListView.setOnInBorderKeyEventListener(new CleanCallback(this, 0));
		fileAdapter.listener = new CleanCallback(this, 1);
		bgImage1 = findViewById(R.id.v_dh_bj1);
		bgImage2 = findViewById(R.id.v_dh_bj2);
		rotateAnimator1 = ObjectAnimator.ofFloat(bgImage1, "rotation", new float[]{0f, 360f});
		// One full 360° turn every 700 ms, kept linear so the speed stays even across each repeat.
		// The animators are only built here, not started.
		rotateAnimator1.setDuration(700);
		rotateAnimator1.setInterpolator(new LinearInterpolator());
		rotateAnimator1.setRepeatCount(-1); // 无限循环
		rotateAnimator2 = ObjectAnimator.ofFloat(bgImage2, "rotation", new float[]{0, 360});
		rotateAnimator2.setDuration(700);
		rotateAnimator2.setInterpolator(new LinearInterpolator());
		rotateAnimator2.setRepeatCount(-1); // 无限循环
		CleanCallback task = new CleanCallback(this, 2);
		// The CleanCallback runs on the background scheduler. Its result reaches
		// CleanResultObserver on the main thread, where views may be touched.
		Observable.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CleanResultObserver(this, 0));
	}

	@Override
	public final void onDestroy()
	{
		EventBus.getDefault().post(new MessageEvent(10));
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceiveMsg(String msg)
	{

	}

	// Deletes the directory once every child was removed; directories are handled recursively
	public static boolean deleteFolder(String path)
	{
		FileListDao dao = MyDb.instance.fileListDao();
		SqlQuery query = SqlQuery.acquire(1, "select * from fileList where `parent`=?");
		if (path == null)
		{
			query.bindNull(1);
		} else
		{
			query.bindString(1, path);
		}
		MyDb db = dao.database;
		db.assertNotSuspendingTransaction();
		Cursor cursor = db.runQuery(query, null);
		ArrayList<FileItem> arr;
		try
		{
			int pathIndex = CursorUtils.getColumnIndexOrThrow(cursor, "path");
			int nameIndex = CursorUtils.getColumnIndexOrThrow(cursor, "name");
			int parentIndex = CursorUtils.getColumnIndexOrThrow(cursor, "parent");
			int sizeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "size");
			int linkIndex = CursorUtils.getColumnIndexOrThrow(cursor, "link");
			int lastModifiedIndex = CursorUtils.getColumnIndexOrThrow(cursor, "lastModified");
			int isDirIndex = CursorUtils.getColumnIndexOrThrow(cursor, "isDir");
			arr = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext())
			{
				String itemPath = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
				String itemName = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
				String itemParent = cursor.isNull(parentIndex) ? null : cursor.getString(parentIndex);
				long size = cursor.getLong(sizeIndex);
				String link = cursor.isNull(linkIndex) ? null : cursor.getString(linkIndex);
				long lastModified = cursor.getLong(lastModifiedIndex);
				boolean isDir = cursor.getInt(isDirIndex) != 0;
				arr.add(new FileItem(itemPath, itemName, itemParent, size, link, lastModified, isDir));
			}
		} finally
		{
			cursor.close();
			query.release();
		}
		int flag = 0;
		// A file child counts toward flag without being deleted here. A directory child counts
		// only when its recursive call returned true.
		for (FileItem item : arr)
		{
			if (item.isDir)
			{
				if (deleteFolder(item.path))
				{
					// 成功
				} else
				{
					continue;
				}
			}
			flag++;
		}
		// Take three children, one a subdirectory whose delete fails: flag is 2 against a size of
		// 3, so this directory is kept and false goes up the chain. With no children, 0 equals 0
		// and the directory is deleted at once.
		if (flag == arr.size())
		{
			new File(path).delete();
			// The database row is removed only after the file is confirmed gone from disk. A
			// failed delete leaves the row and returns false.
			if (!ViewUtils.fileExists(new File(path)))
			{
				MyDb.instance.fileListDao().deleteByPath(path);
				return true;
			}
		}
		return false;
	}
}
