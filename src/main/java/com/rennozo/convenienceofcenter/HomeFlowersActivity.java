/*
 * Lists gift entries fetched from the server and opens HomeDetailsActivity for a tapped row.
 * onCreate takes the screen title from the "xianhua" extra, then init binds the ListView to an
 * adapter built over firelist. After that, getfrepairdata shows a blocking progress dialog and
 * runs a Task against control "Then", method "GetGiftList". Its callback appends the results to
 * firelist and notifies the adapter. onItemClick reads the same list by position, so adapter rows
 * and tap targets stay in step.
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

public class HomeFlowersActivity extends Activity implements
		AdapterView.OnItemClickListener {

	/**
	 * The adapter and onItemClick share this one list, so it is only changed in place (clear,
	 * addAll); replacing it would leave the adapter showing the old list.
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
		title = getIntent().getStringExtra("xianhua");
		init();
		// Must follow init, because the request callback uses adapter, which init creates.
		getfrepairdata();
	}

	private void init() {
		listview = (ListView) findViewById(R.id.center_list);
		tv_title = (TextView) findViewById(R.id.center_title);
		tv_title.setText(title);
		adapter = new ImageAndTextListAdapter(HomeFlowersActivity.this,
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
		// Cleared before the request so a result is never appended to leftover entries.
		firelist.clear();
		mProgressDialog = new ProgressDialog(this, R.style.loadingdialog);
		mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With cancel disabled, the callback is the only thing that closes the dialog, so each of
		// its branches calls dismiss.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setTitle("鲜花礼品");
		mProgressDialog.setMessage("正在加载......");
		mProgressDialog.show();
		Task task = new Task();
		task.setControlName("Then");
		task.setMethodName("GetGiftList");
		// Set to ThenEntity to match the List<ThenEntity> cast the callback applies to
		// response.Data.
		task.ReturnType = ThenEntity.class;
		task.RegistCallBack(new ICallBack() {

			public void RequestCallBack(Response response) {
				// A null Data (a failed request) dismisses the dialog too.
				if (response.Data != null) {
					List<ThenEntity> msg = (List<ThenEntity>) response.Data;
					if (msg.size() > 0) {
						mProgressDialog.dismiss();
						firelist.addAll(msg);
						// Needed because the adapter reads firelist directly and does not see
						// addAll otherwise.
						adapter.notifyDataSetChanged();
					} else {
						// An empty result only closes the dialog and leaves the list empty.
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
		ThenEntity en = firelist.get(position);
		Intent intent = new Intent(HomeFlowersActivity.this,
				HomeDetailsActivity.class);
		// Passed as a Serializable extra, which HomeDetailsActivity reads back with
		// getSerializableExtra.
		intent.putExtra("entity", en);
		startActivity(intent);
	}

}
