/*
 * Adjusts the sliding menu's touch area to the pager page being shown.
 */
package net.dravator.temp.help;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingViewPagerHelp {

	/**
	 * 第一页整屏滑动都能打开菜单，其余页只有边缘可以，好让页面本身左右滑动。
	 */
	public static void resetSlidingMode(int position, int count, SlidingMenu menu) {
		// Example: page 0 gets TOUCHMODE_FULLSCREEN, and pages 1 and up get TOUCHMODE_MARGIN.
		menu.setTouchModeAbove(position == 0 ? SlidingMenu.TOUCHMODE_FULLSCREEN : SlidingMenu.TOUCHMODE_MARGIN);
	}
}
