/*
 * A ListView that adds one fixed header and one fixed footer, neither selectable. The header holds
 * a hidden refresh tip plus any views from addXHeadView, and the footer holds a hidden load-more
 * tip. The touch handler remembers the press position so it can report each vertical move's
 * direction and, on release, decide whether to request a refresh. Callers show and hide the tips
 * themselves through startRefresh, stopRefresh and showLoadMore. Every event is still returned
 * through ListView's own handling, so normal scrolling keeps working.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import net.dravator.zsna.activity.R;

/**
 * 列表：自带一个头（下拉刷新提示和 addXHeadView 加入的视图），所以列表位置 = 数据下标 + 1；
 * 在顶部下拉松手刷新，底部“加载更多”点一下取下一页；手指上下滑动时报告方向。
 */
public class XListView extends ListView {
	/**
	 * Pixels the finger must travel downward between press and release, with the header position
	 * first visible, to count as a pull to refresh.
	 */
	private static final int PULL_DISTANCE = 150;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private LinearLayout headLayout;
	private TextView refreshView;
	private TextView loadMoreView;
	/**
	 * Must be set before the load-more tip is tapped or a qualifying pull is released, since both
	 * call it without a null check.
	 */
	private IXListViewListener xListViewListener;
	private TitleBarAnimView.ScrollOrientationListener scrollOrientationListener;
	private boolean pullRefreshEnable = true;
	private float downY;
	private float lastY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headLayout = new LinearLayout(context);
		headLayout.setOrientation(LinearLayout.VERTICAL);
		refreshView = createTip(R.string.refreshing);
		headLayout.addView(refreshView);
		// The header takes list position 0, so data row n sits at position n + 1, and the footer
		// takes the last position.
		addHeaderView(headLayout, null, false);
		LinearLayout footLayout = new LinearLayout(context);
		loadMoreView = createTip(R.string.load_more);
		loadMoreView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				xListViewListener.onLoadMore();
			}
		});
		footLayout.addView(loadMoreView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addFooterView(footLayout, null, false);
	}

	private TextView createTip(int text) {
		TextView tip = new TextView(getContext());
		tip.setText(text);
		tip.setGravity(Gravity.CENTER);
		tip.setPadding(0, 20, 0, 20);
		tip.setVisibility(GONE);
		return tip;
	}

	public void setXListViewListener(IXListViewListener xListViewListener) {
		this.xListViewListener = xListViewListener;
	}

	public void setScrollOrientationListener(TitleBarAnimView.ScrollOrientationListener listener) {
		this.scrollOrientationListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		this.pullRefreshEnable = enable;
	}

	/**
	 * 把 view 放进列表头，show 为 false 时先隐藏，等 showHeadView 再显示。
	 */
	public void addXHeadView(View view, boolean show) {
		view.setVisibility(show ? VISIBLE : GONE);
		headLayout.addView(view);
	}

	public void showHeadView() {
		// Starts at 1 so the refresh tip, always child 0, stays under the control of startRefresh
		// and stopRefresh.
		for (int i = 1; i < headLayout.getChildCount(); i++) {
			headLayout.getChildAt(i).setVisibility(VISIBLE);
		}
	}

	public void startRefresh() {
		refreshView.setVisibility(VISIBLE);
	}

	public void stopRefresh() {
		refreshView.setVisibility(GONE);
	}

	public void showLoadMore(boolean show) {
		loadMoreView.setVisibility(show ? VISIBLE : GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			lastY = downY;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves with no vertical change report nothing; true means the finger went down the
			// screen since the previous event.
			if (scrollOrientationListener != null && ev.getY() != lastY) {
				scrollOrientationListener.orientation(ev.getY() > lastY);
			}
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Example: a press at y=100 released at y=260 gives 160 > 150 and calls onRefresh,
			// provided pulling is enabled and the header position is first visible. A release at
			// y=250 gives exactly 150 and does not. The refresh tip is not shown here; the
			// listener is expected to call startRefresh.
			if (pullRefreshEnable && getFirstVisiblePosition() == 0 && ev.getY() - downY > PULL_DISTANCE) {
				xListViewListener.onRefresh();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
