/*
 * Lists neighbour-help posts of type "照看小孩" and opens LinliHelpDetailsActivity with the tapped
 * post. init wires the list view to a LinliAdapter over neighlist and registers this activity as
 * the click listener. getdata then shows a progress dialog and sends GetNeighboursHelpList to the
 * "Data" control with a filter. Its callback fills neighlist, refreshes the adapter and cancels
 * the dialog on every path.
 */
package com.ralrinia.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.talviro.entity.NeighboursHelpEntity;
import com.rennero.adapter.LinliAdapter;
import com.core.newcom.ICallBack;
import com.core.newcom.Response;
import com.core.newcom.Task;
import com.example.communityservice.R;

import java.util.ArrayList;
import java.util.List;

public class LinlihelpLookingchildrenFragment extends Activity implements AdapterView.OnItemClickListener {
	LinliAdapter adapter;
	ListView listchildren;
	ProgressDialog progress;
	/**
	 * Shared by the adapter, the request callback that fills it and onItemClick that reads from
	 * it.
	 */
	List<NeighboursHelpEntity> neighlist = new ArrayList<NeighboursHelpEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_linlihelp_lookchildren);
		init();
		// Runs after init so the adapter already exists when the request callback notifies it.
		getdata();
	}

	private void init() {
		listchildren = (ListView) findViewById(R.id.listchildren);
		adapter = new LinliAdapter(LinlihelpLookingchildrenFragment.this,
				neighlist);
		listchildren.setAdapter(adapter);
		listchildren.setOnItemClickListener(this);
	}

	private void getdata() {
		progress = new ProgressDialog(LinlihelpLookingchildrenFragment.this);
		progress.setMessage("正在加载，请稍后...");
		progress.show();
		NeighboursHelpEntity filter = new NeighboursHelpEntity();
		filter.setType("照看小孩");
		filter.setBiaoJi("2");
		filter.setIsThrough("true");
		// Emptied before the request is sent, so results from a previous load are not kept.
		neighlist.clear();
		Task task = new Task();
		task.setControlName("Data");
		task.setMethodName("GetNeighboursHelpList");
		task.SetParameter("filter", filter);
		// Tells Task which entity type to build the returned items as; the callback then casts
		// Data to a list of that type.
		task.ReturnType = NeighboursHelpEntity.class;
		task.RegistCallBack(new ICallBack() {
			public void RequestCallBack(Response response) {
				// A null Data and an empty list end the same way: the dialog is cancelled and a
				// no-data toast is shown.
				if (response.Data != null) {
					@SuppressWarnings("unchecked")
					List<NeighboursHelpEntity> list = (List<NeighboursHelpEntity>) response.Data;
					if (list.size() > 0 && list != null) {
						neighlist.addAll(list);
						adapter.notifyDataSetInvalidated();
						progress.cancel();
					} else {
						progress.cancel();
						Toast.makeText(LinlihelpLookingchildrenFragment.this,
								"找不到数据！", 1000).show();
					}
				} else {
					progress.cancel();
					Toast.makeText(LinlihelpLookingchildrenFragment.this, "找不到数据！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		task.Run();
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		NeighboursHelpEntity en = neighlist.get(position);
		Intent intent = new Intent();
		// The whole entity goes to the detail screen under the "entity" key.
		intent.putExtra("entity", en);
		intent.setClass(LinlihelpLookingchildrenFragment.this,
				LinliHelpDetailsActivity.class);
		startActivity(intent);
	}
}
