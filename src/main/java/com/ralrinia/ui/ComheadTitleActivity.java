/*
 * Lists headlines for the community whose ID arrives in the Intent extra "comid". onCreate reads
 * the ID, init sets up the back button, swipe refresh and adapter, and getalllist loads the list
 * with a Data/GetHeadLinesList request. The callback appends results to headlist, which the
 * adapter wraps, or shows a toast when the list is empty or missing; the progress dialog is
 * dismissed either way. Tapping a row passes that HeadlinesEntity to ComheadDetailActivity under
 * "entity", the key that screen reads.
 */
package com.ralrinia.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talviro.entity.HeadlinesEntity;
import com.rennero.adapter.HeadAdapter;
import com.core.newcom.ICallBack;
import com.core.newcom.Response;
import com.core.newcom.Task;
import com.example.communityservice.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区头条点击更多之后的进入界面
 */
public class ComheadTitleActivity extends Activity implements
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

	TextView tv_back;
	HeadlinesEntity en;
	HeadAdapter headadapter;
	private SwipeRefreshLayout swipelayout;
	ListView list;
	List<HeadlinesEntity> headlist = new ArrayList<HeadlinesEntity>();
	int comid;
	ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_home_head);
		getIntent();
		// Must be read before getalllist, which copies it into the filter. A Bundle without the
		// "comid" key yields 0.
		comid = getIntent().getExtras().getInt("comid");
		init();
		getalllist();
	}

	/**
	 * 初始化
	 */
	private void init() {
		tv_back = (TextView) findViewById(R.id.head_back);
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		list = (ListView) findViewById(R.id.citys_list_head);
		swipelayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_head);
		swipelayout.setOnRefreshListener(this);
		swipelayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		list.setOnItemClickListener(this);
		headadapter = new HeadAdapter(headlist, this);
		list.setAdapter(headadapter);
	}

	/**
	 * 获取所有小区的数据
	 */

	private void getalllist() {
		//弹出框
		mProgressDialog = new ProgressDialog(this,R.style.loadingdialog);		
		mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so the dialog stays until one of the callback branches dismisses it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMessage("加载中...");
		mProgressDialog.setTitle("新闻头条");
		mProgressDialog.show();	
		// Cleared before each request, so a refresh replaces the rows rather than adding them
		// again.
		headlist.clear();
		HeadlinesEntity filter = new HeadlinesEntity();
		//接口
		Task task = new Task();
		task.setControlName("Data");
		task.setMethodName("GetHeadLinesList");
		// Set before SetParameter, because Task converts the filter to a string at that call and
		// later changes would not be sent.
		filter.setCommunityID(comid);
		task.SetParameter("filter", filter);
		task.ReturnType = HeadlinesEntity.class;
		task.RegistCallBack(new ICallBack() {
			@Override
			public void RequestCallBack(Response response) {
				if (response.Data != null) {
					List<HeadlinesEntity> result = (List<HeadlinesEntity>) response.Data;
					if (result.size() > 0) {
						mProgressDialog.dismiss();
						headlist.addAll(result);
						headadapter.notifyDataSetChanged();
					} else {
						mProgressDialog.dismiss();
						Toast.makeText(ComheadTitleActivity.this, "为获取到数据",
								1000).show();
					}

				} else {
					mProgressDialog.dismiss();
					Toast.makeText(ComheadTitleActivity.this, "为获取到数据", Toast.LENGTH_SHORT).show();
				}
			}
		});
		task.Run();
	}

	/**
	 * ListVeiw 的点击事情
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// en is kept in a field but is used only here, to fill the Intent.
		en = headlist.get(arg2);
		Intent intent = new Intent(ComheadTitleActivity.this,
				ComheadDetailActivity.class);
		intent.putExtra("entity", en);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();

	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	public void onRefresh() {
		// The Handler is created inside onRefresh on the UI thread, so after 500 ms the spinner
		// stops and the reload starts on that same thread.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				swipelayout.setRefreshing(false);
				getalllist();
				headadapter.notifyDataSetChanged();

			}
		}, 500);
	}
}
