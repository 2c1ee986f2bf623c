/*
 * Shows one notice passed in the starting intent under the key "entity", filling the title,
 * sender, time and body views with labelled text; tapping the back view finishes the screen.
 */
package com.ralrinia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talviro.entity.NoticeEntity;
import com.example.communityservice.R;

public class NoticeContents extends Activity {
	NoticeEntity en;
	TextView tv_title;
	TextView tv_sender;
	TextView tv_time;
	TextView tv_contents;
	TextView tv_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_contenst);
		// Callers must put a NoticeEntity under this key; without it en is null and the setText
		// calls below fail.
		en = (NoticeEntity) getIntent().getSerializableExtra("entity");
		tv_title = (TextView) findViewById(R.id.radio_tv1);
		tv_sender = (TextView) findViewById(R.id.radio_tv2);
		tv_time = (TextView) findViewById(R.id.radio_tv3);
		tv_contents = (TextView) findViewById(R.id.radio_tv4);
		tv_back = (TextView) findViewById(R.id.radio_detail_back);
		tv_title.setText("标题: "+en.getTitle());
	    tv_sender.setText("发送人: "+en.getSenderName());
	    tv_time.setText("发送时间:"+en.getSenderTimeString());
	    tv_contents.setText(en.getContents());
	    tv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { //返回
				finish();
			}
		});
	}
}
