/*
 * Fetches the neighbour-help posts of type "照看老人" and shows them in a list. A tapped row opens the
 * detail screen with that post. onCreate runs init, which attaches a LinliAdapter over neighlist
 * to the list view, and then getdata. getdata shows a progress dialog, clears neighlist and runs a
 * Task whose callback appends the server's list and tells the adapter to redraw. The dialog is
 * closed in every outcome.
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

public class LinlihelpLookingolderFragment extends Activity implements AdapterView.OnItemClickListener{
	LinliAdapter adapter;
	ProgressDialog progress;
	ListView listolder;
	/**
	 * Single source for both the adapter's rows and the entity handed to the detail screen on a
	 * tap.
	 */
	List<NeighboursHelpEntity> neighlist = new ArrayList<NeighboursHelpEntity>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.fragment_linlihelp_lookolder);
    	init();
    	// Must follow init: the callback registered here uses the adapter that init creates.
    	getdata();
    }
    private void init(){
    	listolder = (ListView) findViewById(R.id.listolder);
    	adapter = new LinliAdapter(LinlihelpLookingolderFragment.this, neighlist);
		listolder.setAdapter(adapter);
		listolder.setOnItemClickListener(LinlihelpLookingolderFragment.this);
    }
private void getdata(){
    	progress = new ProgressDialog(LinlihelpLookingolderFragment.this);
    	progress.setMessage("正在加载，请稍后...");
    	progress.show();
    	NeighboursHelpEntity filter = new NeighboursHelpEntity();
    	// Only this category is requested; BiaoJi "2" and IsThrough "true" further narrow the
    	// server's result.
    	filter.setType("照看老人");
    	filter.setBiaoJi("2");
    	filter.setIsThrough("true");
    	// Clearing before each request keeps repeated loads from duplicating rows.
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
		            // Rows are added and the adapter is refreshed only when at least one post
		            // comes back; otherwise a no-data toast replaces the dialog.
		            if(list.size()>0&&list!=null){
		            	neighlist.addAll(list);
		            	adapter.notifyDataSetInvalidated();
		            	progress.cancel();
		            }else{
		            	progress.cancel();
		            	Toast.makeText(LinlihelpLookingolderFragment.this, "找不到数据！", 1000).show();
		            }
		    	} else {
					progress.cancel();
					Toast.makeText(LinlihelpLookingolderFragment.this, "找不到数据！", Toast.LENGTH_SHORT).show();
				}	
			}
		});
		task.Run(); 
    }
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The tapped position maps straight into neighlist because the adapter was built on that
		// list.
		NeighboursHelpEntity en = neighlist.get(position);
		Intent intent = new Intent();
		intent.putExtra("entity", en);
		intent.setClass(LinlihelpLookingolderFragment.this, LinliHelpDetailsActivity.class);
		startActivity(intent);
	}
}
