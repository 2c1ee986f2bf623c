/*
 * Runs the home screen fragment: it inflates the home layout, routes taps on six text entries
 * through one onClick switch on view ID, and starts a matching detail activity for each. Community
 * data comes from the static HomeActivitiy.en, which it shares with the host activity. The header
 * and guide screens receive only its ID under "comid", while the introduction screen receives the
 * whole object under "entity". The other three targets start with no extras. Analytics pause and
 * resume calls follow the fragment lifecycle.
 */
package com.ralrinia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.communityservice.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 这个类是对首页进行管理，  实现跳转到不同中的详情页面
 * 
 *
 */
public class CommuntityHomeActivity  extends  Fragment implements
		View.OnClickListener {

	
	ListView lv_group;
	PopupWindow popupWindow = null;
	LinearLayout layout;
	
	private TextView tv_head,tv_guide,tv_commity,tv_miao,tv_hui,tv_gonggao;

	int comid;
	int id;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_home, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Views are looked up here and not in onCreateView because getView() only returns the
		// inflated layout after onCreateView has returned.
		tv_head=(TextView) getView().findViewById(R.id.home_head);
		tv_guide=(TextView) getView().findViewById(R.id.home_guid);
		tv_commity=(TextView) getView().findViewById(R.id.home_indrouds);
		tv_miao=(TextView) getView().findViewById(R.id.home_miaobaike);
		tv_hui=(TextView) getView().findViewById(R.id.home_huilefe);
		tv_gonggao=(TextView) getView().findViewById(R.id.home_gonggao);
		
		// All six entries share this fragment as their listener, and onClick tells them apart by
		// view ID.
		tv_head.setOnClickListener(this);
		tv_commity.setOnClickListener(this);
		tv_guide.setOnClickListener(this);
		tv_gonggao.setOnClickListener(this);
		tv_miao.setOnClickListener(this);
		tv_hui.setOnClickListener(this);
		
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		Intent intent=null;
		// The first three cases read HomeActivitiy.en directly, so the host activity must have set
		// it before any of them is tapped.
		switch (v.getId()) {
		case R.id.home_head://跳转到详情演示标头列表页面里边
			 intent=new Intent(getActivity(),ComheadTitleActivity.class);
			 intent.putExtra("comid", HomeActivitiy.en.getID());
			startActivity(intent);
			
			break;
		case R.id.home_guid://跳转到工作指南详情页面
			Intent intentguid=new Intent(getActivity(),ComguidActivity.class);
			intentguid.putExtra("comid", HomeActivitiy.en.getID());
			startActivity(intentguid);
			break;
		case R.id.home_indrouds:
			  intent=new Intent(getActivity(), CommityIndrouds.class);
			  intent.putExtra("entity", HomeActivitiy.en);
			startActivity(intent);
			
			break;
		case R.id.home_miaobaike://跳转到百科详情页面
			Intent intwonder=new Intent(getActivity(), WonderEncyActivity.class);
			startActivity(intwonder);
			
			break;
		case R.id.home_huilefe://跳转到助力帮详情页面
			Intent inthui = new Intent(getActivity(),LinlihelpActivity.class);
			startActivity(inthui);
			
			break;
		case R.id.home_gonggao:
			Intent intannount = new Intent(getActivity(),CommunityRadio.class);
			startActivity(intannount);
			
			break;
		default:
			break;
		}
	}
	
	public void onPause() {
		super.onPause();
		// Forwards the fragment's pause and resume to the analytics agent with the host activity,
		// so this page is counted only while it is visible.
		MobclickAgent.onPause(getActivity());
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}
}
