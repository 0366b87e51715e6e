/*
 * Holds only the scroll-direction callback that XListView reports finger movement through.
 */
package net.dravator.temp.view;

public class TitleBarAnimView {

	/**
	 * 列表滑动方向：topToDown 为手指从上往下滑。
	 */
	public interface ScrollOrientationListener {
		void orientation(boolean topToDown);
	}
}
