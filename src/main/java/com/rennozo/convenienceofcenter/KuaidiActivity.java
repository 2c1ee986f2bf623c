/*
 * Screen that lists express entries. onCreate reads the "wuliu" extra as the title, init builds
 * the views and an ImageAndTextListAdapter over firelist, and getfrepairdata then requests the
 * data. The request runs a Task with control name "Then" and method "GetExpressList" while a
 * non-cancelable progress dialog is shown. Its callback adds the returned ThenEntity items to
 * firelist and notifies the adapter. Tapping a row opens HomeDetailsActivity with that entity.
 * init must run before the request, because the callback uses adapter and mProgressDialog.
 */
package com.rennozo.convenienceofcenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class KuaidiActivity extends Activity implements OnItemClickListener {

	ListView listview;// 快递列表
	ImageAndTextListAdapter adapter;
	String title;
	/**
	 * The adapter holds this same list, so additions here appear after notifyDataSetChanged, and
	 * click positions index it directly.
	 */
	List<ThenEntity> firelist = new ArrayList<ThenEntity>();
	ProgressDialog mProgressDialog;
	ImageView tv_back;// 返回键
	TextView tv_title;// 标题
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_home_repair);
		title = getIntent().getStringExtra("wuliu");
		// init must come first: the callback calls adapter.notifyDataSetChanged, and adapter is
		// null before init.
		init();
		getfrepairdata();
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		listview = (ListView) findViewById(R.id.center_list);

		tv_title = (TextView) findViewById(R.id.center_title);
		tv_title.setText(title);

		adapter = new ImageAndTextListAdapter(KuaidiActivity.this, firelist,
				listview);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);

		tv_back = (ImageView) findViewById(R.id.center_back);
		tv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				KuaidiActivity.this.finish();

			}
		});
	}

	/**
	 * 获取快递数据
	 */
	private void getfrepairdata() {
		mProgressDialog = new ProgressDialog(KuaidiActivity.this,
				R.style.loadingdialog);
		mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The user cannot dismiss the dialog; every branch of the callback dismisses it, so the
		// screen is not left blocked.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setTitle("快递物流");
		mProgressDialog.setMessage("正在加载......");
		mProgressDialog.show();

		// Clearing first keeps a repeated call from adding the same entries twice.
		firelist.clear();
		Task task = new Task();
		task.setControlName("Then");
		task.setMethodName("GetExpressList");
		// ReturnType is set to ThenEntity.class, and the callback casts Data to List<ThenEntity>.
		task.ReturnType = ThenEntity.class;
		task.RegistCallBack(new ICallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void RequestCallBack(Response response) {

				// A null Data (a failed request) dismisses the dialog too.
				if (response.Data != null) {

					List<ThenEntity> result = (List<ThenEntity>) response.Data;
					// An empty result only closes the dialog and leaves the list empty.
					if (result.size() > 0) {
						mProgressDialog.dismiss();
						firelist.addAll(result);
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position matches firelist because the adapter shows that same list in order.
		ThenEntity entity = firelist.get(position);
		Intent intent = new Intent(KuaidiActivity.this,
				HomeDetailsActivity.class);
		// For this putExtra call to compile, ThenEntity must be Serializable or Parcelable, and
		// the details screen reads it back under the key "entity".
		intent.putExtra("entity", entity);
		startActivity(intent);

	}

}
