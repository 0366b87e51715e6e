/*
 * Drives the video group and the WangShi group, opened from side menu positions 4 and 5 through
 * NewsListTest.openMenuItem. Each group shows a row of tabs above a ViewPager of lists. StubServer
 * is started once for the whole class. Each test waits for the pager's adapter before looking at
 * the tabs, and pageList waits for a page's list to fill. The checks cover tab titles and
 * selection, tabs and pager following each other, the intent a video row starts, and when the
 * alert appears instead of playback.
 */
package net.dravator.temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import net.dravator.horizontalControl.HorizontalSlidingControl;
import net.dravator.temp.activity.HomeActivity;
import net.dravator.zsna.activity.R;

/** The video group and the WangShi group, tabs over a pager. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/**
	 * The tab views are the children of the sliding control's first child.
	 */
	static ViewGroup tabs(HomeActivity activity) {
		return (ViewGroup) ((HorizontalSlidingControl) activity.findViewById(R.id.fragment_navigation)).getChildAt(0);
	}

	/**
	 * Polls until the pager's first child holds a list with exactly the requested number of data
	 * rows; getCount minus 2 removes the list's header and footer. The one-element array lets the
	 * lambda hand the found list back, since a lambda can only capture effectively final locals.
	 */
	static ListView pageList(final ViewPager pager, int rows) throws Exception {
		final ListView[] list = new ListView[1];
		StubServer.idleUntil(() -> {
			View page = pager.getChildCount() > 0 ? pager.getChildAt(0) : null;
			list[0] = page == null ? null : (ListView) page.findViewById(R.id.listView);
			return list[0] != null && list[0].getAdapter().getCount() - 2 == rows;
		});
		return list[0];
	}

	@Test
	public void videoGroupShowsTabsOverAPagerOfVideoListsAndARowPlaysItsVideo() throws Exception {
		HomeActivity activity = NewsListTest.openMenuItem(4).get();
		// The progress view is visible right after the group opens and gone once the pager has an
		// adapter.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.proloading).getVisibility());
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		StubServer.idleUntil(() -> pager.getAdapter() != null);
		assertEquals(View.GONE, activity.findViewById(R.id.proloading).getVisibility());
		assertEquals(3, tabs(activity).getChildCount());
		assertEquals("热点视频", ((TextView) tabs(activity).getChildAt(0)).getText().toString());
		assertTrue(tabs(activity).getChildAt(0).isSelected());

		ListView videos = pageList(pager, 4);
		// Registers an app for exactly this video intent, so VideoPlayerHelper finds a player and
		// starts it. List position 1 is the first video because position 0 is the header.
		Intent play = new Intent(Intent.ACTION_VIEW);
		play.setDataAndType(Uri.parse("http://localhost:8089/video/301.mp4"), "video/*");
		ResolveInfo player = new ResolveInfo();
		player.activityInfo = new ActivityInfo();
		player.activityInfo.packageName = "player";
		player.activityInfo.name = "Player";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(play, player);
		videos.performItemClick(videos.getChildAt(1), 1, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("video/*", started.getType());
		assertEquals("http://localhost:8089/video/301.mp4", started.getDataString());
	}

	@Test
	public void videoWithoutUrlOrWithoutPlayerShowsTheAlert() throws Exception {
		HomeActivity activity = NewsListTest.openMenuItem(4).get();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		StubServer.idleUntil(() -> pager.getAdapter() != null);
		ListView videos = pageList(pager, 4);
		TextView alert = (TextView) pager.getChildAt(0).findViewById(R.id.alertView);
		// Both rows take VideoPlayerHelper's alert branch. The alert is hidden before each click
		// so each assertion sees only the effect of that click.
		for (int row : new int[] { 2, 4 }) { // no app plays 302; 304 has no url
			alert.setVisibility(View.GONE);
			videos.performItemClick(videos.getChildAt(row), row, 0);
			assertEquals(View.VISIBLE, alert.getVisibility());
			assertEquals(activity.getString(R.string.video_error), alert.getText().toString());
		}
		// Neither click may have started an activity.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void tabsAndPagerStayInStepAndTheMenuOpensFullScreenOnlyOnTheFirstPage() throws Exception {
		HomeActivity activity = NewsListTest.openMenuItem(4).get();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		StubServer.idleUntil(() -> pager.getAdapter() != null);
		View menuFrame = activity.findViewById(R.id.menu_frame);

		// Clicking the third tab moves the pager to page 2. Setting the pager back to 0 must move
		// the selection back, so the link works in both directions.
		tabs(activity).getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(tabs(activity).getChildAt(2).isSelected());
		// The same swipe from x=100 to x=300 leaves the menu closed on page 2 but opens it on page
		// 0.
		HomeActivityTest.swipe(activity.menu, 100, 300);
		assertEquals(View.INVISIBLE, menuFrame.getVisibility());

		pager.setCurrentItem(0);
		assertTrue(tabs(activity).getChildAt(0).isSelected());
		assertFalse(tabs(activity).getChildAt(2).isSelected());
		HomeActivityTest.swipe(activity.menu, 100, 300);
		assertEquals(View.VISIBLE, menuFrame.getVisibility());
	}

	@Test
	public void wangShiGroupShowsItsModulesAsTabsEachAWorldNewsList() throws Exception {
		ActivityController<HomeActivity> controller = NewsListTest.openMenuItem(5);
		HomeActivity activity = controller.get();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		StubServer.idleUntil(() -> pager.getAdapter() != null);
		assertEquals(3, tabs(activity).getChildCount());
		assertEquals("旧闻", ((TextView) tabs(activity).getChildAt(1)).getText().toString());
		// Three data rows once the header and footer are removed; position 1 is the first news
		// row.
		ListView news = pageList(pager, 3);
		assertEquals("老照片第1条", ((TextView) news.getChildAt(1).findViewById(R.id.tvNewsTxt)).getText().toString());
		controller.recreate(); // the system makes the pages again
	}
}
