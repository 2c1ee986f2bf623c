/*
 * Hosts three fragments declared in the home layout and switches among them by hiding all three
 * and showing one, driven by a bottom bar of three buttons. onCreate shows the first fragment,
 * wires the click targets in setFragmentIndicator, then calls getalllists. getalllists shows a
 * progress dialog and requests the community for the district id kept in SaveConts. Its callback
 * fills the header, stores the community id, publishes the first result in the static en, and then
 * calls uploadData to send the resident's details. The back key exits only on a second press
 * within two seconds.
 */
package com.ralrinia.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talviro.entity.CommunityEntity;
import com.talviro.entity.DistrictEntity;
import com.talviro.entity.ResidentEntity;
import com.core.content.SaveConts;
import com.core.cored.ICallBack;
import com.core.cored.Response;
import com.core.cored.Task;
import com.example.communityservice.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeActivitiy extends FragmentActivity implements View.OnClickListener {
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private ImageView rbOne;
	private ImageView rbTwo;
	private ImageView rbThree;
	/**
	 * Index 0 is the main fragment, 1 the grid and 2 the square, matching the three tab cases in
	 * onClick.
	 */
	private Fragment[] mFragments;
	public String mUserLoginName;
	TextView tv_comname, tv_xiaoquname;
	private ProgressDialog progressdiog;
	/**
	 * Time of the last back press in milliseconds; starting at 0 makes the first press always show
	 * the exit prompt.
	 */
	private long exitTime=0;
	/**
	 * Static, so it outlives this instance; getalllists overwrites it with the first community
	 * returned.
	 */
	public static CommunityEntity en=new CommunityEntity();
	LinearLayout homelayout;
	RelativeLayout re_home, rebiammin, re_quar;
	TextView tv_homeset;
    TextView txt_home,txt_change,txt_square;
	/**
	 * Results of the community query, cleared before each request; uploadData reads element 0, so
	 * it may run only after this list has been filled.
	 */
	List<CommunityEntity> lists = new ArrayList<CommunityEntity>();

    List<DistrictEntity> Dcomlist=new ArrayList<DistrictEntity>();
	public static  int Id=0;
	public static final String GOTYE_CHAT_OFFLINE = "com.gotye.gotyedemo";


    public static String username = "";
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		// Registers this activity with the same MyActivity instance whose exit() the back-key
		// handler calls.
		MyActivity.getInstance().addActivity(HomeActivitiy.this);
		mFragments = new Fragment[3];
		fragmentManager = getSupportFragmentManager();
		// Each fragment is looked up by id in R.layout.home, so all three ids must be declared
		// there before the hide calls below.
		mFragments[0] = fragmentManager
				.findFragmentById(R.id.fragement_main);
		mFragments[1] = fragmentManager.findFragmentById(R.id.fragement_grid);
		mFragments[2] = fragmentManager.findFragmentById(R.id.fragement_square);

		// Hides all three, then shows index 0, so the main fragment is the one visible at start.
		fragmentTransaction = fragmentManager.beginTransaction()
				.hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[2]);
		fragmentTransaction.show(mFragments[0]).commit();

		// 初始化底部游标

		setFragmentIndicator();
		
		// Must follow setFragmentIndicator, because the request's callback writes to tv_comname
		// and tv_xiaoquname, which are bound there.
		getalllists();

	}
	/**
	 * Binds the bar icons, labels and header views, and routes five views to onClick: the three
	 * tab buttons, the settings text and the header layout.
	 */
	private void setFragmentIndicator() {
		rbOne = (ImageView) findViewById(R.id.img_home);
		rbTwo = (ImageView) findViewById(R.id.img_about);
		rbThree = (ImageView) findViewById(R.id.img_personal);
		re_home = (RelativeLayout) findViewById(R.id.btn_home);
		rebiammin = (RelativeLayout) findViewById(R.id.btn_about);
		re_quar = (RelativeLayout) findViewById(R.id.btn_personal);
        txt_home= (TextView) findViewById(R.id.txt_home);
        txt_change= (TextView) findViewById(R.id.txt_about);
        txt_square= (TextView) findViewById(R.id.txt_personal);
		tv_comname = (TextView) findViewById(R.id.home_ple);
		tv_xiaoquname = (TextView) findViewById(R.id.home_com);
		tv_homeset = (TextView) findViewById(R.id.home_set);
		homelayout = (LinearLayout) findViewById(R.id.layouthome);
		re_home.setOnClickListener(this);
		re_quar.setOnClickListener(this);
		rebiammin.setOnClickListener(this);
		tv_homeset.setOnClickListener(this);
		homelayout.setOnClickListener(this);
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View arg0) {
		// A fresh transaction hiding all three fragments is built on every click. Only the tab
		// cases show one fragment and commit it. The settings and header cases never commit, so
		// the visible fragment stays as it was.
		fragmentTransaction = fragmentManager.beginTransaction()
				.hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[2]);
		switch (arg0.getId()) {
		// Each tab case colors its own label red and the other two gray, and swaps the three icons
		// so that only the chosen one uses its selected drawable.
		case R.id.btn_home:
            txt_home.setTextColor(Color.RED);
            txt_change.setTextColor(Color.GRAY);
            txt_square.setTextColor(Color.GRAY);
			rbOne.setBackgroundResource(R.drawable.comhomeed);
			rbTwo.setBackgroundResource(R.drawable.quar);
			rbThree.setBackgroundResource(R.drawable.moregray);
			fragmentTransaction.show(mFragments[0]).commit();
			break;
		case R.id.btn_about:
            txt_home.setTextColor(Color.GRAY);
            txt_change.setTextColor(Color.RED);
            txt_square.setTextColor(Color.GRAY);
			rbOne.setBackgroundResource(R.drawable.comhome);
			rbTwo.setBackgroundResource(R.drawable.quared);
			rbThree.setBackgroundResource(R.drawable.moregray);
			fragmentTransaction.show(mFragments[1]).commit();
			break;
		case R.id.btn_personal:
            txt_home.setTextColor(Color.GRAY);
            txt_change.setTextColor(Color.GRAY);
            txt_square.setTextColor(Color.RED);
			rbOne.setBackgroundResource(R.drawable.comhome);
			rbTwo.setBackgroundResource(R.drawable.quar);
			rbThree.setBackgroundResource(R.drawable.morered);
			fragmentTransaction.show(mFragments[2]).commit();
		  break;

		case R.id.home_set:
			Intent intentset = new Intent(HomeActivitiy.this,
					SettingActivity.class);
			startActivity(intentset);
			break;
		// Tapping the header asks for confirmation before opening SelectorActivity; because the
		// dialog is not cancelable, only its two buttons can close it.
		case R.id.layouthome:
			new AlertDialog.Builder(HomeActivitiy.this, R.style.Them_Dialog)
					.setTitle("是否重新选择您所在的小区？")
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									Intent intentselector = new Intent(
											HomeActivitiy.this,SelectorActivity.class);
									startActivity(intentselector);
									arg0.cancel();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.cancel();
								}
							}).show();
			break;
		}
	}

	private void getalllists() {
		// The dialog is shown before the request runs, and each of the callback's three branches
		// dismisses it.
		progressdiog = new ProgressDialog(HomeActivitiy.this,R.style.loadingdialog);
		progressdiog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置没有标题
		progressdiog.setMessage("请稍后......");
		progressdiog.show();
		lists.clear();
		Task task = new Task();
		task.MethodName = "GetCommunityByid";
		// The district id saved at login is sent as "disid".
		task.SetParameter("disid",
				SaveConts.getgetCommunityID(HomeActivitiy.this), false);
		task.ReturnType = CommunityEntity.class;
		task.RegistCallBack(new ICallBack() {
			@Override
			public void RequestCallBack(Response response) {
				// A null Data and an empty list both end in a dismissed dialog and a toast; only a
				// non-empty list goes on to use its first element.
				if (response.Data != null) {
					List<CommunityEntity> list = (List<CommunityEntity>) response.Data;
					if (list.size() > 0) {
						progressdiog.dismiss();
						lists.addAll(list);
						tv_comname.setText(lists.get(0).getName());
						// The first community's ID is stored via updatebigCommunityID, and its
						// name fills tv_comname.
						SaveConts.updatebigCommunityID(lists.get(0).getID(), HomeActivitiy.this);
						tv_xiaoquname.setText(SaveConts.getcomname(HomeActivitiy.this));
						en=lists.get(0);
						// Called only here, after lists holds at least one element, because
						// uploadData reads lists.get(0).
						uploadData();
					} else {
						progressdiog.dismiss();
						Toast.makeText(HomeActivitiy.this, "沒有获得这个社区的信息", 1000)
								.show();
					}
				} else {
					progressdiog.dismiss();
					Toast.makeText(HomeActivitiy.this, "沒有获得这个社区的信息", Toast.LENGTH_SHORT).show();
				}

			}
		});
		task.Run();

	}
	/**
	 * Builds a ResidentEntity from the stored district id, phone number and two more stored ids,
	 * plus the first community's ID. It sends the entity through the com.core.newcom Task to
	 * SystemSet/UpdateResident. The callback is empty, so the reply is ignored.
	 */
	private void uploadData() {
		ResidentEntity entity = new ResidentEntity();
		com.core.newcom.Task task = new com.core.newcom.Task();
		task.setControlName("SystemSet");
		task.setMethodName("UpdateResident");
		entity.setDistrictID(SaveConts.getgetCommunityID(HomeActivitiy.this));// 设置小区的ID
		entity.setPhone(SaveConts.getPhone(HomeActivitiy.this));
		entity.setCommunityID(lists.get(0).getID());// 大区ID
		entity.setUser_id(SaveConts.getbaiduuser_id(HomeActivitiy.this));// 百度user_id
		entity.setChannel_id(SaveConts.getbaiduchann_id(HomeActivitiy.this));// /百度channel_id
		task.SetParameter(entity);// 设置参数必须进行实例化
		task.ReturnType = ResidentEntity.class;
		task.RegistCallBack(new com.core.newcom.ICallBack() {
			@Override
			public void RequestCallBack(com.core.newcom.Response response) {
			}
		});
		task.Run();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: with exitTime 0, a press at 10000 ms gives 10000 > 2000, so a toast is
			// shown and exitTime becomes 10000. A second press at 11500 ms gives 1500, which takes
			// the else branch and exits.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(HomeActivitiy.this, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				MobclickAgent.onKillProcess(this);
				MyActivity.getInstance().exit();
			}
			// Returning true consumes the back key, so the activity is not finished by the default
			// handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to the analytics agent after the platform's own onPause.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
