/*
 * Builds the "more" fragment: a version label plus rows for feedback, manual update, sharing,
 * about and exit, all handled by one onClick switch on view ID. onActivityCreated first binds the
 * views in init() and then creates and syncs the feedback agent. The feedback row later reuses
 * that agent, so its click relies on this setup order. The version text is read once from the
 * package manager during setup. Exit goes through a confirmation dialog, and its positive button
 * shuts the app down through MyActivity's shared instance.
 */
package com.ralrinia.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.communityservice.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

/**
 * 更多页面：显示版本、意见反馈、关于、退出，并可将应用分享到其他社交软件上
 *
 */
public class CommuntitymoreActivity extends Fragment implements
		View.OnClickListener {

	RelativeLayout relayoutexit, layoutabout, relayoutfriends, relayoutfeed;// 意见反馈，退出，关于
	TextView tv_back, tv_update;
	FeedbackAgent agent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_square, container, false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init() calls getView(), which only returns the layout once onCreateView has returned.
		init();

		// The agent is kept in a field because the feedback row's click reuses it instead of
		// creating a new one.
		agent = new FeedbackAgent(getActivity());
		agent.sync();

	}

	private void init() {

		tv_update = (TextView) getView().findViewById(R.id.more_update);
		// For example, a package versionName of 1.2 gives the label 当前版本为V1.2.
		tv_update.setText("当前版本为V" + verson());
		tv_update.setTextColor(Color.RED);
		// setFlags replaces all of the paint's flags with the underline flag alone, so any flags
		// set on it before are cleared.
		tv_update.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		relayoutexit = (RelativeLayout) getView().findViewById(
				R.id.more_layout_set_exit);
		relayoutexit.setOnClickListener(this);

		relayoutfriends = (RelativeLayout) getView().findViewById(
				R.id.more_layout_set_sharefriends);
		relayoutfriends.setOnClickListener(this);

		relayoutfeed = (RelativeLayout) getView().findViewById(
				R.id.more_layout_set_message);
		relayoutfeed.setOnClickListener(this);

		layoutabout = (RelativeLayout) getView().findViewById(
				R.id.more_layout_set_about);
		layoutabout.setOnClickListener(this);
		// This update row is found inline and not stored, because only the click switch refers to
		// it, by ID.
		getView().findViewById(R.id.more_layout_set_update).setOnClickListener(this);
	}

	private String verson() {
		String version = "";
		// Any exception, such as the package not being found, is swallowed, and version keeps its
		// initial value.
		try {
			PackageManager manger = getActivity().getPackageManager();

			PackageInfo info = manger.getPackageInfo(getActivity()
					.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
		}
		return version;
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.more_layout_set_message: // 调用意见反馈activity
			agent.startFeedbackActivity();
			break;

		case R.id.more_layout_set_update: // 用户强行主动更新
			 UmengUpdateAgent.forceUpdate(getActivity());
			break;

		case R.id.more_layout_set_sharefriends:// 分享app到以下的UI上显示
				// ACTION_SEND with type text/plain offers the message to any app that accepts
				// shared text. createChooser makes the system show the picker every time instead
				// of using a remembered default.
				Intent intent1 = new Intent(Intent.ACTION_SEND);

				intent1.putExtra(
						Intent.EXTRA_TEXT,"社区之家让您在家看小区大事、随手翻办事指南、随时找便民服务、点一点交比邻挚友，你的邻居都在用！生活服务全覆盖，此等神器，还不速来下载？http://community-home.example/");
				intent1.setType("text/plain");
				startActivity(Intent.createChooser(intent1, "将app分享到"));

			break;

		case R.id.more_layout_set_about:

			Intent intabout = new Intent(getActivity(), AboutActivity.class);
			startActivity(intabout);
			break;

		case R.id.more_layout_set_exit: // 调用退出界面进行确认
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("確定要退出程序?");
			builder.setTitle("提示");
			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {

						// The negative button needs no code because AlertDialog dismisses itself
						// after any button is pressed.
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}

					});
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Shutdown runs only after the user confirms, and it is handed to the
							// MyActivity singleton's exit().
							MyActivity.getInstance().exit();
						}

					});
			builder.show();
			break;

		default:
			break;
		}

	}

}
