/*
 * Lists community broadcast notices. onCreate wires the back button, init attaches swipe refresh
 * and the adapter to notelist, and getdate shows a progress dialog, clears notelist and sends a
 * Data/GetNoticeList request filtered by the saved big-community ID. The callback closes the
 * dialog first, then appends the returned NoticeEntity items, or shows a toast when the list is
 * empty. Null Data leaves the list empty with no message. Tapping a row opens NoticeContents with
 * the chosen entity.
 */
package com.ralrinia.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talviro.entity.NoticeEntity;
import com.rennero.adapter.Noticeadapter;
import com.core.content.SaveConts;
import com.core.newcom.ICallBack;
import com.core.newcom.Response;
import com.core.newcom.Task;
import com.example.communityservice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区广播
 */
public class CommunityRadio extends Activity implements SwipeRefreshLayout.OnRefreshListener,
		AdapterView.OnItemClickListener {

	TextView tv_back;
	ListView listnotes;
	Noticeadapter adapter;
	List<NoticeEntity> notelist = new ArrayList<NoticeEntity>();
	private SwipeRefreshLayout swipelayout;
	ProgressDialog mprogress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comradio_activity);
		tv_back = (TextView) findViewById(R.id.notice_back);
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		init();
		getdate();
	}

	/**
	 * ListView的加载与适配
	 */
	private void init() {
		listnotes = (ListView) findViewById(R.id.notice_list);
		swipelayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		swipelayout.setOnRefreshListener(this);
		swipelayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		listnotes.setOnItemClickListener(this);
		adapter = new Noticeadapter(this, notelist);
		listnotes.setAdapter(adapter);
	}

	/**
	 * 小区广播的接口
	 */
	private void getdate() {
		NoticeEntity filter = new NoticeEntity();
		// This dialog keeps the default cancelable setting, so the user can dismiss it, unlike the
		// dialogs on the other list screens.
		mprogress = new ProgressDialog(this);
		mprogress.setMessage("加载中。。。");
		mprogress.setTitle("小区广播");
		mprogress.show();
		// Cleared before each request, so refreshes do not duplicate notices.
		notelist.clear();
		// Uses the big-community ID from SaveConts, not the plain community ID that the work-guide
		// screen sends.
		filter.setCommunityID(SaveConts.getgetbigCommunityID(this));
		Task task = new Task();
		task.setControlName("Data");
		task.setMethodName("GetNoticeList");
		task.SetParameter("filter", filter);
		task.ReturnType = NoticeEntity.class;
		task.RegistCallBack(new ICallBack() {
			@Override
			public void RequestCallBack(Response response) {
				// Cancelled before any checks, so the dialog closes even when Data is null.
				mprogress.cancel();
				if (response.Data != null) {
					List<NoticeEntity> list = (List<NoticeEntity>) response.Data;
					if (list.size() > 0 && list != null) {
						notelist.addAll(list);
						adapter.notifyDataSetChanged();
					}else {
						Toast.makeText(CommunityRadio.this, "未获得到广播", 1000).show();
					}
				}
			}
		});
		task.Run();
	}

	@Override
	public void onRefresh() {
		// Waits 500 ms, then stops the spinner and reruns getdate, which clears and refetches the
		// whole list.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				swipelayout.setRefreshing(false);
				getdate();
				adapter.notifyDataSetChanged();
			}
		}, 500);
	}

	/**
	 * 点击adapter的事情
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 indexes notelist directly, since the adapter displays that same list.
		NoticeEntity en = notelist.get(arg2);
		Intent intnotice = new Intent();
		intnotice.setClass(this, NoticeContents.class);
		intnotice.putExtra("entity", en);
		startActivity(intnotice);
	}

}
