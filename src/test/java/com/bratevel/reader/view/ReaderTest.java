/*
 * Robolectric end-to-end tests that drive MainActivity against the ReaderServer stub. The stub is
 * started once per JVM by reflection, with stubs/data as its folder. Helpers save a login, start
 * the activity, find the current content view and poll with waitFor. waitFor sleeps and idles the
 * main looper, so messages that background threads post are delivered. Each test resets the
 * refresh flag and the server URL, because several tests change them. The tests cover
 * registration, form checks, the recommended list and its cache, account detail and logout, the
 * about popup, cover download and pull-to-retry of subscriptions.
 */
package com.bratevel.reader.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.bratevel.reader.*;
import com.bratevel.reader.download.ImageDownloader;
import com.bratevel.reader.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.nio.file.*;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	/**
	 * Static, so the server, which binds a fixed port, is started only once for all tests in the
	 * JVM.
	 */
	private static boolean serverStarted;

	@Before
	public void setUp() throws Exception {
		if (!serverStarted) {
			// Looked up by name because ReaderServer is in the default package, which cannot be
			// imported. The Object cast passes the array as the single argument rather than as
			// varargs.
			Class.forName("ReaderServer").getMethod("main", String[].class).invoke(null, (Object) new String[] {"stubs/data"});
			serverStarted = true;
		}
		AppConfig.needRefresh = true;
		AppConfig.serverUrl = "http://127.0.0.1:8087/";
	}

	private static MainActivity start(String account) {
		// A null account removes the stored name, so start(null) begins logged out. setup runs
		// onCreate through onResume.
		UserPreferences.saveUser(RuntimeEnvironment.getApplication(), account, "secret1", null);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static View shown(MainActivity activity) {
		// The content frame holds the view last passed to setContentView.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static SettingView showSettings(MainActivity activity) {
		// Item 0 is the only menu item, and it shows settings.
		shadowOf(activity).clickMenuItem(0);
		return (SettingView) shown(activity);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 250 rounds of 20 ms, about 5 seconds. Idling runs the messages that threads
		// posted to the main looper.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition never held.
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Confirm is its own argument so the mismatch case can be tested.
	 */
	private static void fill(RegisterView view, String account, String password, String confirm, String email) {
		view.accountInput.setText(account);
		view.passwordInput.setText(password);
		view.confirmInput.setText(confirm);
		view.emailInput.setText(email);
		view.registerButton.performClick();
	}

	private static void register(MainActivity activity, String account) throws InterruptedException {
		// The email is built from the account, which the account-detail test later expects back.
		fill((RegisterView) shown(activity), account, "secret1", "secret1", account + "@mail.org");
		waitFor(() -> shown(activity) instanceof SubscibeView);
		assertEquals(account, UserPreferences.getLoginUser(activity).getName());
	}

	private static void assertOpened(MainActivity activity, String link) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(link, intent.getDataString());
	}

	@Test
	public void startWithNobodyLoggedInThenRegisterLandsOnTheList() throws Exception {
		MainActivity activity = start(null);
		// Starting logged out shows the log-in prompt toast.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		register(activity, "alice01");
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals("个人账户", text(showSettings(activity).findViewById(R.id.setting_account)));
	}

	@Test
	public void invalidInputToastsAndStartsNoRegistration() {
		RegisterView view = (RegisterView) shown(start(null));
		// Each line is account|password|email|expected toast, and the password fills both password
		// fields. split keeps empty leading and middle fields, so the first line tests an empty
		// account and the fifth an empty password.
		for (String line : new String[] {"|secret1|a@b|账号不能为空", "ab c|secret1|a@b|账号不能有空格", "ab|secret1|a@b|账号必须在3~12字符之间",
				"ab#c|secret1|a@b|账号不能含有非法字符", "abcd||a@b|密码不能为空", "abcd|12345|a@b|密码长度不能少于6个字符", "abcd|secret1|ab|您输入的Email格式不对"}) {
			String[] input = line.split("\\|");
			fill(view, input[0], input[1], input[1], input[2]);
			assertEquals(input[3], ShadowToast.getTextOfLatestToast());
			// The button stays enabled after each rejected input.
			assertTrue(view.registerButton.isEnabled());
		}
		fill(view, "abcd", "secret1", "secret2", "a@b");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// On a mismatch, only the confirm field is cleared.
		assertEquals("secret1", text(view.passwordInput));
		assertEquals("", text(view.confirmInput));
	}

	@Test
	public void recommendedListLoadsFiltersByTabAndOpensLinks() throws Exception {
		MainActivity activity = start(null);
		SettingView view = showSettings(activity);
		waitFor(() -> view.listContainer.getChildCount() == 2);
		// The cached json must match the stub's recommend file as text.
		assertEquals(new String(Files.readAllBytes(Paths.get("stubs/data/recommend")), "UTF-8"), FileUtil.readFile(AppConfig.getDataDir() + "/json"));
		assertTrue(view.findViewById(R.id.setting_online).isSelected());
		// The local tab then shows a single row whose click opens that item's link.
		view.findViewById(R.id.setting_local).performClick();
		assertEquals("红楼梦", text(view.listContainer.findViewById(R.id.item_name)));
		view.listContainer.getChildAt(0).performClick();
		assertOpened(activity, "https://example.org/3");
	}

	@Test
	public void accountDetailLogoutThenARepeatedAccountIsRefusedAndANewOneRegisters() throws Exception {
		MainActivity activity = start(null);
		register(activity, "carol01");
		SettingView view = showSettings(activity);
		view.findViewById(R.id.setting_account).performClick();
		// An empty loading text means SettingUiHandler has filled the fields.
		waitFor(() -> view.loadingText.length() == 0);
		assertEquals("账号：carol01", text(view.nameText));
		assertEquals("Email：carol01@mail.org", text(view.emailText));
		assertEquals("等级：1", text(view.levelText));
		// Logout is on the dialog that the account click opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.login_dialog_logout).performClick();
		assertEquals("登        录", text(view.findViewById(R.id.setting_account)));
		assertNull(UserPreferences.getLoginUser(activity));
		view.findViewById(R.id.setting_logo).performClick();
		RegisterView registerView = (RegisterView) shown(activity);
		// The stub keeps registered users in memory, so this account is refused and the login
		// stays cleared.
		fill(registerView, "carol01", "secret1", "secret1", "c@mail.org");
		// The button coming back enabled shows that the reply was handled.
		waitFor(() -> registerView.registerButton.isEnabled());
		assertEquals("账号已存在", text(registerView.statusText));
		assertNull(UserPreferences.getLoginUser(activity));
		register(activity, "dave01");
	}

	@Test
	public void aboutShowsAndLogoAndLoggedOutAccountReachTheActivity() {
		MainActivity activity = start(null);
		SettingView view = showSettings(activity);
		view.findViewById(R.id.setting_about).performClick();
		// Robolectric records the last popup created; this checks that it is showing.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		view.findViewById(R.id.setting_account).performClick();
		assertTrue(shown(activity) instanceof RegisterView);
		showSettings(activity);
		// Reset so the toast checked next can only come from the logo click, not from start.
		ShadowToast.reset();
		view.findViewById(R.id.setting_logo).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void coverIsStoredAtItsPathAndCalledBackOnTheMainThread() throws Exception {
		String path = AppConfig.getDataDir() + "/cover";
		boolean[] onMainThread = {false};
		// The callback records whether it ran on the main looper; waitFor idles that looper to
		// deliver it.
		new ImageDownloader().download("http://127.0.0.1:8087/covers/1.png", path, (url, bitmap) -> onMainThread[0] = Looper.myLooper() == Looper.getMainLooper());
		waitFor(() -> onMainThread[0]);
		// The saved file must match the served cover byte for byte.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/covers/1.png")), Files.readAllBytes(Paths.get(path)));
	}

	@Test
	public void aFailedSubscriptionLoadShowsItsMessageThenAPullLoadsTheListAndRowsOpen() throws Exception {
		// Port 1 refuses connections, so the first load fails.
		AppConfig.serverUrl = "http://127.0.0.1:1/";
		MainActivity activity = start("reader");
		SubscibeView view = (SubscibeView) shown(activity);
		waitFor(() -> view.listView.isEnabled());
		assertEquals("加载失败，下拉重试", text(view.loadingText));
		assertEquals(0, view.adapter.getCount());
		AppConfig.serverUrl = "http://127.0.0.1:8087/";
		// The URL is restored first, so the reload succeeds. Down at y 9 and up at y 300 is a
		// 291-pixel pull from the top, over the 100 needed.
		view.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9, 9, 0));
		view.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 9, 300, 0));
		waitFor(() -> view.adapter.getCount() == 2);
		assertFalse(AppConfig.needRefresh);
		// getView is called directly to check both text fields of the second row.
		View row = view.adapter.getView(1, null, view.listView);
		assertEquals("聊斋志异", text(row.findViewById(R.id.item_name)));
		assertEquals("短篇小说集", text(row.findViewById(R.id.item_intro)));
		assertEquals(View.GONE, view.loadingText.getVisibility());
		// Position 1 goes to the adapter's click listener, which opens that item's link.
		view.listView.performItemClick(null, 1, 0);
		assertOpened(activity, "https://example.org/5");
	}
}
