/*
 * Shows a community's profile from the CommunityEntity passed in the "entity" extra. onCreate
 * reads the entity, then init binds the back button and copies each entity getter into a labelled
 * TextView. The community name is also shown in the header.
 */
package com.ralrinia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talviro.entity.CommunityEntity;
import com.example.communityservice.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 小区简介
 */
public class CommityIndrouds extends Activity {

	CommunityEntity en;
	TextView tv_numb, tv_street, tv_leader, tv_sauare, tv_indrouds, comind_street,comind_shequ,comind_department,comind_principal
	,comind_phone,comind_offices;
	TextView tvtopname;
	TextView tv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragmenthome_comindrouds);
		// Read before init, which uses en for every label it fills.
		en = (CommunityEntity) getIntent().getSerializableExtra("entity");
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		tv_back = (TextView) findViewById(R.id.tv_back_indrouds);
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tv_numb = (TextView) findViewById(R.id.comindrouds_tv1);
		tv_street = (TextView) findViewById(R.id.comindrouds_tv2);
		tv_leader = (TextView) findViewById(R.id.comindrouds_tv3);
		tv_sauare = (TextView) findViewById(R.id.comindrouds_tv4);
		tv_indrouds = (TextView) findViewById(R.id.comindrouds_tv5);
		comind_street=(TextView) findViewById(R.id.comind_street);
		comind_shequ=(TextView) findViewById(R.id.comind_shequ);
		comind_department=(TextView) findViewById(R.id.comind_department);
		comind_principal=(TextView) findViewById(R.id.comind_principal);
		comind_phone=(TextView) findViewById(R.id.comind_phone);
		comind_offices=(TextView) findViewById(R.id.comind_offices);
		// Each label joins a fixed prefix to a getter result, so a null value shows as the text
		// "null".
		comind_street.setText("所在街道:"+en.getStreetName());
		comind_shequ.setText("所在社区:"+en.getName());
		comind_department.setText("部门名称:"+en.getDepartment());
		comind_principal.setText("负责人:"+en.getPrincipal());
		comind_phone.setText("服务热线:"+en.getServicePhone());
		comind_offices.setText("办公地点:"+en.getOfficeSpace());
		tv_street.setText("辖区范围: " + en.getScope());
		tv_numb.setText("区划代码: " + en.getDivisionCode());
		tv_sauare.setText("辖区小区: " + en.getRulecommunity());
		tv_leader.setText("职能范围: " + en.getZscope());
		tv_indrouds.setText("简介: " + en.getIntro());
		//绑定 首页小区的名字
		tvtopname = (TextView) findViewById(R.id.indroudslist);
		// The header shows the same getName value as the community label above, without a prefix.
		tvtopname.setText(en.getName());
	}

	@Override
	protected void onPause() {
		// Reports the pause to MobclickAgent before the Activity's own onPause runs.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

}
