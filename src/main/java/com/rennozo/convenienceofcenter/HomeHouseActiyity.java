/*
 * Same list-and-detail flow as the gifts screen, but for house repair entries. onCreate takes the
 * title from the "fangwu" extra and calls init, which attaches an adapter over firelist to the
 * ListView. It then calls getfrepairdata, which shows a non-cancelable loading dialog and runs a
 * Task for control "Then", method "GetHouseList". The callback fills firelist and refreshes the
 * adapter. A tap sends the entity at that position to HomeDetailsActivity.
 */
package com.rennozo.convenienceofcenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talviro.entity.ThenEntity;
import com.rennero.adapter.ImageAndTextListAdapter;
import com.core.newcom.ICallBack;
import com.core.newcom.Response;
import com.core.newcom.Task;
import com.example.communityservice.R;

import java.util.ArrayList;
import java.util.List;

public class HomeHouseActiyity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Adapter and onItemClick both index this list, so it is cleared and refilled rather than
	 * reassigned.
	 */
	List<ThenEntity> firelist = new ArrayList<ThenEntity>();

	TextView tv_title;
	ImageView tv_back;
	ListView listview;
	ImageAndTextListAdapter adapter;
	String title;
	ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_home_repair);
		getIntent();
		title = getIntent().getStringExtra("fangwu");
		init();
		// Runs after init, since the callback it registers calls adapter.notifyDataSetChanged.
		getfrepairdata();
	}

	private void init() {
		listview = (ListView) findViewById(R.id.center_list);
		tv_title = (TextView) findViewById(R.id.center_title);
		tv_title.setText(title);
		adapter = new ImageAndTextListAdapter(HomeHouseActiyity.this,
				firelist, listview);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);

		tv_back = (ImageView) findViewById(R.id.center_back);
		tv_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 返回事件
				finish();
			}
		});
	}

	private void getfrepairdata() {
		mProgressDialog = new ProgressDialog(this, R.style.loadingdialog);
		mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back cannot close the dialog, so every callback branch (data, empty list, null Data)
		// dismisses it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setTitle("房屋维修");
		mProgressDialog.setMessage("正在加载......");
		mProgressDialog.show();
		// Here the list is cleared after the dialog is shown; either order gives an empty list
		// before the request runs.
		firelist.clear();
		Task task = new Task();
		task.setControlName("Then");
		task.setMethodName("GetHouseList");
		// Matches the cast of response.Data to List<ThenEntity> in the callback.
		task.ReturnType = ThenEntity.class;
		task.RegistCallBack(new ICallBack() {

			public void RequestCallBack(Response response) {
				// A null Data (a failed request) dismisses the dialog too.
				if (response.Data != null) {
					List<ThenEntity> msg = (List<ThenEntity>) response.Data;
					if (msg.size() > 0) {
						mProgressDialog.dismiss();
						firelist.addAll(msg);
						adapter.notifyDataSetChanged();
					} else {
						// With zero entries the list stays empty and only the dialog closes.
						mProgressDialog.dismiss();
					}

				} else {
					mProgressDialog.dismiss();
				}
			}
		});
		task.Run();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position maps straight onto firelist because the adapter was constructed over this same
		// list.
		ThenEntity en = firelist.get(position);
		Intent intent = new Intent(HomeHouseActiyity.this,
				HomeDetailsActivity.class);
		intent.putExtra("entity", en);
		startActivity(intent);
	}

}
