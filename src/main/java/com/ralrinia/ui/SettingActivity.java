/*
 * Settings screen that wires five rows and a back label to one click handler and shows the
 * installed version name as a red underlined label. onCreate inflates the layout, registers the
 * activity with the shared MyActivity instance, binds views in init, then creates the feedback
 * agent that the message row later opens. The exit row asks for confirmation before calling
 * MyActivity's exit, and the analytics agent is told of each pause and resume.
 */
package com.ralrinia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.communityservice.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

public class SettingActivity extends Activity implements View.OnClickListener {

	RelativeLayout relayoutexit, relayoutfriends, layoutabout, relayoutfeed;
	TextView tv_update, tv_back;
	FeedbackAgent agent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		MyActivity.getInstance().addActivity(this);
		init();
		agent = new FeedbackAgent(this);
		agent.sync();// 同步umeng反馈数据库到activity
	}

	private void init() {
		tv_update = (TextView) findViewById(R.id.update);
		// verson() reads versionName from the package manager for this package; if that lookup
		// throws, the label ends right after the V.
		tv_update.setText("当前版本为V" + verson());
		tv_update.setTextColor(Color.RED);
		tv_update.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		tv_back = (TextView) findViewById(R.id.setback);
		tv_back.setOnClickListener(this);
		relayoutexit = (RelativeLayout) findViewById(R.id.layout_set_exit);
		relayoutexit.setOnClickListener(this);

		relayoutfriends = (RelativeLayout) findViewById(R.id.layout_set_sharefriends);
		relayoutfriends.setOnClickListener(this);

		relayoutfeed = (RelativeLayout) findViewById(R.id.layout_set_message);
		relayoutfeed.setOnClickListener(this);

		layoutabout = (RelativeLayout) findViewById(R.id.layout_set_about);
		layoutabout.setOnClickListener(this);
		findViewById(R.id.layout_set_update).setOnClickListener(this);

	}

	private String verson() {
		String s = "";
		try {
			PackageManager manger = this.getPackageManager();
			PackageInfo info = manger.getPackageInfo(this.getPackageName(), 0);
			s = info.versionName;
		} catch (Exception e) {
		}
		return s;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setback:
			finish();
			break;
		case R.id.layout_set_exit:
			AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
			builder.setMessage("確定要退出程序?");
			builder.setTitle("提示");
			// The negative button has an empty listener, so cancelling only dismisses the dialog.
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					MyActivity.getInstance().exit();
				}
			});
			builder.show();
			break;
		case R.id.layout_set_sharefriends:
			// Sends a plain-text share intent through a chooser, so the user picks the target app
			// each time.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_TEXT, "社区之家让您在家看小区大事、随手翻办事指南、随时找便民服务、点一点交比邻挚友，你的邻居都在用！生活服务全覆盖，此等神器，还不速来下载？http://download.example/");
			intent.setType("text/plain");
			startActivity(Intent.createChooser(intent, "将app分享到"));
			break;
		case R.id.layout_set_message:
			agent.startFeedbackActivity();
			break;
		case R.id.layout_set_about:
			Intent intabout = new Intent(this, AboutActivity.class);
			startActivity(intabout);
			break;
		case R.id.layout_set_update:
			UmengUpdateAgent.forceUpdate(this);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the MobclickAgent.onResume call below; both must stay so each resume has a
		// matching pause.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
