package com.ralrinia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.content.SaveConts;
import com.example.communityservice.R;
import com.example.communityservice.Screens;
import com.talviro.entity.WonderfulTypeEntity;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Headlines, work guides, encyclopedia and community radio, from the home fragment's cells. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {
	/** Home after login: the phone and district saved as HomeLoginActivity saves them, the community shown. */
	private static HomeActivitiy home() {
		// Runs again on every call, so each test can start from here; the saves come before
		// buildActivity so they are in place when the activity is created.
		Screens.standIn();
		Context app = RuntimeEnvironment.getApplication();
		SaveConts.updatePhone("13800000001", app);
		SaveConts.updateCommunityID(101, app);
		HomeActivitiy home = Robolectric.buildActivity(HomeActivitiy.class).setup().get();
		TextView name = home.findViewById(R.id.home_ple);
		// The name shows only once the server has answered, so waiting for it keeps a cell from
		// being clicked before the home screen has finished loading.
		Screens.waitFor(() -> name.getText().toString().equals("阳光社区"));
		return home;
	}

	/** The screen the home fragment's cell opens. */
	private static <T extends Activity> T open(int cell, Class<T> type) {
		HomeActivitiy home = home();
		home.findViewById(cell).performClick();
		// Screens.next returns the activity of the given type that home started.
		return Screens.next(home, type);
	}

	/** Waits for the list to hold n rows, then gives the text of view id in row i. */
	private static String row(AbsListView list, int n, int i, int id) {
		// Rows arrive after a reply, so the count is awaited first; getView with a null
		// convertView builds a fresh row for position i.
		Screens.waitFor(() -> list.getAdapter().getCount() == n);
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	private static void tap(AbsListView list, int i) {
		// Passes the row's own view, with position i and id i, as a user's tap would.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void headlinesListedThenDetailWithImageAndShare() {
		ComheadTitleActivity titles = open(R.id.home_head, ComheadTitleActivity.class);
		AbsListView list = titles.findViewById(R.id.citys_list_head);
		String full = "位于阳光花园南侧的健身广场本周六起开放，欢迎居民使用，开放时间为每天早六点至晚九点。";
		// Long content is cut to its first 29 characters plus "..."; the second item is short
		// enough to be shown whole.
		assertEquals(full.substring(0, 29) + "...", row(list, 2, 0, R.id.head_content));
		assertEquals("本周社区开展垃圾分类宣传活动，志愿者将上门讲解。", row(list, 2, 1, R.id.head_content));
		assertEquals("垃圾分类宣传周", row(list, 2, 1, R.id.head_title));

		// Without this, a copy cached by an earlier run could satisfy the pixel check below.
		new File("/sdcard/yeyocom/headline.png").delete(); // the image loader's file cache: fetch it anew
		tap(list, 0);
		ComheadDetailActivity detail = Screens.next(titles, ComheadDetailActivity.class);
		assertEquals("标题:  社区新建健身广场开放", text(detail, R.id.comhead_tv1));
		assertEquals("作者: 社区办", text(detail, R.id.comhead_tv2));
		assertEquals("时间: 2024-05-06 09:00", text(detail, R.id.comhead_tv3));
		assertEquals(full, text(detail, R.id.comhead_tv4));
		ImageView image = detail.findViewById(R.id.head_image);
		// The stand-in's headline.png is solid orange; the layout's placeholder is grey.
		Screens.waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == 0xFFE08020);

		detail.findViewById(R.id.head_detail_share).performClick();
		// The share goes through a chooser, so the ACTION_SEND intent is read from its
		// EXTRA_INTENT.
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(full, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void headlineWithoutImageCollapsesItsImage() {
		ComheadTitleActivity titles = open(R.id.home_head, ComheadTitleActivity.class);
		AbsListView list = titles.findViewById(R.id.citys_list_head);
		// Only waits until both rows are in, so that the second row, which has no image, can be
		// tapped.
		row(list, 2, 1, R.id.head_title);
		tap(list, 1);
		ComheadDetailActivity detail = Screens.next(titles, ComheadDetailActivity.class);
		// A height of 0 shows the detail collapsed the image view instead of leaving the
		// placeholder in place.
		assertEquals(0, detail.findViewById(R.id.head_image).getLayoutParams().height);
	}

	@Test
	public void guidesListedThenDetailAsksThenDials() {
		ComguidActivity guides = open(R.id.home_guid, ComguidActivity.class);
		AbsListView list = guides.findViewById(R.id.citys_list_guid);
		assertEquals("居住证办理", row(list, 2, 0, R.id.guid_tv_title));
		assertEquals("老年卡申领", row(list, 2, 1, R.id.guid_tv_title));

		tap(list, 1);
		ConguidDetailActivity detail = Screens.next(guides, ConguidDetailActivity.class);
		assertEquals("事項编号: 民政", text(detail, R.id.comguid_tv1));
		assertEquals("事项标题: 老年卡申领", text(detail, R.id.comguid_tv2));
		assertEquals("资料准备: 身份证、户口本", text(detail, R.id.comguid_tv4));
		assertEquals("办理流程: 填表、拍照、七个工作日后领取", text(detail, R.id.comguid_tv5));
		assertEquals("办理时限: 周一至周五 9:00-16:00", text(detail, R.id.comguid_tv6));
		assertEquals("咨询地址: 人民路90号二楼", text(detail, R.id.comguid_tv7));
		// Unlike the other labels, this one has no space after the colon.
		assertEquals("咨询电话:021-60000012", text(detail, R.id.comguid_tv8));

		// Cancelled: nothing dialled; confirmed: the number is called.
		detail.findViewById(R.id.guid_phone).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("电话号码为: 021-60000012", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs anything the button posted before the check that nothing was
		// started.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(detail).getNextStartedActivity());
		detail.findViewById(R.id.guid_phone).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel", call.getData().getScheme());
		// trim allows for spaces around the number in the tel: URI.
		assertEquals("021-60000012", call.getData().getSchemeSpecificPart().trim());
	}

	@Test
	public void encyclopediaTypesThenEntriesThenPage() throws Exception {
		WonderEncyActivity types = open(R.id.home_miaobaike, WonderEncyActivity.class);
		AbsListView grid = types.findViewById(R.id.wonder_list);
		assertEquals("生活常识", row(grid, 4, 0, R.id.wonder_name));
		assertEquals("法律常识", row(grid, 4, 3, R.id.wonder_name));

		tap(grid, 0);
		WonderListActivity entries = Screens.next(types, WonderListActivity.class);
		assertEquals("生活常识", text(entries, R.id.wondertype_name));
		AbsListView list = entries.findViewById(R.id.listwonderful);
		assertEquals("冰箱除味小窍门", row(list, 2, 1, R.id.pop_tv_name));

		tap(list, 1);
		// The WebView shadow only records the URL that was loaded, so the page itself is fetched
		// below.
		MIaoWebview page = Screens.next(entries, MIaoWebview.class);
		String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(Screens.standIn()) && url.endsWith("/Data/Wonderfulhtml/2"));
		// Fetching the page directly checks that the server answers it with the entry's title and
		// contents.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			String html = new String(in.readAllBytes(), "UTF-8");
			assertTrue(html, html.contains("冰箱除味小窍门") && html.contains("咖啡渣"));
		}
	}

	@Test
	public void radioListsTheBigCommunitysNoticesThenOne() {
		CommunityRadio radio = open(R.id.home_gonggao, CommunityRadio.class);
		AbsListView list = radio.findViewById(R.id.notice_list);
		// The radio lists the notices of the saved big community, not of the community saved by
		// home().
		assertEquals("停水通知", row(list, 2, 0, R.id.notice_title));
		assertEquals("消防演练", row(list, 2, 1, R.id.notice_title));

		tap(list, 1);
		NoticeContents notice = Screens.next(radio, NoticeContents.class);
		assertEquals("标题: 消防演练", text(notice, R.id.radio_tv1));
		assertEquals("发送人: 社区办", text(notice, R.id.radio_tv2));
		assertEquals("发送时间:2024-05-05 11:00", text(notice, R.id.radio_tv3));
		assertEquals("5月10日下午三点在翠竹苑举行消防演练。", text(notice, R.id.radio_tv4));
	}

	@Test
	public void emptyRepliesGetTheirToasts() {
		// No login here: each screen is built on its own, with a community or entity ID for which
		// the data holds no rows.
		Screens.standIn();
		Context app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(ComheadTitleActivity.class,
				new Intent(app, ComheadTitleActivity.class).putExtra("comid", 9)).setup();
		// Each toast is awaited before the next screen is built, since only the latest toast is
		// checked and a later one would hide it.
		Screens.waitFor(() -> "为获取到数据".equals(ShadowToast.getTextOfLatestToast()));
		SaveConts.updateCommunityID(909, app);
		Robolectric.buildActivity(ComguidActivity.class).setup();
		Screens.waitFor(() -> "数据为空".equals(ShadowToast.getTextOfLatestToast()));
		// CommunityRadio goes by the big-community ID, so that value is the one changed here.
		SaveConts.updatebigCommunityID(9, app);
		Robolectric.buildActivity(CommunityRadio.class).setup();
		Screens.waitFor(() -> "未获得到广播".equals(ShadowToast.getTextOfLatestToast()));
		// WonderListActivity takes its type from the "entity" extra, so an entity with only an ID
		// of 9 is enough.
		WonderfulTypeEntity none = new WonderfulTypeEntity();
		none.setID(9);
		Robolectric.buildActivity(WonderListActivity.class,
				new Intent(app, WonderListActivity.class).putExtra("entity", none)).setup();
		Screens.waitFor(() -> "尚未发现数据".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void listsCloseTheirDialogAndSaySoWhenTheServerIsDown() {
		Screens.standIn();
		// While the server is down, closedWith gives the message each list showed as its loading
		// dialog closed; each call is made before the next activity is built.
		Screens.serverDown();
		Context app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(ComheadTitleActivity.class, new Intent(app, ComheadTitleActivity.class).putExtra("comid", 1)).setup();
		assertEquals("为获取到数据", Screens.closedWith());
		Robolectric.buildActivity(ComguidActivity.class).setup();
		assertEquals("数据为空", Screens.closedWith());
		Robolectric.buildActivity(WonderEncyActivity.class).setup();
		// The encyclopedia's failure message differs from the others' texts.
		assertEquals("未获取数据", Screens.closedWith());
	}
}
