/*
 * Lets the user compose a neighbour-help post and upload it. Two image buttons each open a dialog
 * built by setPost. setTypeListView or setPostListView then fills that dialog's list, so a tap
 * writes the chosen category or contact label into a text view and dismisses the dialog. The
 * confirm button validates the four inputs and copies them into the filter entity. Only when all
 * four pass does it call saveNeighboursHelpdate, which sends SaveNeighboursHelp and returns to
 * LinlihelpActivity on a "成功" reply.
 */
package com.ralrinia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talviro.entity.NeighboursHelpEntity;
import com.rennero.adapter.LinliPostContactAdapter;
import com.rennero.adapter.LinliPostTypeAdapter;
import com.core.content.SaveConts;
import com.core.newcom.ICallBack;
import com.core.newcom.Response;
import com.core.newcom.Task;
import com.example.communityservice.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 邻里互助发帖
 * 
 */
public class LinlihelpPost extends Activity  implements View.OnClickListener {
	ImageView post_back;
	TextView post_ok, post_type, post_tContact;
	EditText post_contact, post_title, post_content;
	ImageView post_spitype, post_spichoose;
	AlertDialog.Builder builder;
	ListView post_listview;
	HashMap<String, String> map;
	LinliPostTypeAdapter typeAdapter;
	LinliPostContactAdapter contactAdapter;
	Dialog dialog;
	/**
	 * These four strings are the same type values the four listing screens filter on, so a post
	 * shows up in the list of the category chosen here.
	 */
	String[] type = { "寻人寻物", "照看小孩", "照看老人", "照看宠物" };
	/**
	 * Contact labels; the chosen one becomes the prefix of the uploaded contact string.
	 */
	String[] contact = { "QQ", "固定电话", "微信", "手机号" };
	List<HashMap<String, String>> linlihelplist = new ArrayList<HashMap<String, String>>();
	/**
	 * One instance is reused across confirm clicks, so values set by an earlier attempt stay until
	 * overwritten.
	 */
	NeighboursHelpEntity filter = new NeighboursHelpEntity();//用来上传

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.linlihelp_post);
		init();
	}

	public void init() {
		post_back = (ImageView) findViewById(R.id.post_back);
		post_title = (EditText) findViewById(R.id.post_title);
		post_type = (TextView) findViewById(R.id.post_type);
		post_content = (EditText) findViewById(R.id.post_content);
		post_tContact = (TextView) findViewById(R.id.post_tContact);
		post_contact = (EditText) findViewById(R.id.post_contact);
		post_spitype = (ImageView) findViewById(R.id.post_spitype);
		post_spichoose = (ImageView) findViewById(R.id.post_spichoose);
		post_ok = (TextView) findViewById(R.id.post_ok);

		post_back.setOnClickListener(this);
		post_ok.setOnClickListener(this);
		post_spitype.setOnClickListener(this);
		post_spichoose.setOnClickListener(this);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.post_back:
			// Opens the list screen without finishing this one.
			Intent intent = new Intent(LinlihelpPost.this, LinlihelpActivity.class);
			startActivity(intent);
			break;

		case R.id.post_spitype:
			linlihelplist.clear();
			builder = new AlertDialog.Builder(LinlihelpPost.this);
			builder.setTitle("请选择分类");
			// setPost must come first: it creates post_listview and dialog, which the list setup
			// and its click listener then use.
			setPost();
			setTypeListView();
			break;
			
		case R.id.post_spichoose:
			linlihelplist.clear();
			builder = new AlertDialog.Builder(LinlihelpPost.this);
			builder.setTitle("请选择联系方式");
			setPost();
			setPostListView();
			break;
			
		case R.id.post_ok:
			// Each check runs even after one fails, so every missing field shows its own toast;
			// complete alone decides whether to upload.
			boolean complete = true;
			if(post_title.getText().toString().equals("")){
				Toast.makeText(LinlihelpPost.this, "请输入标题！", 1000).show();
				complete = false;
			}else{
				filter.setTitle(post_title.getText().toString());
			}
			// This text is treated as the category view's unselected placeholder; only a value
			// picked from the dialog passes.
			if(post_type.getText().toString().equals("点击选择分类……")){
				Toast.makeText(LinlihelpPost.this, "请选择类型！", 1000).show();
				complete = false;
			}else{
				filter.setType(post_type.getText().toString());
			}
			if(post_content.getText().toString().equals("")){
				Toast.makeText(LinlihelpPost.this, "请输入内容！", 1000).show();
				complete = false;
			}else{
				filter.setContents(post_content.getText().toString());
			}
			// The contact is stored as the label followed by the typed value, e.g. "QQ" and
			// "12345" give "QQ12345"; an unchosen label or an empty value fails the check.
			if(post_tContact.getText().toString().equals("请选择")
			  ||post_contact.getText().toString().equals("")){
				Toast.makeText(LinlihelpPost.this, "请输入联系方式！", 1000).show();
				complete = false;
			}else 
			filter.setContact(post_tContact.getText()+post_contact.getText().toString());
		
			// 信息填写完整才发帖
			if (complete) {
				saveNeighboursHelpdate();
			}
			break;

		}
	}
	
	/**
	 * 上传数据
	 */
	public void saveNeighboursHelpdate() {
		final ProgressDialog progress = new ProgressDialog(LinlihelpPost.this);
		progress.setMessage("正在发帖，请稍后！");
		progress.show();
		Task get = new Task();
		get.setMethodName("SaveNeighboursHelp");
		get.setControlName("Data");
		// The sender is read from SaveConts at send time, just before the filter is passed as the
		// request parameter.
		filter.setSender(SaveConts.getsender(LinlihelpPost.this));
		get.SetParameter(filter);
		get.ReturnType = NeighboursHelpEntity.class;
		get.RegistCallBack(new ICallBack() {
			public void RequestCallBack(Response response) {
				// Success is judged only by the reply message being "成功"; any other message keeps
				// the user here with a retry toast and the form intact.
				if(response.Message.equals("成功")){
					progress.cancel();
					Intent intent = new Intent(LinlihelpPost.this,LinlihelpActivity.class);
					startActivity(intent);
					// Finishing here keeps the post form off the back stack after a successful
					// post.
					LinlihelpPost.this.finish();
				}else{
					progress.cancel();
					Toast.makeText(LinlihelpPost.this, "未发送成功，请重试！", 1000).show();
				}
			}
		});
		get.Run();
	}
	
	public void setPost() {
		View view = getLayoutInflater().inflate(R.layout.linlihelp_post_list,
				null);
		post_listview = (ListView) view.findViewById(R.id.post_listview);
		builder.setView(view);
		// builder.show() both displays the dialog and returns it; the field keeps it so an item
		// click can dismiss it.
		dialog = builder.show();
	}

	public void setTypeListView() {
		linlihelplist.clear();

		for (int i = 0; i < type.length; i++) {
			// Each row is a one-entry map keyed "type", the form the type adapter is given.
			map = new HashMap<String, String>();
			map.put("type", type[i]);
			linlihelplist.add(map);
		}
		typeAdapter = new LinliPostTypeAdapter(linlihelplist, LinlihelpPost.this);
		post_listview.setAdapter(typeAdapter);
		post_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				post_type.setText(type[position]);
				dialog.dismiss();
			}
		});
	}

	public void setPostListView() {
		linlihelplist.clear();
		for (int i = 0; i < type.length; i++) {
			map = new HashMap<String, String>();
			// Rows are keyed "contact"; a tap writes the label into post_tContact, which the
			// confirm check then compares against "请选择".
			map.put("contact", contact[i]);
			linlihelplist.add(map);
		}
		contactAdapter = new LinliPostContactAdapter(linlihelplist, LinlihelpPost.this);
		post_listview.setAdapter(contactAdapter);
		post_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				post_tContact.setText(contact[position]);
				dialog.dismiss();
			}
		});
	}
	@Override
	protected void onResume() {
		// Reports the page to MobclickAgent on resume, paired with the onPause call below.
		MobclickAgent.onResume(LinlihelpPost.this);
		super.onResume();
	}
	@Override
	protected void onPause() {
		MobclickAgent.onPause(LinlihelpPost.this);
		super.onPause();
	}

}
