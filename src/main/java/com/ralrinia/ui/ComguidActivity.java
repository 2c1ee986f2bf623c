/*
 * Shows the work-guide list for the stored community. onCreate wires the back button, swipe
 * refresh and list adapter, then getall shows a blocking progress dialog, clears the list and
 * sends a Data/GetWorkGuideList request filtered by the saved community ID. The callback appends
 * the returned WorkGuideEntity items to the list the adapter wraps, or shows a toast when nothing
 * comes back; every branch dismisses the dialog. Tapping a row opens ConguidDetailActivity with
 * that entity.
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

import com.talviro.entity.WorkGuideEntity;
import com.rennero.adapter.ComguidAdapter;
import com.core.content.SaveConts;
import com.core.newcom.ICallBack;
import com.core.newcom.Response;
import com.core.newcom.Task;
import com.example.communityservice.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 办事指南列表界面
 */
public class ComguidActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener,AdapterView.OnItemClickListener {

	int comid;
	private SwipeRefreshLayout swipelayout;
	ComguidAdapter guidadapter;
	/**
	 * Backing list shared with guidadapter. It is cleared and refilled in place, so the adapter
	 * keeps the same reference.
	 */
	List<WorkGuideEntity> guidlist=new ArrayList<WorkGuideEntity>();
	TextView  tv_back;
	private ListView list;
	ProgressDialog mProgressDialog;
				   
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragmenthome_guid);	
		// init must run before getall, because the callback calls notifyDataSetChanged on the
		// adapter that init creates.
		init();
		getall();
	}
	
	/**
	 * 初始化返回按钮与列表
	 */
	private void init() {
		tv_back=(TextView) findViewById(R.id.tv_back_guid);
		tv_back.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		list=(ListView) findViewById(R.id.citys_list_guid);
		swipelayout=(SwipeRefreshLayout) findViewById(R.id.swipe_refresh_guid);
		swipelayout.setOnRefreshListener(this);	
		swipelayout.setColorScheme(android.R.color.holo_blue_bright,android.R.color.holo_green_light,
				android.R.color.holo_orange_light,android.R.color.holo_red_light);
		
		list.setOnItemClickListener(this);
		guidadapter=new ComguidAdapter(guidlist, this);
		list.setAdapter(guidadapter);
	}
	
	/**
	 * 获取所有办事指南数据
	 */
	private void getall(){
		mProgressDialog = new ProgressDialog(this,R.style.loadingdialog);
		mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so the user waits until one of the callback branches dismisses it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setTitle("办事指南");
		mProgressDialog.setMessage("正在加载......");
		mProgressDialog.show();
		// Clearing before the request keeps a refresh from adding the same rows twice.
		guidlist.clear();
		//掉接口获取办事指南数据
		WorkGuideEntity filter=new  WorkGuideEntity();
		// The ID is set before SetParameter below, which converts the filter to a string at the
		// moment it is called.
		filter.setCommunityID(SaveConts.getgetCommunityID(this));
		Task task=new Task();
		task.setControlName("Data");
		task.setMethodName("GetWorkGuideList");
		task.SetParameter("filter", filter);
		task.ReturnType=WorkGuideEntity.class;
		task.RegistCallBack(new ICallBack() {
			@Override
			public void RequestCallBack(Response response) {
				if(response.Data!=null){		
					// The cast matches the ReturnType set above; the list is copied into guidlist
					// rather than kept.
					List<WorkGuideEntity> result=(List<WorkGuideEntity>)response.Data;					
					if(result.size()>0){					   
						mProgressDialog.dismiss();
						guidlist.addAll(result);
						guidadapter.notifyDataSetChanged();
					}else{
						mProgressDialog.dismiss();
						Toast.makeText(ComguidActivity.this, "数据为空", 1000).show();
					}				
				} else {
					mProgressDialog.dismiss();
					Toast.makeText(ComguidActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
				}
			}
		});
		task.Run();
	}
	
	@Override
	public void onRefresh() {
		// Waits 500 ms, then hides the swipe spinner and reruns getall, which clears and refetches
		// the whole list.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				swipelayout.setRefreshing(false);
				getall();
				guidadapter.notifyDataSetChanged();	
			}
		}, 500);	
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the clicked position; it indexes guidlist directly because the adapter displays
		// that same list.
		WorkGuideEntity en=guidlist.get(arg2);
		Intent intent=new Intent(ComguidActivity.this, ConguidDetailActivity.class);
		intent.putExtra("entity", en);
		startActivity(intent);
	}
}
