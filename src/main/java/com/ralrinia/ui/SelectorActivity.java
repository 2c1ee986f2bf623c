/*
 * Lists nearby communities sorted by distance from the device and stores the one the user picks.
 * onCreate starts a location client, and each non-zero fix received while isFirst is true wires
 * the list and calls getall, which queries GetDatazuo with lat and longt. Each returned
 * DistrictEntity gets a distance from the device, and the list is sorted nearest first and shown.
 * A non-empty load clears isFirst, so later fixes no longer reload. Pull-to-refresh reloads the
 * list, and a tap saves the community's name and ID through SaveConts before opening
 * HomeActivitiy.
 */
package com.ralrinia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.push.Utils;
import com.talviro.entity.DistrictEntity;
import com.rennero.adapter.CitysAdapter;
import com.core.content.SaveConts;
import com.core.cored.ICallBack;
import com.core.cored.Response;
import com.core.cored.Task;
import com.example.communityservice.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectorActivity extends Activity implements AdapterView.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Public and static, so they hold the last fix received by any instance.
	 */
	public static double lat;// 经纬度
	public static double longt;
	Toast mToast;
	CitysAdapter adapter;// 小区列表
	private GeoPoint startPoint;
	private GeoPoint endPoint;
	double distance;
	int index = 0;

	String strInfo;
	AlertDialog.Builder builder = null;
	/**
	 * Stays true until a load returns at least one community, so each location update retries
	 * until then.
	 */
	boolean isFirst = true; // 判断是否第一次进入这个页面

	DistrictEntity en = new DistrictEntity();

	public static BMapManager mBMapManager;
	public static MKSearch mSearch = null;
	private BDLocation location = null; // 百度定位
	private ListView listview = null; // 小区列表
	List<DistrictEntity> comlist = new ArrayList<DistrictEntity>();
	List<String> addresslist = new ArrayList<String>();
	private SwipeRefreshLayout swipelayout;
	private ProgressDialog mprogressdiog;
	private LocationClient mClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mBMapManager = new BMapManager(getApplication());
		mBMapManager.init(null);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selector_commity);
		// Shows the loading dialog only when a network is active; getall's callback dismisses it.
		isNetworkAvailable(this);
		mClient = new LocationClient(getApplicationContext());
		mClient.registerLocationListener(new BDMyloaction());

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setPriority(1);
		option.setScanSpan(360000); // 每6分钟更新一次经纬度
		option.disableCache(false);
		mClient.setLocOption(option);
		// Fixes arrive in BDMyloaction; nothing is loaded until one does.
		mClient.start();
		update();
		getNotice();
	}

	private void getNotice() {
		// 百度推送
		if (!Utils.hasBind(getApplicationContext())) {
			PushManager.startWork(getApplicationContext(),
					0, Utils.getMetaValue(this,
							"api_key"));
		}
	}

	public void update() {
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(true);
	}

	// 判断是否联网
	public void isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo networkinfo = cm.getActiveNetworkInfo();
			if (networkinfo != null) {
				mprogressdiog = new ProgressDialog(this,
						R.style.loadingdialog);
				mprogressdiog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mprogressdiog.setMessage("请稍后......");
				mprogressdiog.show();
			} else {
				ShowToast("当前网络不可用，请重新设置网络。");
			}
		}
	}

	/**
	 * Reuses one Toast, so a new message replaces the text on screen instead of queueing another
	 * toast.
	 */
	private void ShowToast(String msg) {
		if (mToast == null) {
			mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(msg);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	/***** 初始化数据 *******/
	private void initites() {
		swipelayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		swipelayout.setOnRefreshListener(SelectorActivity.this);
		swipelayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		listview = (ListView) findViewById(R.id.citys_list);
		listview.setOnItemClickListener(this);
		adapter = new CitysAdapter(comlist, this);
		listview.setAdapter(adapter);
	}

	/**
	 * Empties the visible list before the request so old rows vanish while waiting; the callback
	 * fills comlist again.
	 */
	private void getall() {

		comlist.clear();
		adapter.notifyDataSetChanged();
		Task task = new Task();
		task.MethodName = "GetDatazuo";// 调用接口
		// "jingdu" carries lat and "weidu" carries longt, as strings such as "31.23".
		task.SetParameter("jingdu", lat + "", false);
		task.SetParameter("weidu", longt + "", false);
		task.ReturnType = DistrictEntity.class;
		task.RegistCallBack(new ICallBack() {

			@Override
			public void RequestCallBack(Response response) {
				List<DistrictEntity> result = (List<DistrictEntity>) response.Data;
				if (result != null && result.size() > 0) {
					for (int i = 0; i < result.size(); i++) {
						// GeoPoint takes whole micro-degrees, so 31.23 becomes 31230000; the start
						// point is the device and the end point the community.
						startPoint = new GeoPoint((int) (lat * 1e6),
								(int) (longt * 1e6));
						endPoint = new GeoPoint((int) (result.get(i).getJingDu() * 1e6),
								(int) (result.get(i).getWeiDu() * 1e6));
						distance = DistanceUtil.getDistance(startPoint,
								endPoint);
						// The cast truncates the distance, e.g. 1523.8 becomes 1523.
						result.get(i).Distance = (int) distance;
					}
					// 按距离从近到远排序
					for (int j = 0; j < result.size() - 1; j++) {
						// Each pass moves the largest remaining distance to the end: 300, 120, 500
						// becomes 120, 300, 500 after the first pass, and the second makes no
						// swap. en is reused as the swap holder.
						for (int z = 0; z < result.size() - j - 1; z++) {
							if (result.get(z).getDistance() > result
									.get(z + 1).getDistance()) {
								en = result.get(z);
								result.set(z, result.get(z + 1));
								result.set(z + 1, en);
							}
						}
					}
					// comlist is the list the adapter shows, so appending and notifying is enough
					// to display the results.
					comlist.addAll(result);
					if (mprogressdiog != null) // none is shown when the screen opened offline
						mprogressdiog.dismiss();
					adapter.notifyDataSetChanged();
					isFirst = false;
				} else {
					// A null or empty reply leaves isFirst true, so the next location fix tries
					// again.
					ShowToast("附近没有小区");
					if (mprogressdiog != null)
						mprogressdiog.dismiss();
				}
			}
		});
		task.Run();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowid) {
		// Both the community name and ID are saved before opening the home screen, and finish
		// keeps this picker off the back stack.
		int id = comlist.get(position).getID();
		SaveConts.updatecomname(comlist.get(position).getName(),
				SelectorActivity.this); // 存下用户选择的小区名称
		Intent intent = new Intent(this, HomeActivitiy.class);
		SaveConts.updateCommunityID(id,SelectorActivity.this);
		startActivity(intent);
		finish();
	}

	@Override
	public void onRefresh() { // 下拉刷新用的
		// The Handler is created on the UI thread, so after 500 ms the spinner stops and getall
		// runs there.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				swipelayout.setRefreshing(false);
				getall();
			}
		}, 500);
	}
	public class BDMyloaction implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				lat = location.getLatitude();
				longt = location.getLongitude();
				// A latitude of exactly 0 is treated as no fix; initites runs again on each retry,
				// wiring a new adapter to the same comlist.
				if (lat != 0 && isFirst) {
					initites();
					getall(); // 获取附近小区信息
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation arg0) {

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call below so the analytics agent can time this screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Stopping the client ends the updates that write lat and longt.
		mClient.stop(); // 停止定位
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
