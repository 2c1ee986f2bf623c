/*
 * Lists the wonderful entries of one type and opens a web view for the tapped entry. The type
 * arrives as the serialized "entity" extra; onCreate must read it into en before init and
 * gettypedata, which use it for the title and the request filter. gettypedata clears the shared
 * list, shows a progress dialog and runs a Task for the Data control's GetWonderfulList with a
 * filter holding only the type id, and the callback appends the results to the list the adapter
 * wraps.
 */
package com.ralrinia.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talviro.entity.WonderfulEntity;
import com.talviro.entity.WonderfulTypeEntity;
import com.rennero.adapter.WonderfulAdapte;
import com.core.newcom.ICallBack;
import com.core.newcom.Response;
import com.core.newcom.Task;
import com.example.communityservice.R;

import java.util.ArrayList;
import java.util.List;

public class WonderListActivity extends Activity implements AdapterView.OnItemClickListener
{
    WonderfulAdapte wonderadapter;
    List<WonderfulEntity> wonderfullist = new ArrayList<>();
    int typeid = -1;
    ListView listwonder;
    ListView list_wondertype;
    WonderfulTypeEntity en;
    ProgressDialog mprogress;
    TextView tv_name, tv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.wonderlist_activity);
	MyActivity.getInstance().addActivity(this);
	getIntent();
	// If the extra is absent, en is null and init fails at en.getName().
	en = (WonderfulTypeEntity) getIntent().getSerializableExtra("entity");
	init();
	gettypedata();
    }

    private void init()
    {
	tv_name = (TextView) findViewById(R.id.wondertype_name);
	tv_name.setText(en.getName());
	tv_back = (TextView) findViewById(R.id.wondertype_back);
	tv_back.setOnClickListener(new View.OnClickListener() {
	    
	    @Override
	    public void onClick(View arg0)
	    {
		Intent type = new Intent(WonderListActivity.this, WonderEncyActivity.class);
		type.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // the type screen below is replaced, not stacked
		startActivity(type);
		finish();
	    }
	});
	listwonder = (ListView) findViewById(R.id.listwonderful);
	wonderadapter = new WonderfulAdapte(WonderListActivity.this, wonderfullist);
	listwonder.setAdapter(wonderadapter);
	listwonder.setOnItemClickListener(this);
    }

    private void gettypedata()
    {
	mprogress = new ProgressDialog(this);
	mprogress.setMessage("加载中...");
	mprogress.show();
	// Cleared before the request so the list holds only this type's results once the callback
	// appends them.
	wonderfullist.clear();
	WonderfulEntity filter = new WonderfulEntity();
	// The filter is a fresh WonderfulEntity carrying only the type ID taken from the incoming
	// entity.
	filter.setTypeID(en.getID());
	Task task = new Task();
	task.setControlName("Data");
	task.setMethodName("GetWonderfulList");
	task.SetParameter("filter", filter);
	task.ReturnType = WonderfulEntity.class;
	
	task.RegistCallBack(new ICallBack() {
	    @Override
	    public void RequestCallBack(Response response)
	    {
		if (response.Data != null)
		{
		    @SuppressWarnings("unchecked")
			List<WonderfulEntity> list = (List<WonderfulEntity>) response.Data;
		    if (list.size() > 0 && list != null)
		    {
			
			mprogress.cancel();
		wonderfullist.addAll(list);
			// notifyDataSetChanged makes the list view rebind from wonderfullist, which the
			// adapter holds.
			wonderadapter.notifyDataSetChanged();
		    }else
		    {//下载数据完成且为空则移除进度条
			mprogress.cancel();
			Toast.makeText(WonderListActivity.this, "尚未发现数据", 1000).show();
		    }
		}else
		{   mprogress.cancel();
		    Toast.makeText(WonderListActivity.this, "尚未发现数据", 1000).show();
		}
	    }
	});
	task.Run();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3)
    {
	// This local en shadows the type field; it is the tapped entry, whose ID is passed to
	// MIaoWebview as the int extra webid.
	WonderfulEntity en = wonderfullist.get(arg2);
	int id = en.getID();
	Intent intent = new Intent(this, MIaoWebview.class);
	intent.putExtra("webid", id);
	startActivity(intent);
    }
}
