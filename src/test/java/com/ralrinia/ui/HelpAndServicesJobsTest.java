/*
 * Exercises neighbour help and the services grid through the app's own screens, comparing what
 * they show with the seed file data.json that the server from Screens.standIn() answers from. Help
 * tabs in LinlihelpActivity are intents held by a TabHost. tab() builds the activity named by the
 * current tab's intent and waits for its rows, and list() takes the ListView as the first child of
 * that screen's content view. Posting goes through fill(), whose bit mask leaves chosen fields
 * empty, and choose(), which taps a labelled row in a picker dialog. Later tests walk every grid
 * cell to its listing and detail, then take the server down to check each list screen's failure
 * path.
 */
package com.ralrinia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.communityservice.R;
import com.example.communityservice.Screens;
import com.rennozo.convenienceofcenter.HomeDetailsActivity;
import com.talviro.entity.NeighboursHelpEntity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Neighbour help (lists, detail, posting) and the local services grid, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndServicesJobsTest {
	/**
	 * Header ids for the lost, children, old and pet tabs. Each header's text is also the Type
	 * carried by the posts listed under it.
	 */
	private static final int[] TABS = { R.id.tv_looklost, R.id.tv_lookchildren, R.id.tv_lookold, R.id.tv_lookpet };
	/** The colour of the stand-in's solid service.png; a blank (transparent) picture is not it. */
	private static final int SERVICE_PNG = 0xFF3F7FBF;

	@Test
	public void eachHelpTabListsPassedPostsOfItsTypeAndDetailShowsContactAndShares() throws Exception {
		Screens.standIn();
		HomeActivitiy home = Robolectric.buildActivity(HomeActivitiy.class).setup().get();
		home.findViewById(R.id.home_huilefe).performClick();
		LinlihelpActivity help = Screens.next(home, LinlihelpActivity.class);
		JSONArray seeded = data().getJSONArray("GetNeighboursHelpList");
		for (int tab : TABS) {
			// The header text serves as the expected type, both for every listed entity and for
			// filtering the seeded posts.
			String type = ((TextView) help.findViewById(tab)).getText().toString();
			ListView list = list(tab(help, tab));
			List<String> titles = new ArrayList<String>();
			for (int i = 0; i < list.getCount(); i++) {
				assertEquals(type, ((NeighboursHelpEntity) list.getItemAtPosition(i)).getType());
				titles.add(text(list.getAdapter().getView(i, null, list), R.id.linli_item_title));
			}
			for (int i = 0; i < seeded.length(); i++) {
				JSONObject post = seeded.getJSONObject(i);
				// A seeded post of this type must be listed exactly when its IsThrough is "true".
				// The post's title is the assertion message, so a failure names the post.
				if (post.getString("Type").equals(type))
					assertEquals(post.getString("Title"), post.getString("IsThrough").equals("true"), titles.contains(post.getString("Title")));
			}
		}
		ListView pets = list(tab(help, R.id.tv_lookpet));
		// getView builds the first row afresh, and that view is what performItemClick receives to
		// open the detail.
		View row = pets.getAdapter().getView(0, null, pets);
		NeighboursHelpEntity post = (NeighboursHelpEntity) pets.getItemAtPosition(0);
		pets.performItemClick(row, 0, 0);
		// The list's context is the pet tab's activity, which is the screen that started the
		// detail.
		LinliHelpDetailsActivity detail = Screens.next((Activity) pets.getContext(), LinliHelpDetailsActivity.class);
		assertEquals(text(row, R.id.linli_item_title), text(detail, R.id.linlinde_title));
		assertEquals(text(row, R.id.linli_item_name), text(detail, R.id.linlide_function));
		assertEquals(post.getContents(), text(detail, R.id.linlide_content));
		detail.findViewById(R.id.linlide_contact).performClick();
		// The contact button's dialog must show the post's contact as its message.
		assertEquals(post.getContact(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		detail.findViewById(R.id.linlide_share).performClick();
		// Sharing starts a chooser, so the send intent being checked sits in its EXTRA_INTENT.
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(post.getContents(), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void postIsSavedWithTheLoggedInSenderAndListedUnderItsType() throws Exception {
		Screens.standIn();
		HomeLoginActivity login = Robolectric.buildActivity(HomeLoginActivity.class).setup().get();
		type(login, R.id.homelogin_phone, "13800000001");
		type(login, R.id.homelogin_pwd, "123456");
		login.findViewById(R.id.home_login).performClick();
		Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		HomeActivitiy home = Screens.next(login, HomeActivitiy.class);
		home.findViewById(R.id.home_huilefe).performClick();
		LinlihelpActivity help = Screens.next(home, LinlihelpActivity.class);
		help.findViewById(R.id.linlihelp_yes).performClick();
		LinlihelpPost post = Screens.next(help, LinlihelpPost.class);
		// nanoTime makes the title unique, so the search below can only match the post made in
		// this run.
		String title = "请人帮忙取药 " + System.nanoTime();
		// A mask of 0 fills every field.
		fill(post, title, 0);
		post.findViewById(R.id.post_ok).performClick();
		Screens.waitFor(() -> shadowOf(post).peekNextStartedActivity() != null);
		assertTrue(post.isFinishing());
		// After a successful post, LinlihelpPost finishes and starts LinlihelpActivity. The new
		// post must appear in that activity's older-people tab.
		ListView older = list(tab(Screens.next(post, LinlihelpActivity.class), R.id.tv_lookold));
		NeighboursHelpEntity saved = null;
		for (int i = 0; i < older.getCount(); i++)
			if (((NeighboursHelpEntity) older.getItemAtPosition(i)).getTitle().equals(title))
				saved = (NeighboursHelpEntity) older.getItemAtPosition(i);
		assertEquals("照看老人", saved.getType());
		assertEquals("张三", saved.getSenderName());
		assertEquals("药方在门卫处", saved.getContents());
		// The contact is stored as the chosen method's label followed by the typed value.
		assertEquals("手机号13900009901", saved.getContact());
	}

	@Test
	public void eachMissingPostFieldGetsItsToastAndNothingIsSent() {
		Screens.standIn();
		// One toast per mask bit, in bit order. The contact method and its value share the same
		// toast.
		String[] toasts = { "请输入标题！", "请选择类型！", "请输入内容！", "请输入联系方式！", "请输入联系方式！" };
		for (int skip = 0; skip <= toasts.length; skip++) {
			LinlihelpPost post = Robolectric.buildActivity(LinlihelpPost.class).setup().get();
			// skip == 5: the empty form, where every check still runs and shows its own toast
			fill(post, "缺项 " + skip, skip < toasts.length ? 1 << skip : 31);
			// Resetting here makes the toast count cover only this click.
			ShadowToast.reset();
			post.findViewById(R.id.post_ok).performClick();
			// With the whole form empty, four toasts are expected: the shared contact toast
			// appears once, so the count is 4, not 5.
			List<String> expected = skip < toasts.length ? Arrays.asList(toasts[skip]) : Arrays.asList(toasts).subList(0, 4);
			assertEquals(expected.size(), ShadowToast.shownToastCount());
			for (String toast : expected)
				assertTrue(toast, ShadowToast.showedToast(toast));
			// No ProgressDialog and no finishing show that no request was started.
			assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
			assertFalse(post.isFinishing());
		}
	}

	@Test
	public void eachServiceCellOpensItsListingWhoseRowOpensTheDetailWithImageAndCall() throws Exception {
		Screens.standIn();
		JSONObject then = data().getJSONObject("Then");
		// Call names in grid cell order. Each names the array under "Then" in the seed file that
		// the cell's listing must show.
		String[] calls = { "GetAppliancesList", "GetConduitList", "GetLockList", "GetExpressList", "GetRecoveryList", "GetHouseList",
				"GetGiftList", "GetHomeEconomicsList", "GetPetList", "GetTutorList", "GetRentalList" };
		new File("/sdcard/yeyocom/service.png").delete(); // the image loader's file cache: the first row fetches it, the rest read it
		HomeActivitiy home = Robolectric.buildActivity(HomeActivitiy.class).setup().get();
		home.findViewById(R.id.btn_about).performClick();
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gv_all);
		assertEquals(calls.length, grid.getCount());
		for (int cell = 0; cell < calls.length; cell++) {
			View view = grid.getAdapter().getView(cell, null, grid);
			grid.performItemClick(view, cell, cell);
			Intent intent = shadowOf(home).getNextStartedActivity();
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
			assertEquals(text(view, R.id.main_gv_tv), text(screen, R.id.center_title));
			JSONArray rows = then.getJSONArray(calls[cell]);
			ListView list = (ListView) screen.findViewById(R.id.center_list);
			Screens.waitFor(() -> list.getCount() > 0);
			// The call name is the assertion message, so a failing count names its cell.
			assertEquals(calls[cell], rows.length(), list.getCount());
			View row = null;
			for (int i = 0; i < rows.length(); i++) {
				String present = rows.getJSONObject(i).getString("Present");
				row = list.getAdapter().getView(i, null, list);
				assertEquals(rows.getJSONObject(i).getString("Title"), text(row, R.id.center_item_title));
				// A Present longer than 30 characters is shown as its first 29 plus "...". For
				// example, 35 characters show as 32, while exactly 30 are shown whole.
				assertEquals(present.length() > 30 ? present.substring(0, 29) + "..." : present, text(row, R.id.center_item_content));
			}
			ImageView image = (ImageView) row.findViewById(R.id.image);
			// The first pixel matches the solid colour only once the fetched picture is in the
			// view, so this waits out the image load.
			Screens.waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == SERVICE_PNG);
			JSONObject last = rows.getJSONObject(rows.length() - 1);
			// Opens the detail of the last row, whose view was built last in the loop above.
			list.performItemClick(row, rows.length() - 1, rows.length() - 1);
			HomeDetailsActivity detail = Screens.next(screen, HomeDetailsActivity.class);
			String[] keys = { "Title", "Present", "Name", "Phone", "Address", "Type", "Regional" };
			// Keys and view ids pair by index; Present is shown in details_time.
			int[] ids = { R.id.details_title, R.id.details_time, R.id.details_name, R.id.details_phone, R.id.details_address, R.id.details_Type, R.id.details_Regional };
			for (int k = 0; k < keys.length; k++)
				assertEquals(last.getString(keys[k]), text(detail, ids[k]));
			ImageView photo = (ImageView) detail.findViewById(R.id.details_image);
			Screens.waitFor(() -> ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0) == SERVICE_PNG);
			detail.findViewById(R.id.btn_phone).performClick();
			Intent call = shadowOf(detail).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			// The call button dials the listed phone as a tel: URI.
			assertEquals("tel:" + last.getString("Phone"), call.getDataString());
		}
	}

	@Test
	public void helpListsAndServiceListingsCloseTheirDialogWhenTheServerIsDown() throws Exception {
		Screens.standIn();
		HomeActivitiy home = Robolectric.buildActivity(HomeActivitiy.class).setup().get();
		// Waits until home's own loading dialog has closed before the server goes down, so that
		// load is not the one that fails.
		Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		Screens.serverDown();
		for (Class<?> list : Arrays.asList(LinlihelpLookingLostFragment.class, LinlihelpLookingchildrenFragment.class,
				LinlihelpLookingolderFragment.class, LinlihelpLookingpetFragment.class)) {
			// Each of these classes is built as an Activity; asSubclass fails at once if one is
			// not.
			Robolectric.buildActivity(list.asSubclass(Activity.class)).setup();
			assertEquals(list.getName(), "找不到数据！", Screens.closedWith());
		}
		home.findViewById(R.id.btn_about).performClick();
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gv_all);
		for (int cell = 0; cell < grid.getCount(); cell++) {
			grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
			Intent intent = shadowOf(home).getNextStartedActivity();
			Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
			// Only that each listing gets through Screens.closedWith matters here; its message is
			// not compared.
			Screens.closedWith();
		}
	}

	private static JSONObject data() throws Exception {
		// The path is relative to the directory the tests run in.
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/com/example/communityservice/standin/data.json")), StandardCharsets.UTF_8));
	}

	/** Taps the tab's header and runs the list screen that tab holds (the host never creates it), until its rows are in. */
	private static Activity tab(LinlihelpActivity help, int header) throws Exception {
		help.findViewById(header).performClick();
		// The current tab spec holds an intent naming the list activity for the tapped header.
		Intent intent = shadowOf(shadowOf(help.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		@SuppressWarnings("unchecked")
		Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		Screens.waitFor(() -> list(screen).getCount() > 0);
		return screen;
	}

	private static ListView list(Activity screen) {
		// Expects the list to be the first child of the screen's content view.
		return (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Fills the post form but for the fields in the skip mask (1 title, 2 type, 4 content, 8 contact method, 16 its value). */
	private static void fill(Activity post, String title, int skip) {
		// Each bit is tested on its own, so any mix of fields can be left empty.
		if ((skip & 1) == 0) type(post, R.id.post_title, title);
		if ((skip & 2) == 0) choose(post, R.id.post_spitype, "照看老人");
		if ((skip & 4) == 0) type(post, R.id.post_content, "药方在门卫处");
		if ((skip & 8) == 0) choose(post, R.id.post_spichoose, "手机号");
		if ((skip & 16) == 0) type(post, R.id.post_contact, "13900009901");
	}

	/** Opens the chooser behind the button and taps the row showing label. */
	private static void choose(Activity post, int button, String label) {
		post.findViewById(button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView rows = (ListView) dialog.findViewById(R.id.post_listview);
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			// Each row view is itself a TextView, so its text is the label to match.
			if (((TextView) row).getText().toString().equals(label)) {
				rows.performItemClick(row, i, i);
				// Picking a row must also close the dialog.
				assertFalse(dialog.isShowing());
				return;
			}
		}
		// Fails with the missing label when no row shows it.
		throw new AssertionError("no choice " + label);
	}

	private static void type(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
