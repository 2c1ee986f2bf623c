/*
 * Drives the account screens end to end under Robolectric, against the server that
 * Screens.standIn() provides. The screens covered are Loader's routing, registration by SMS code
 * in MobileRegisteredActivity, nickname and password in MobileRegisteredpaw, and log in through
 * HomeLoginActivity. Tests tap real views and then poll with Screens.waitFor until the app's
 * asynchronous requests answer. They check toasts, the next started activity, values kept in
 * SaveConts, and what the server holds as read back through the app's own Task call in login().
 * Some tests swap the static request URLs on MobileRegisteredActivity or VerificationCode so the
 * app reaches a server that answers differently.
 */
package com.ralrinia.ui;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.core.content.SaveConts;
import com.core.newcom.ICallBack;
import com.core.newcom.Response;
import com.core.newcom.Task;
import com.example.communityservice.R;
import com.example.communityservice.Screens;
import com.example.communityservice.standin.StandInServer;
import com.sun.net.httpserver.HttpServer;
import com.talviro.entity.ResidentEntity;
import com.valravo.api.VerificationCode;
import com.valravo.listener.UcsReason;
import com.valravo.listener.VerificationCodeListener;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Splash routing, registration by SMS code, nickname and password, log in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	@Before
	public void setUp() {
		// Called before every test so the app's requests have a server to reach.
		Screens.standIn();
	}

	@Test
	public void loaderSendsFirstStartToRegistrationAndLaterOnesWithAPhoneToLogin() {
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24; // as an app for Android 7 or newer
		assertEquals(MobileRegisteredActivity.class.getName(), routeOfLoader());
		// A second start with no phone saved still goes to registration. Only after updatePhone
		// does Loader route to HomeLoginActivity.
		assertEquals("no phone saved yet", MobileRegisteredActivity.class.getName(), routeOfLoader());
		SaveConts.updatePhone("13900007000", RuntimeEnvironment.getApplication());
		assertEquals(HomeLoginActivity.class.getName(), routeOfLoader());
	}

	@Test
	public void registersANewPhoneByTheSmsCode() {
		String phone = "13900007001";
		MobileRegisteredActivity screen = askCode(phone);
		// StandInServer.lastCode gives the code the server issued for this phone, so the test
		// enters exactly what was sent.
		type(screen, R.id.inputyanzhengma, StandInServer.lastCode(phone));
		screen.findViewById(R.id.registeryes).performClick();
		// Confirming answers asynchronously. peek leaves the intent in place for Screens.next to
		// take.
		Screens.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Screens.next(screen, MobileRegisteredpaw.class);
		assertEquals(phone, SaveConts.getPhone(screen));
		// No log line under the VERIFICATION_CODE tag may contain the phone or the code that was
		// sent.
		for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("VERIFICATION_CODE"))
			assertFalse(log.msg, log.msg.contains(phone) || log.msg.contains(StandInServer.lastCode(phone)));
	}

	@Test
	public void registrationRefusesARegisteredPhoneAndAWrongCode() {
		MobileRegisteredActivity taken = Robolectric.setupActivity(MobileRegisteredActivity.class);
		// This phone is already registered on the server; it logs in with 123456 in later tests.
		// The request is refused with a toast and no code is recorded for it.
		type(taken, R.id.inputphonenumbs, "13800000001");
		taken.findViewById(R.id.getyanzhengma).performClick();
		Screens.waitFor(() -> "电话号码，已经被注册过，请您直接登录或换手机号码".equals(ShadowToast.getTextOfLatestToast()));
		assertNull("no code sent", StandInServer.lastCode("13800000001"));

		String phone = "13900007002";
		MobileRegisteredActivity screen = askCode(phone);
		// Enters whichever of 000000 and 111111 differs from the issued code, so the entry is
		// wrong whatever code was drawn.
		type(screen, R.id.inputyanzhengma, StandInServer.lastCode(phone).equals("000000") ? "111111" : "000000");
		screen.findViewById(R.id.registeryes).performClick();
		// The wrong-code message must come back through Screens.closedWith, and no next screen may
		// have been started.
		assertEquals("验证码错误", Screens.closedWith());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void registrationCanAskAgainAfterAFailedRequestAndConfirmingEarlyIsRefused() {
		MobileRegisteredActivity screen = Robolectric.setupActivity(MobileRegisteredActivity.class);
		type(screen, R.id.inputyanzhengma, "123456");
		screen.findViewById(R.id.registeryes).performClick();
		// Confirming before any code was asked for must end in the request-failed message.
		assertEquals("no code asked yet", "请求失败", Screens.closedWith());

		String regUrl = MobileRegisteredActivity.RegUrl;
		MobileRegisteredActivity.RegUrl = Screens.standIn() + "requestverify.do"; // answers result 5: no sign
		type(screen, R.id.inputphonenumbs, "13900007006");
		screen.findViewById(R.id.getyanzhengma).performClick();
		// Requiring the toast count to reach two keeps the wait from passing on a matching toast
		// shown before this tap.
		Screens.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()) && ShadowToast.shownToastCount() == 2);
		// With RegUrl restored, the same screen must succeed on a second tap, so one failed
		// request does not block asking again.
		MobileRegisteredActivity.RegUrl = regUrl;
		screen.findViewById(R.id.getyanzhengma).performClick();
		Screens.waitFor(() -> "已发送，注意查收！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aCodeByVoiceSavesThePhoneTooAndEveryValueArrivesWhole() throws Exception {
		// A ConcurrentHashMap because the handler writes from the HttpServer's thread while the
		// test thread reads.
		Map<String, String> query = new ConcurrentHashMap<String, String>();
		// Port 0 lets the system pick a free port, which is read back below to build the URL.
		HttpServer voice = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		voice.createContext("/", ex -> {
			for (String kv : ex.getRequestURI().getRawQuery().split("&"))
				query.put(URLDecoder.decode(kv.split("=", 2)[0], UTF_8), URLDecoder.decode(kv.split("=", 2)[1], UTF_8));
			byte[] out = "{\"result\":0,\"verfiytype\":2,\"sign\":\"s\"}".getBytes(UTF_8);
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		voice.start();
		try {
			// Points VerificationCode at this server. askCode then goes through it, and the phone
			// must still end up saved in SaveConts.
			VerificationCode.RequestVerifyUrl = "http://127.0.0.1:" + voice.getAddress().getPort() + "/requestverify.do";
			assertEquals("13900007007", SaveConts.getPhone(askCode("13900007007")));

			List<Integer> reasons = new ArrayList<Integer>();
			VerificationCode.getVerificationCode(Robolectric.setupActivity(Activity.class), "a+b&c", "sid 1", "appid", "社区 服务#1", 60, 1,
					"13900007008", (type, reason) -> reasons.add(reason.getReason()));
			// The handler fills the map before it writes its response, so once the listener has
			// been called the query values are in place.
			Screens.waitFor(() -> !reasons.isEmpty());
			assertEquals("a+b&c", query.get("sign"));
			assertEquals("sid 1", query.get("sid"));
			assertEquals("社区 服务#1", query.get("appName"));
		} finally {
			// stop(0) closes at once without waiting for open exchanges.
			voice.stop(0);
		}
	}

	@Test
	public void verificationCodeRefusesBadInputBeforeAnyCall() {
		List<Integer> reasons = new ArrayList<Integer>();
		VerificationCodeListener listener = new VerificationCodeListener() {
			@Override
			public void onVerificationCode(int type, UcsReason reason) {
				reasons.add(reason.getReason());
			}
		};
		Activity context = Robolectric.setupActivity(Activity.class);
		// Three calls are each refused for one bad input: the phone number, an empty sid, and an
		// empty first value for doVerificationCode.
		VerificationCode.getVerificationCode(context, "s", "sid", "appid", "app", 60, 1, "1290000700", listener);
		VerificationCode.getVerificationCode(context, "s", "", "appid", "app", 60, 1, "13900007003", listener);
		VerificationCode.doVerificationCode(context, "", "123456", "sid", "appid", listener);
		// No wait comes before this check, so the three reasons must reach the listener
		// synchronously and in call order.
		assertEquals(List.of(300253, 300251, 300257), reasons);
	}

	@Test
	public void savesTheResidentThenOpensTheSelector() {
		SaveConts.updatePhone("13900007004", RuntimeEnvironment.getApplication());
		MobileRegisteredpaw screen = Robolectric.setupActivity(MobileRegisteredpaw.class);
		// MobileRegisteredpaw takes the phone from SaveConts, which was set just before the screen
		// was built.
		fillPaw(screen, "小王", "pw7004", "pw7004");
		Screens.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(SelectorActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// Reads the resident back through the app's own login call to show the server stored the
		// nickname with this phone and password.
		assertEquals("小王", ((ResidentEntity) login("13900007004", "pw7004")).getName());
	}

	@Test
	public void nicknameAndPasswordsAreRefusedWhenEmptyOrUnequal() {
		SaveConts.updatePhone("13800000001", RuntimeEnvironment.getApplication());
		MobileRegisteredpaw taken = Robolectric.setupActivity(MobileRegisteredpaw.class);
		fillPaw(taken, "小张", "pw", "pw");
		// A phone that is already registered makes the save fail even with a valid form.
		assertEquals("a registered phone", "提交失败，请重试！", Screens.closedWith());
		assertNull(shadowOf(taken).getNextStartedActivity());

		SaveConts.updatePhone("13900007005", RuntimeEnvironment.getApplication());
		MobileRegisteredpaw screen = Robolectric.setupActivity(MobileRegisteredpaw.class);
		fillPaw(screen, "", "pw7005", "pw7005");
		assertEquals("昵称不可为空！", ShadowToast.getTextOfLatestToast());
		fillPaw(screen, "小李", "pw7005", "pw7006");
		assertEquals("两次输入的密码不同，请重新输入！", ShadowToast.getTextOfLatestToast());
		// Runs any work left pending on the main looper, so a start caused by either refused
		// submit would show up in the null check.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(screen).getNextStartedActivity());
		// login() returns null when the response carries no Data, which shows that neither refused
		// form was saved.
		assertNull("nothing saved", login("13900007005", "pw7005"));
	}

	@Test
	public void logsInStoresSenderAndDistrictAndRemembersTheFields() {
		HomeLoginActivity screen = Robolectric.setupActivity(HomeLoginActivity.class);
		type(screen, R.id.homelogin_phone, "13800000001");
		type(screen, R.id.homelogin_pwd, "123456");
		// Ticking both boxes before logging in makes the screen remember the phone and the
		// password.
		screen.findViewById(R.id.login_rphone).performClick();
		screen.findViewById(R.id.login_rpwd).performClick();
		screen.findViewById(R.id.home_login).performClick();
		Screens.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(HomeActivitiy.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// The sender and district are the values the server's login answer gives for this phone.
		assertEquals(1, SaveConts.getsender(screen));
		assertEquals(101, SaveConts.getgetCommunityID(screen));
		assertEquals("13800000001", SaveConts.getPhone(screen));

		// A fresh screen must fill both fields and both ticks from what the last login stored.
		HomeLoginActivity again = Robolectric.setupActivity(HomeLoginActivity.class);
		assertEquals("13800000001", ((EditText) again.findViewById(R.id.homelogin_phone)).getText().toString());
		assertEquals("123456", ((EditText) again.findViewById(R.id.homelogin_pwd)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.login_rphone)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.login_rpwd)).isChecked());

		// Unticking remember-password and logging in again leaves only the phone filled in on the
		// next screen.
		again.findViewById(R.id.login_rpwd).performClick();
		again.findViewById(R.id.home_login).performClick();
		HomeLoginActivity phoneOnly = Robolectric.setupActivity(HomeLoginActivity.class);
		assertEquals("13800000001", ((EditText) phoneOnly.findViewById(R.id.homelogin_phone)).getText().toString());
		assertEquals("", ((EditText) phoneOnly.findViewById(R.id.homelogin_pwd)).getText().toString());
		assertTrue(((CheckBox) phoneOnly.findViewById(R.id.login_rphone)).isChecked());
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPassword() {
		HomeLoginActivity screen = Robolectric.setupActivity(HomeLoginActivity.class);
		screen.findViewById(R.id.home_login).performClick();
		assertEquals("请输入用户名和密码!", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.homelogin_phone, "13800000001");
		type(screen, R.id.homelogin_pwd, "654321");
		screen.findViewById(R.id.home_login).performClick();
		Screens.waitFor(() -> "用户名和密码或密码错误!".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(screen).getNextStartedActivity());
		// Robolectric gives each test a fresh application, so 0 here means the failed login stored
		// no sender.
		assertEquals(0, SaveConts.getsender(screen));
	}

	/** Starts Loader, lets its 100 ms delay pass, and gives the screen it routed to. */
	private static String routeOfLoader() {
		Loader loader = Robolectric.setupActivity(Loader.class);
		// Advancing exactly 100 ms runs Loader's delayed routing. The started intent is then
		// taken, and Loader must have finished itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(loader).getNextStartedActivity();
		assertTrue(loader.isFinishing());
		return next.getComponent().getClassName();
	}

	/** Types the phone, taps getyanzhengma and waits until the code has been sent. */
	private static MobileRegisteredActivity askCode(String phone) {
		MobileRegisteredActivity screen = Robolectric.setupActivity(MobileRegisteredActivity.class);
		type(screen, R.id.inputphonenumbs, phone);
		screen.findViewById(R.id.getyanzhengma).performClick();
		Screens.waitFor(() -> "已发送，注意查收！".equals(ShadowToast.getTextOfLatestToast()));
		return screen;
	}

	private static void fillPaw(MobileRegisteredpaw screen, String name, String pwd, String pwd1) {
		type(screen, R.id.edit_name, name);
		type(screen, R.id.edit_pwd, pwd);
		type(screen, R.id.edit_pwd1, pwd1);
		screen.findViewById(R.id.btn_yes).performClick();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The resident the app's own SystemSet/ResidentLogin call gets for phone and password, or null. */
	private static Object login(String phone, String password) {
		// got[1] holds the Response so the wait ends even when Data is null. got[0] is what the
		// method returns.
		Object[] got = new Object[2];
		Task task = new Task();
		task.setControlName("SystemSet");
		task.setMethodName("ResidentLogin");
		task.SetParameter("phone", phone);
		task.SetParameter("password", password);
		task.ReturnType = ResidentEntity.class;
		task.RegistCallBack(new ICallBack() {
			@Override
			public void RequestCallBack(Response response) {
				got[0] = response.Data;
				got[1] = response;
			}
		});
		task.Run();
		// The callback may arrive after Run returns, so the method polls until got[1] is set.
		Screens.waitFor(() -> got[1] != null);
		return got[0];
	}
}
