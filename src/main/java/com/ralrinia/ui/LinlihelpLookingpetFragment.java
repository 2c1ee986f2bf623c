/*
 * Loads the neighbour-help posts of type "照看宠物" into a list view and opens
 * LinliHelpDetailsActivity with the post a user taps. init binds the list view to a LinliAdapter
 * over neighlist and makes this activity the item-click listener. getdata shows a progress dialog,
 * sends the filtered GetNeighboursHelpList request, and refills neighlist from the callback before
 * notifying the adapter. The dialog is cancelled in every callback branch.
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

public class LinlihelpLookingpetFragment extends Activity implements AdapterView.OnItemClickListener{
	LinliAdapter adapter;
	ProgressDialog progress;
	/**
	 * Holds the pet list view found in init.
	 */
	ListView listlost;
	/**
	 * Filled only by the request callback; onItemClick indexes into it by row position.
	 */
	List<NeighboursHelpEntity> neighlist = new ArrayList<NeighboursHelpEntity>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.fragment_linlihelp_lookpet);
    	init();
    	// Called after init so the adapter exists before the callback can notify it.
    	getdata();
    }
    private void init(){
    	listlost = (ListView) findViewById(R.id.listpet);
    	adapter = new LinliAdapter(LinlihelpLookingpetFragment.this, neighlist);
    	listlost.setAdapter(adapter);
    	listlost.setOnItemClickListener(LinlihelpLookingpetFragment.this);
    }
    
    private void getdata(){
    	progress = new ProgressDialog(LinlihelpLookingpetFragment.this);
    	progress.setMessage("正在加载，请稍后...");
    	progress.show();
    	NeighboursHelpEntity filter = new NeighboursHelpEntity();
    	// The type filter picks the pet category; BiaoJi "2" and IsThrough "true" are sent as
    	// further filters.
    	filter.setType("照看宠物");
    	filter.setBiaoJi("2");
    	filter.setIsThrough("true");
    	// Cleared before the request so each load shows only the newest results.
    	neighlist.clear();
    	Task task = new Task();
    	task.setControlName("Data");
    	task.setMethodName("GetNeighboursHelpList");
    	task.SetParameter("filter", filter);
		task.ReturnType = NeighboursHelpEntity.class;
		task.RegistCallBack(new ICallBack() {
			public void RequestCallBack(Response response) {
				if (response.Data != null) {
		    		@SuppressWarnings("unchecked")
					List<NeighboursHelpEntity> list = (List<NeighboursHelpEntity>)response.Data;
		            // At least one returned post is needed to fill the list; an empty result shows
		            // the no-data toast after closing the dialog.
		            if(list.size()>0&&list!=null){
		            	neighlist.addAll(list);
		            	adapter.notifyDataSetInvalidated();
		            	progress.cancel();
		            }else{
		            	progress.cancel();
		            	Toast.makeText(LinlihelpLookingpetFragment.this, "找不到数据！", 1000).show();
		            }
		    	} else {
					progress.cancel();
					Toast.makeText(LinlihelpLookingpetFragment.this, "找不到数据！", Toast.LENGTH_SHORT).show();
				}	
			}
		});
		task.Run(); 
    }
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The row position indexes neighlist, which backs the adapter's rows.
		NeighboursHelpEntity en = neighlist.get(position);
		Intent intent = new Intent();
		intent.putExtra("entity", en);
		intent.setClass(LinlihelpLookingpetFragment.this, LinliHelpDetailsActivity.class);
		startActivity(intent);
	}
}
