/*
 * Robolectric tests of the list screens, fed by the stub HTTP server that the class starts once
 * before any test. The screens are HomeActivity's exposure and travel menu items, and
 * TemplateActivity opened on a list type. openMenuItem starts HomeActivity, clicks a left-menu
 * cell and waits for its content. list finds that content's ListView, waitForRows runs the main
 * looper until a given row count arrives, and drag sends a down, move and up touch sequence.
 * Requests finish on real threads, so checks that wait for loaded data go through
 * StubServer.idleUntil instead of a single looper idle.
 */
package net.dravator.temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import net.dravator.temp.activity.HomeActivity;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.activity.ShootUploadActivity;
import net.dravator.temp.activity.TemplateActivity;
import net.dravator.temp.adv.LargeSlideControl;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.zsna.activity.R;

/** The exposure news list and the travel list with adverts. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

	/**
	 * Runs once per class, before any test; StubServer.start returns at once when something
	 * already listens on the port, so test classes can share one server.
	 */
	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** Opens the menu item at position in HomeActivity's content. */
	static ActivityController<HomeActivity> openMenuItem(int position) throws Exception {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
		HomeActivity activity = HomeActivityTest.startHome(controller);
		((GridView) activity.findViewById(R.id.leftMenu)).performItemClick(null, position, position);
		HomeActivityTest.content(activity);
		// The controller is returned rather than the activity, so callers can drive the lifecycle
		// later, as the travel test does with pause.
		return controller;
	}

	/**
	 * The lookup is scoped to content_frame, where the menu item's content is placed; the recreate
	 * test instead searches the whole TemplateActivity.
	 */
	static ListView list(HomeActivity activity) {
		return (ListView) activity.findViewById(R.id.content_frame).findViewById(R.id.listView);
	}

	static void waitForRows(final ListView list, final int rows) throws Exception {
		// The adapter counts two views that are not rows: position 0 and the footer after the last
		// row. With 15 rows the count is 17 and the footer sits at position 16; an empty list
		// counts 2.
		StubServer.idleUntil(() -> list.getAdapter().getCount() - 2 == rows);
	}

	static void drag(View view, float fromY, float toY) {
		// All three events share one down time at x 50; the move comes 50 ms and the up 100 ms
		// after it. A toY larger than fromY moves the finger down the screen, which pulls the list
		// from its top; the reverse moves it up.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	@Test
	public void exposureListPagesRefreshesAndOpensDetail() throws Exception {
		// Menu position 1 opens the exposure news list, whose first page holds 15 rows.
		HomeActivity activity = openMenuItem(1).get();
		ListView list = list(activity);
		waitForRows(list, 15);
		// Position 16 is the footer for 15 rows; its child 0 is the load-more control, which must
		// be visible after the first page.
		View footer = ((ViewGroup) list.getAdapter().getView(16, null, list)).getChildAt(0);
		assertEquals(View.VISIBLE, footer.getVisibility());
		// The click loads the next page: two more rows arrive (17 in all), and the load-more
		// control is then hidden.
		footer.performClick();
		waitForRows(list, 17);
		assertEquals(View.GONE, footer.getVisibility());

		// A pull from y 10 to 400 refreshes: the list goes back to the first page of 15 rows and
		// the load-more control shows again.
		drag(list, 10, 400);
		waitForRows(list, 15);
		assertEquals(View.VISIBLE, footer.getVisibility());

		// Position 1 is the first row after the non-row view at 0; its click must start the detail
		// screen with that row's link in the "link" extra.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://localhost:8089/page/news/101", detail.getStringExtra("link"));
	}

	@Test
	public void anEmptyModuleShowsTheEmptyView() throws Exception {
		HomeActivity activity = HomeActivityTest.startHome(Robolectric.buildActivity(HomeActivity.class));
		// The menu item is built by hand from JSON (id 99, type 2) and passed to onItemChange,
		// skipping the menu grid; the test passes only if the stub server's answer for that id
		// leads to the no-data view.
		activity.onItemChange(HttpRequestHelper.toBean(new JSONObject("{\"id\":99,\"type\":2}"), ShowLinkedModel.class));
		HomeActivityTest.content(activity);
		final View notData = activity.findViewById(R.id.content_frame).findViewById(R.id.uiNotDataView);
		// The wait fails once idleUntil's 10 second limit is reached.
		StubServer.idleUntil(() -> notData.getVisibility() == View.VISIBLE);
	}

	@Test
	public void recreatedListsLoadTheirModuleAgain() throws Exception {
		// Each list type is opened with its own type number, as a string, for id, so the two
		// modules ask the stub server for different ids.
		for (int type : new int[] { TemplateTypes.NEWS_LIST, TemplateTypes.LIST_WITH_ADV }) {
			Intent intent = new Intent(UIApplication.application, TemplateActivity.class).putExtra("type", type)
					.putExtra("id", String.valueOf(type));
			// After setup, recreate destroys and rebuilds the activity, so the row count below is
			// reached only if the rebuilt activity requests its module again.
			Activity activity = Robolectric.buildActivity(TemplateActivity.class, intent).setup().recreate().get();
			// News lists expect 15 rows, lists with adverts 3.
			waitForRows((ListView) activity.findViewById(R.id.listView), type == TemplateTypes.NEWS_LIST ? 15 : 3);
		}
	}

	@Test
	public void withoutNetworkNoRequestIsSentAndTheAlertShows() throws Exception {
		HomeActivity activity = HomeActivityTest.startHome(Robolectric.buildActivity(HomeActivity.class));
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network is set before the menu click, so the screen is offline when it starts
		// loading.
		shadowOf(manager).setActiveNetworkInfo(null);
		((GridView) activity.findViewById(R.id.leftMenu)).performItemClick(null, 1, 1);
		HomeActivityTest.content(activity);
		View content = activity.findViewById(R.id.content_frame);
		assertEquals(View.VISIBLE, content.findViewById(R.id.alertView).getVisibility());
		assertEquals(View.VISIBLE, content.findViewById(R.id.uiNotDataView).getVisibility());
		// The sleep and the idle give any request that was sent time to come back and be posted; a
		// count of 2 then means zero rows, so nothing filled the list.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list(activity).getAdapter().getCount());
	}

	@Test
	public void uploadButtonAsksToLogInOrOpensTheUploadScreen() throws Exception {
		HomeActivity activity = openMenuItem(1).get();
		View upload = activity.findViewById(R.id.uploadCameraView);
		// With no user model, the click shows the login toast and starts LoginActivity instead of
		// the upload screen.
		upload.performClick();
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Once a user model exists, the same button starts ShootUploadActivity with the exposure
		// title, isExposure true and mid "2".
		UIApplication.getInstance().setUserModel(new UserModel(5, 1));
		upload.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShootUploadActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("我要曝光", intent.getStringExtra("title"));
		assertTrue(intent.getBooleanExtra("isExposure", false));
		assertEquals("2", intent.getStringExtra("mid"));
	}

	@Test
	public void uploadButtonShowsScrollingDownAndHidesScrollingUp() throws Exception {
		HomeActivity activity = openMenuItem(1).get();
		ListView list = list(activity);
		waitForRows(list, 15);
		View upload = activity.findViewById(R.id.uploadCameraView);
		// Moving the finger up 200 pixels hides the upload button at once, with no looper idle;
		// moving it back down shows it again.
		drag(list, 300, 100);
		assertEquals(View.GONE, upload.getVisibility());
		drag(list, 100, 300);
		assertEquals(View.VISIBLE, upload.getVisibility());
	}

	@Test
	public void travelListShowsAdvertsThatAutoplayAndRowsThatOpenTemplates() throws Exception {
		// Menu position 3 opens the travel list with adverts: 3 rows, one list header and a slide
		// of 3 adverts. The slide fills through its own wait.
		ActivityController<HomeActivity> controller = openMenuItem(3);
		HomeActivity activity = controller.get();
		ListView list = list(activity);
		waitForRows(list, 3);
		final LargeSlideControl adverts = (LargeSlideControl) activity.findViewById(R.id.adv);
		StubServer.idleUntil(() -> adverts.getAdapter() != null && adverts.getAdapter().getCount() == 3);
		assertEquals(1, list.getHeaderViewsCount());
		assertEquals(View.VISIBLE, adverts.getVisibility());

		// Three seconds of looper time advance the slide once, to item 1. After pause, six more
		// seconds leave it at 1, so autoplay stops while the activity is paused.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, adverts.getCurrentItem());
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(1, adverts.getCurrentItem());

		// Clicking the slide's first child must start the screen with that advert's link.
		adverts.getChildAt(0).performClick();
		Intent advert = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://localhost:8089/page/adv/41", advert.getStringExtra("link"));
		// With one header view at position 0, position 2 is the second row, and its click carries
		// that row's travel link.
		list.performItemClick(null, 2, 0);
		assertEquals("http://localhost:8089/page/travel/52", shadowOf(activity).getNextStartedActivity().getStringExtra("link"));

		drag(list, 10, 400); // pull-to-refresh is off once the rows loaded
		shadowOf(Looper.getMainLooper()).idle();
		// Position 0, child 0 is the pull indicator, which must still be gone after the pull and a
		// looper idle.
		assertEquals(View.GONE, ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).getVisibility());
	}
}
