/*
 * Shows the neighbour-help posts of type "寻人寻物" in a list and opens a detail screen for a tapped
 * post. onCreate calls init first, which binds the list view to a LinliAdapter built on neighlist.
 * It then calls getdata, which sends a filtered GetNeighboursHelpList request. The request's
 * callback appends the returned posts to that same list and notifies the adapter. onItemClick
 * reads neighlist by the tapped position, so it relies on the list and the adapter holding the
 * same items in the same order.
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

public class LinlihelpLookingLostFragment extends Activity implements AdapterView.OnItemClickListener{
	LinliAdapter adapter;
	ProgressDialog progress;
	ListView listlost;
	/**
	 * Backing list handed to the adapter in init; getdata clears it and the request callback
	 * refills it.
	 */
	List<NeighboursHelpEntity> neighlist = new ArrayList<NeighboursHelpEntity>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.fragment_linlihelp_looklost);
    	init();
    	// init must run first, because the callback set up in getdata notifies the adapter that
    	// init creates.
    	getdata();
    }
    private void init(){
    	listlost = (ListView) findViewById(R.id.listlost);
    	adapter = new LinliAdapter(LinlihelpLookingLostFragment.this, neighlist);
    	listlost.setAdapter(adapter);
    	listlost.setOnItemClickListener(LinlihelpLookingLostFragment.this);
    }
    
    private void getdata(){
    	progress = new ProgressDialog(LinlihelpLookingLostFragment.this);
    	progress.setMessage("正在加载，请稍后...");
    	progress.show();
    	// Request filter: only posts with this type, BiaoJi "2" and IsThrough "true" are asked
    	// for.
    	NeighboursHelpEntity filter = new NeighboursHelpEntity();
    	filter.setType("寻人寻物");
    	filter.setBiaoJi("2");
    	filter.setIsThrough("true");
    	// Cleared before the request so a reload does not append to earlier results.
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
		            // An empty list takes the else branch, so the dialog is closed and a no-data
		            // toast is shown instead of an empty list.
		            if(list.size()>0&&list!=null){
		            	neighlist.addAll(list);
		            	adapter.notifyDataSetInvalidated();
		            	progress.cancel();
		            }else{
		            	progress.cancel();
		            	Toast.makeText(LinlihelpLookingLostFragment.this, "找不到数据！", Toast.LENGTH_SHORT).show();
		            }
		    	} else {
					progress.cancel();
					Toast.makeText(LinlihelpLookingLostFragment.this, "找不到数据！", Toast.LENGTH_SHORT).show();
				}	
			}
		});
		task.Run(); 
    }
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// position comes from the list view, so it indexes the same neighlist the adapter was
		// built on.
		NeighboursHelpEntity en = neighlist.get(position);
		Intent intent = new Intent();
		intent.putExtra("entity", en);
		intent.setClass(LinlihelpLookingLostFragment.this, LinliHelpDetailsActivity.class);
		startActivity(intent);
	}
}
