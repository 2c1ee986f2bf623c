/*
 * Shows the wonder type categories in a grid and opens a detail list for the one tapped. onCreate
 * binds the views and an adapter over the wondertype list, then getwonderTypedata shows a progress
 * dialog and runs a Task asking the Data control's GetWonderfulTypeList method. The callback
 * appends the returned entities to that same list and tells the adapter, so grid positions match
 * list indexes when onItemClick reads them.
 */
package com.ralrinia.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.talviro.entity.WonderfulTypeEntity;
import com.rennero.adapter.WonderAdapter;
import com.core.newcom.ICallBack;
import com.core.newcom.Response;
import com.core.newcom.Task;
import com.example.communityservice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 妙百科
 */
public class WonderEncyActivity extends Activity implements AdapterView.OnItemClickListener {

	GridView wonderlists;
	/**
	 * Shared by the adapter and the request callback; the adapter is built over this instance, so
	 * it must be filled in place, not replaced.
	 */
	List<WonderfulTypeEntity> wondertype = new ArrayList<WonderfulTypeEntity>();
	WonderAdapter adapter;
	ProgressDialog mprogress;
	TextView tv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_home_wonderful);
		MyActivity.getInstance().addActivity(this);
		init();
		getwonderTypedata();
	}

	private void init() {
		tv_back = (TextView) findViewById(R.id.wonder_back);
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back starts HomeActivitiy explicitly and finishes, rather than just popping this
				// screen.
				Intent intent = new Intent(WonderEncyActivity.this, HomeActivitiy.class);
				startActivity(intent);
				finish();
			}
		});
		wonderlists = (GridView) findViewById(R.id.wonder_list);
		adapter = new WonderAdapter(WonderEncyActivity.this, wondertype);
		wonderlists.setAdapter(adapter);
		wonderlists.setSelector(new ColorDrawable(Color.TRANSPARENT));
		wonderlists.setOnItemClickListener(this);
	}

	private void getwonderTypedata() {
		// Every branch below cancels the dialog, whether Data is null, empty or filled.
		mprogress = new ProgressDialog(this);
		mprogress.setMessage("加载中...");

		mprogress.setTitle("妙百科");
		mprogress.show();
		Task task = new Task();
		task.setMethodName("GetWonderfulTypeList");
		task.setControlName("Data");
		// ReturnType tells Task which class to build the returned items as; the callback then
		// casts Data to a List of that class.
		task.ReturnType = WonderfulTypeEntity.class;
		task.RegistCallBack(new ICallBack() {

			@SuppressWarnings("unchecked")
			@Override
			public void RequestCallBack(Response response) {
				if (response.Data != null) {
					List<WonderfulTypeEntity> list = (List<WonderfulTypeEntity>) response.Data;
					if (list.size() > 0 && list != null) {
						wondertype.addAll(list);
						mprogress.cancel();
						// Invalidating makes the grid rebind from wondertype after the addAll.
						adapter.notifyDataSetInvalidated();
					} else {
						mprogress.cancel();
						Toast.makeText(WonderEncyActivity.this, "未获取数据", 1000).show();
					}
				} else {
					mprogress.cancel();
					Toast.makeText(WonderEncyActivity.this, "未获取数据", Toast.LENGTH_SHORT).show();
				}
			}
		});
		task.Run();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		WonderfulTypeEntity en = wondertype.get(position);
		Intent intent = new Intent(WonderEncyActivity.this, WonderListActivity.class);
		// WonderListActivity reads this back with getSerializableExtra under the same "entity"
		// key, so both names must stay in step.
		intent.putExtra("entity", en);
		startActivity(intent);
	}
}
