/*
 * Tests HomeActivity end to end against StubServer, started once for the class. The tests cover
 * the home list of sections and news, the first-run guide, the no-network alert, the sliding menu
 * gestures, menu items that depend on the current user, and the fragment each menu position puts
 * into content_frame. startHome takes an activity through setup and waits for both the home list
 * and the menu to load. content flushes pending fragment transactions before reading the content
 * fragment. swipe sends a short down, move, up sequence.
 */
package net.dravator.temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import net.dravator.temp.activity.HomeActivity;
import net.dravator.temp.activity.TemplateActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.fragment.ExposureFragment;
import net.dravator.temp.fragment.HomeFragment;
import net.dravator.temp.fragment.ListWithAdvFragment;
import net.dravator.temp.fragment.VideoGroupFragment;
import net.dravator.temp.fragment.WangShiGroupFragment;
import net.dravator.temp.fragment.WapFragment;
import net.dravator.zsna.activity.R;

/** The home screen, the sliding menu and switching templates. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/**
	 * Waits until the list holds more than its header and footer and the menu has an entry, so
	 * callers see loaded data rather than empty adapters.
	 */
	static HomeActivity startHome(ActivityController<HomeActivity> controller) throws Exception {
		final HomeActivity activity = controller.setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.listView);
		final GridView menu = (GridView) activity.findViewById(R.id.leftMenu);
		StubServer.idleUntil(() -> list.getAdapter().getCount() > 2 && menu.getAdapter().getCount() > 0);
		return activity;
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	static Fragment content(HomeActivity activity) {
		// Menu clicks swap the fragment through a transaction that may still be pending; flushing
		// first makes findFragmentById return the new fragment.
		activity.getSupportFragmentManager().executePendingTransactions();
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/**
	 * Sends a down at fromX, one move to toX 50 ms later, and an up 100 ms later. y changes only
	 * from 200 to 205, so the gesture is almost purely horizontal.
	 */
	static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 205, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 205, 0));
	}

	@Test
	public void homeShowsSectionsAndNewsAndRowsOpenThem() throws Exception {
		HomeActivity activity = startHome(Robolectric.buildActivity(HomeActivity.class));
		ListView list = (ListView) activity.findViewById(R.id.listView);
		// header + 3 sections, each followed by its first 3 news + footer
		assertEquals(14, list.getAdapter().getCount());
		// Position 1 is the first section and position 2 its first news row.
		assertEquals("要闻", text(list.getAdapter().getView(1, null, list)));
		assertEquals("要闻第1条", text(list.getAdapter().getView(2, null, list)));

		list.getAdapter().getView(2, null, list).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(TemplateActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(TemplateTypes.WAP, detail.getIntExtra("type", 0));
		assertEquals("http://localhost:8089/page/news/118", detail.getStringExtra("link"));

		// Position 5 is the second section row (1 section, 2 to 4 its news, then 5). Tapping it
		// replaces the content with an ExposureFragment for module 12.
		list.getAdapter().getView(5, null, list).performClick();
		ExposureFragment module = (ExposureFragment) content(activity);
		assertEquals("12", module.getMid());
	}

	@Test
	public void guideShowsAfterTheFirstLoadOnlyAndATouchHidesIt() throws Exception {
		View guide = startHome(Robolectric.buildActivity(HomeActivity.class)).findViewById(R.id.homeFrameLayout);
		// The guide shows after the first load, and a touch hides it. A second HomeActivity built
		// in the same test keeps it gone, so its shown state outlives the first activity.
		assertEquals(View.VISIBLE, guide.getVisibility());
		long t = SystemClock.uptimeMillis();
		guide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(View.GONE, guide.getVisibility());

		View again = startHome(Robolectric.buildActivity(HomeActivity.class)).findViewById(R.id.homeFrameLayout);
		assertEquals(View.GONE, again.getVisibility());
	}

	@Test
	public void withoutNetworkTheAlertShows() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) UIApplication.application
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the alert shows network_error as soon as setup finishes,
		// without waiting on the server.
		shadowOf(manager).setActiveNetworkInfo(null);
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TextView alert = (TextView) activity.findViewById(R.id.alertView);
		assertEquals(View.VISIBLE, alert.getVisibility());
		assertEquals(activity.getString(R.string.network_error), alert.getText().toString());
	}

	@Test
	public void swipeOpensTheMenuAndAnItemSwitchesTheContentAndClosesIt() throws Exception {
		HomeActivity activity = startHome(Robolectric.buildActivity(HomeActivity.class));
		View menuFrame = activity.findViewById(R.id.menu_frame);
		// The menu starts INVISIBLE, and a rightward swipe from x=10 to x=200 makes it VISIBLE.
		assertEquals(View.INVISIBLE, menuFrame.getVisibility());
		swipe(activity.menu, 10, 200);
		assertEquals(View.VISIBLE, menuFrame.getVisibility());

		GridView grid = (GridView) activity.findViewById(R.id.leftMenu);
		assertEquals("旅游", text(grid.getAdapter().getView(3, null, grid)));
		// Choosing position 3 both swaps in a ListWithAdvFragment and closes the menu, leaving the
		// content frame visible.
		grid.performItemClick(null, 3, 3);
		assertTrue(content(activity) instanceof ListWithAdvFragment);
		assertEquals(View.INVISIBLE, menuFrame.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.content_frame).getVisibility());
	}

	@Test
	public void swipeOutsideWhatModeAndTouchModeAllowDoesNotOpenTheMenu() throws Exception {
		HomeActivity activity = startHome(Robolectric.buildActivity(HomeActivity.class));
		View menuFrame = activity.findViewById(R.id.menu_frame);
		swipe(activity.menu, 250, 10); // a left menu opens only to the right
		assertEquals(View.INVISIBLE, menuFrame.getVisibility());
		activity.menu.setTouchModeAbove(0); // margin: only from the left edge
		// With touch mode 0, the swipe from x=100 is refused while the one from x=5 opens the
		// menu, so x=5 falls inside the edge margin and x=100 does not.
		swipe(activity.menu, 100, 300);
		assertEquals(View.INVISIBLE, menuFrame.getVisibility());
		swipe(activity.menu, 5, 200);
		assertEquals(View.VISIBLE, menuFrame.getVisibility());
	}

	@Test
	public void menuHidesVipItemsAndShowsThemToALevelTwoUserAfterAResume() throws Exception {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
		GridView grid = (GridView) startHome(controller).findViewById(R.id.leftMenu);
		// Six entries with no user set, and still six after the first user model. The second user
		// model adds a seventh entry, 会员投票, at position 6. Each setUserModel is followed by
		// pause().resume(), which is where the test expects the menu to reflect the new user.
		assertEquals(6, grid.getAdapter().getCount());

		UIApplication.getInstance().setUserModel(new UserModel(8, 1));
		controller.pause().resume();
		assertEquals(6, grid.getAdapter().getCount());

		UIApplication.getInstance().setUserModel(new UserModel(9, 2));
		controller.pause().resume();
		assertEquals(7, grid.getAdapter().getCount());
		assertEquals("会员投票", text(grid.getAdapter().getView(6, null, grid)));
	}

	@Test
	public void eachTemplateTypeShowsItsFragment() throws Exception {
		HomeActivity activity = startHome(Robolectric.buildActivity(HomeActivity.class));
		GridView grid = (GridView) activity.findViewById(R.id.leftMenu);
		// The first six menu positions map to these fragment classes in order; clicking position i
		// must leave expected[i] in content_frame.
		Class<?>[] expected = { HomeFragment.class, ExposureFragment.class, WapFragment.class, ListWithAdvFragment.class,
				VideoGroupFragment.class, WangShiGroupFragment.class };
		for (int i = 0; i < expected.length; i++) {
			grid.performItemClick(null, i, i);
			assertEquals(expected[i], content(activity).getClass());
		}
	}
}
