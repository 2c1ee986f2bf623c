/*
 * Home-keeping variant of the list screen: fetches entries, lists them and opens details on tap.
 * onCreate reads the title from the "jiazheng" extra. init then creates the adapter over firelist
 * and sets the item listener. getfrepairdata shows a loading dialog that cannot be cancelled and
 * runs a Task for control "Then", method "GetHomeEconomicsList". On return the results are
 * appended to firelist and the adapter is notified. onItemClick hands the ThenEntity at the tapped
 * position to HomeDetailsActivity as the "entity" extra.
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

public class HomeKeepingActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Shared by the adapter and onItemClick; it is kept as one instance and only mutated, so both
	 * always see the same rows.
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
		title = getIntent().getStringExtra("jiazheng");
		init();
		// Order matters: init builds adapter, and the request callback later calls
		// notifyDataSetChanged on it.
		getfrepairdata();
	}
	private void init() {
		listview = (ListView)findViewById(R.id.center_list);
		tv_title = (TextView)findViewById(R.id.center_title);
		tv_title.setText(title);
		adapter = new ImageAndTextListAdapter(HomeKeepingActivity.this, firelist, listview);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		
		tv_back = (ImageView)findViewById(R.id.center_back);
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
		// Since the user cannot dismiss it, the callback closes the dialog in all three outcomes:
		// data, empty list and null Data.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setTitle("家政保洁");
		mProgressDialog.setMessage("正在加载......");
		mProgressDialog.show();
		// Emptied before the request so results are not added onto a previous load.
		firelist.clear();
		Task task=new Task();
		task.setControlName("Then");
		task.setMethodName("GetHomeEconomicsList");
		task.ReturnType=ThenEntity.class;
		task.RegistCallBack(new ICallBack() {
			
			public void RequestCallBack(Response response) {
				// A null Data (a failed request) dismisses the dialog too.
				if (response.Data != null) {
					List<ThenEntity> msg = (List<ThenEntity>) response.Data;
					if (msg.size() > 0) {
						mProgressDialog.dismiss();
						firelist.addAll(msg);
						// Without this call the ListView would keep showing the old, empty row
						// count.
						adapter.notifyDataSetChanged();	
					} else {
						mProgressDialog.dismiss();
					}

				} else {
					mProgressDialog.dismiss();
				}
			}
		});
		task.Run();
	}
	

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Index comes from the ListView, whose adapter was built over firelist, so it is a valid
		// list position.
		ThenEntity en = firelist.get(position);
		Intent intent =new Intent(HomeKeepingActivity.this,HomeDetailsActivity.class);
		intent.putExtra("entity",en);
		startActivity(intent);
	}


	

}
