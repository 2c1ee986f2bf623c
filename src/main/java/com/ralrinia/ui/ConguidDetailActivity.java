/*
 * Shows one work-guide entry and lets the user call its consultation number. onCreate reads a
 * WorkGuideEntity passed as a Serializable extra under "entity". init() then fills the labelled
 * text views from it and wires a back button and a call button. The call button opens a
 * confirmation dialog, and only the positive choice starts an ACTION_CALL intent for the entry's
 * phone number.
 */
package com.ralrinia.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talviro.entity.WorkGuideEntity;
import com.example.communityservice.R;
import com.umeng.analytics.MobclickAgent;

/**
 *  社区办事指南的详情页面，可拨打咨询电话
 *
 */
public class ConguidDetailActivity extends Activity {
 TextView  tv_back,tv_numb,tv_title,tv_sender,tv_titme,tv_address,tv_phone,tv_content ;
  Button guid_phone;//拨打电话
  WorkGuideEntity en;
  TextView tvziliao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_home_guid_detail);
		// The entity is read before init() because init() dereferences en straight away. An intent
		// without this extra leaves en null, and init() then throws.
		en =(WorkGuideEntity)getIntent().getSerializableExtra("entity");
		init();
		
	}

	private void init() {
		
		tv_back=(TextView) findViewById(R.id.guid_detail_back);
		
		tv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back only finishes this activity, which returns the user to whichever screen
				// started it.
				finish();
				
			}
		});
		tv_numb=(TextView) findViewById(R.id.comguid_tv1);
		tv_title=(TextView) findViewById(R.id.comguid_tv2);
		tv_sender=(TextView) findViewById(R.id.comguid_tv3);
		tv_titme=(TextView) findViewById(R.id.comguid_tv4);
		tv_address=(TextView) findViewById(R.id.comguid_tv5);
		tv_phone=(TextView) findViewById(R.id.comguid_tv6);
		tv_content=(TextView) findViewById(R.id.comguid_tv7);
		tvziliao=(TextView) findViewById(R.id.comguid_tv8);
		// Each view gets a fixed label followed by one entity field. The view IDs do not follow
		// the label order: for example, comguid_tv4 shows the materials to prepare and comguid_tv8
		// shows the phone number.
		tv_numb.setText("事項编号: "+en.getTag());
		tv_title.setText("事项标题: "+en.getTitle());
		tv_titme.setText("资料准备: "+en.getDatum());
		tv_address.setText("办理流程: "+en.getProcess());
		tv_phone.setText("办理时限: "+en.getHandleTime());
		tv_content.setText("咨询地址: "+en.getAddress());
		tvziliao.setText("咨询电话:"+en.getPhoneNumber());
		
		guid_phone=(Button)findViewById(R.id.guid_phone);
		guid_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				AlertDialog.Builder dialog=new AlertDialog.Builder(ConguidDetailActivity.this);
				dialog.setTitle("拔打电话");
				// The number is shown before dialing so the user can check it before a call is
				// placed.
				dialog.setMessage("电话号码为: "+en.getPhoneNumber());
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The tel URI is built from the same phone field shown in the dialog.
						// ACTION_CALL dials directly instead of opening the dialer with the number
						// filled in.
						Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel: "+en.getPhoneNumber()));
						startActivity(intent);
						dialog.dismiss();
					}
				});
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();
				
			}
		});
		
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

}
