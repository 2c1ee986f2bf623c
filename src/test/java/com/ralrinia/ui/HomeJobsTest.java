/*
 * Covers the community selector, the home screen, the introduction, settings and the more page
 * under Robolectric. Locations are faked through LocationManager's shadow. home() seeds app state
 * in SaveConts the way login and the selector would save it, then waits for the community to
 * arrive. Asynchronous results are awaited with Screens.waitFor. Dialog buttons are pressed
 * through press(), which idles the main looper so their listeners run. post() calls the server
 * over HTTP directly, to register a resident or to read what a login returns. rows() is shared by
 * settings and more, which offer the same six entries under different ids.
 */
package com.ralrinia.ui;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.core.content.SaveConts;
import com.example.communityservice.R;
import com.example.communityservice.Screens;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Picking the community nearby, home, introduction, settings and more. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	@Test
	public void nearbyDistrictsListNearestFirstAndTapOpensHome() {
		Screens.standIn();
		locate(31.2490, 121.4990); // by 绿城公寓: the stand-in lists these in the other order
		SelectorActivity selector = Robolectric.buildActivity(SelectorActivity.class).setup().get();
		ListView list = selector.findViewById(R.id.citys_list);
		// Waits for the adapter to exist and to hold exactly three districts.
		Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		String[] names = { "绿城公寓", "翠竹苑", "阳光花园" };
		int last = -1;
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(names[i], text(row, R.id.comName));
			String distance = text(row, R.id.comdistance);
			assertTrue(distance, distance.matches("距您\\d+米"));
			// The old value of last is compared before the assignment stores the new one. For
			// example, 120 followed by 450 passes, and two equal distances fail. Starting at -1
			// lets a first distance of 0 pass.
			assertTrue(distance, last < (last = Integer.parseInt(distance.replaceAll("\\D", ""))));
		}
		// The selector must have written log lines under both of these tags.
		assertFalse(ShadowLog.getLogsForTag("PushManager").isEmpty());
		assertFalse(ShadowLog.getLogsForTag("UmengUpdateAgent").isEmpty());
		// Taps the second row, whose district is expected to be saved with ID 102 and its name.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals(102, SaveConts.getgetCommunityID(selector));
		assertEquals("翠竹苑", SaveConts.getcomname(selector));
		Screens.next(selector, HomeActivitiy.class);
		assertTrue(selector.isFinishing());
	}

	@Test
	public void placeWithNoDistrictNearSaysSo() {
		Screens.standIn();
		locate(39.9042, 116.4074);
		SelectorActivity selector = Robolectric.buildActivity(SelectorActivity.class).setup().get();
		Screens.waitFor(() -> "附近没有小区".equals(ShadowToast.getTextOfLatestToast()));
		// The expected toast and an empty adapter, rather than a list with rows, mark the place
		// with no district near it.
		assertEquals(0, ((ListView) selector.findViewById(R.id.citys_list)).getAdapter().getCount());
	}

	@Test
	public void selectorOpenedOfflineListsOnceAFixComesAndStopsLocatingWhenClosed() {
		Screens.standIn();
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network reported, the list must still fill once a location fix is there.
		shadowOf(net).setActiveNetworkInfo(null);
		locate(31.2490, 121.4990);
		SelectorActivity selector = Robolectric.buildActivity(SelectorActivity.class).setup().get();
		ListView list = selector.findViewById(R.id.citys_list);
		Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

		// This screen is created and destroyed without resuming. Idling afterwards runs anything
		// pending, and adapter must stay null.
		ActivityController<SelectorActivity> closed = Robolectric.buildActivity(SelectorActivity.class).create();
		closed.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull("no fix handed to a closed screen", closed.get().adapter);
	}

	@Test
	public void homeSaysSoWhenItsCommunityCannotBeHad() {
		Screens.standIn();
		Screens.serverDown();
		Robolectric.buildActivity(HomeActivitiy.class).setup();
		// With the server down, home must report through Screens.closedWith that the community
		// could not be had.
		assertEquals("沒有获得这个社区的信息", Screens.closedWith());
	}

	@Test
	public void homeShowsCommunityAndStoresResidentDistrictForNextLogin() {
		String phone = "13900008001";
		// Registers a new resident directly. The ID the server returns is used as the sender.
		JSONObject resident = post("SystemSet/SaveResident", "Phone=" + phone + "&Password=123456&Name=赵八");
		HomeActivitiy home = home(phone, resident.optInt("ID"), 102, "翠竹苑");
		assertEquals("阳光社区", text(home.getWindow().getDecorView(), R.id.home_ple));
		assertEquals("翠竹苑", text(home.getWindow().getDecorView(), R.id.home_com));
		// The big community ID, 1, comes from the server's answer for district 102.
		assertEquals(1, SaveConts.getgetbigCommunityID(home));
		// Polls the login answer until the server holds district 102 and community 1, since home
		// stores them asynchronously.
		Screens.waitFor(() -> {
			JSONObject rows = post("SystemSet/ResidentLogin", "phone=" + phone + "&password=123456");
			return rows.optInt("DistrictID") == 102 && rows.optInt("CommunityID") == 1;
		});
	}

	@Test
	public void bottomBarSwitchesFragmentsAndIcons() {
		HomeActivitiy home = home("13800000001", 1, 101, "阳光花园");
		int[] buttons = { R.id.btn_home, R.id.btn_about, R.id.btn_personal }, images = { R.id.img_home, R.id.img_about, R.id.img_personal };
		int[] labels = { R.id.txt_home, R.id.txt_about, R.id.txt_personal }, fragments = { R.id.fragement_main, R.id.fragement_grid, R.id.fragement_square };
		int[][] icons = { { R.drawable.comhomeed, R.drawable.quar, R.drawable.moregray },
				{ R.drawable.comhome, R.drawable.quared, R.drawable.moregray }, { R.drawable.comhome, R.drawable.quar, R.drawable.morered } };
		// The order 1, 2, 0 means each tap switches away from a different tab and the sequence
		// ends back on home.
		for (int shown : new int[] { 1, 2, 0 }) {
			home.findViewById(buttons[shown]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < 3; i++) {
				// Only the fragment of the tapped button is visible.
				assertEquals(i == shown, home.getSupportFragmentManager().findFragmentById(fragments[i]).isVisible());
				// Row icons[shown] lists the expected background of every button, with the
				// highlighted icon only at the shown index.
				assertEquals(icons[shown][i], shadowOf(((ImageView) home.findViewById(images[i])).getBackground()).getCreatedFromResId());
				assertEquals(i == shown ? Color.RED : Color.GRAY, ((TextView) home.findViewById(labels[i])).getCurrentTextColor());
			}
		}
	}

	@Test
	public void homeOpensSettingsAsksBeforeChoosingAgainAndExitsOnSecondBack() {
		HomeActivitiy home = home("13800000001", 1, 101, "阳光花园");
		home.findViewById(R.id.home_set).performClick();
		SettingActivity settings = Screens.next(home, SettingActivity.class);
		home.findViewById(R.id.layouthome).performClick();
		// Tapping the home layout asks before choosing a community again.
		assertEquals("是否重新选择您所在的小区？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		press(DialogInterface.BUTTON_NEGATIVE);
		// Cancelling starts nothing; confirming then opens SelectorActivity.
		assertNull(shadowOf(home).getNextStartedActivity());
		home.findViewById(R.id.layouthome).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(SelectorActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back is consumed with a toast and leaves home open. The second back finishes
		// home and also the settings screen opened earlier.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing() && settings.isFinishing());
	}

	@Test
	public void introductionShowsTheHomeCommunity() {
		HomeActivitiy home = home("13800000001", 1, 101, "阳光花园");
		home.findViewById(R.id.home_indrouds).performClick();
		View intro = Screens.next(home, CommityIndrouds.class).getWindow().getDecorView();
		String[][] shown = { { "indroudslist", "阳光社区" }, { "comind_street", "所在街道:人民街道" }, { "comind_shequ", "所在社区:阳光社区" },
				{ "comind_department", "部门名称:人民街道办事处" }, { "comind_principal", "负责人:王主任" }, { "comind_phone", "服务热线:021-60000001" },
				{ "comind_offices", "办公地点:人民路90号一楼" }, { "comindrouds_tv1", "区划代码: 310101001" }, { "comindrouds_tv2", "辖区范围: 0.8平方公里" },
				{ "comindrouds_tv3", "职能范围: 阳光花园、翠竹苑" }, { "comindrouds_tv4", "辖区小区: 东至西藏路，西至黄陂路，南至延安路，北至南京路" },
				{ "comindrouds_tv5", "简介: 阳光社区位于市中心，有两个小区，约三千户居民。" } };
		for (String[] field : shown)
			assertEquals(field[1], text(intro, intro.getResources().getIdentifier(field[0], "id", intro.getContext().getPackageName())));
	}

	@Test
	public void settingsRowsWork() {
		Screens.standIn();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		rows(settings, R.id.update, R.id.layout_set_message, R.id.layout_set_update, R.id.layout_set_sharefriends, R.id.layout_set_about,
				R.id.layout_set_exit);
	}

	@Test
	public void moreRowsWork() {
		HomeActivitiy home = home("13800000001", 1, 101, "阳光花园");
		home.findViewById(R.id.btn_personal).performClick();
		rows(home, R.id.more_update, R.id.more_layout_set_message, R.id.more_layout_set_update, R.id.more_layout_set_sharefriends,
				R.id.more_layout_set_about, R.id.more_layout_set_exit);
	}

	/** Version label, feedback, update, share, about, then exit: cancel keeps the screens, confirm finishes every registered one. */
	private static void rows(Activity screen, int version, int feedback, int update, int share, int about, int exit) {
		View root = screen.getWindow().getDecorView();
		assertEquals("当前版本为V1.0", text(root, version));
		screen.findViewById(feedback).performClick();
		assertTrue(logged("FeedbackAgent", "startFeedbackActivity"));
		screen.findViewById(update).performClick();
		assertTrue(logged("UmengUpdateAgent", "forceUpdate"));
		screen.findViewById(share).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("社区之家"));
		screen.findViewById(about).performClick();
		Activity aboutScreen = Screens.next(screen, AboutActivity.class);
		assertEquals("当前版本为V1.0", text(aboutScreen.getWindow().getDecorView(), R.id.txt_aboutverson));
		screen.findViewById(exit).performClick();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(screen.isFinishing());
		screen.findViewById(exit).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		// Confirming exit must also finish the about screen opened from here.
		assertTrue(screen.isFinishing() && aboutScreen.isFinishing());
	}

	/** The home screen of a logged-in resident, saved as HomeLoginActivity and SelectorActivity save one, once its community has come. */
	private static HomeActivitiy home(String phone, int sender, int district, String districtName) {
		Screens.standIn();
		Context app = RuntimeEnvironment.getApplication();
		SaveConts.updatePhone(phone, app);
		SaveConts.updateesnder(sender, app);
		SaveConts.updateCommunityID(district, app);
		SaveConts.updatecomname(districtName, app);
		HomeActivitiy home = Robolectric.buildActivity(HomeActivitiy.class).setup().get();
		// Waits until the community name is shown, which means the community answer has arrived.
		Screens.waitFor(() -> !text(home.getWindow().getDecorView(), R.id.home_ple).isEmpty());
		return home;
	}

	private static void locate(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider gets a last known location.
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** A call straight to the stand-in (to register or to see what a login returns): its Rows. */
	private static JSONObject post(String call, String form) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(Screens.standIn() + call).openConnection();
			// setDoOutput makes the request a POST that carries the form as its body.
			c.setDoOutput(true);
			c.getOutputStream().write(form.getBytes(UTF_8));
			JSONObject rows = new JSONObject(new String(c.getInputStream().readAllBytes(), UTF_8)).optJSONObject("Rows");
			// A missing Rows gives an empty object, so optInt on it returns 0 rather than failing.
			return rows == null ? new JSONObject() : rows;
		} catch (Exception e) {
			// Any failure of the call becomes an AssertionError and fails the test.
			throw new AssertionError(e);
		}
	}

	/** A button of the dialog shown last; its listener runs from the main looper. */
	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean logged(String tag, String start) {
		// Matches on the start of a message, so extra detail after that prefix is allowed.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(start));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
