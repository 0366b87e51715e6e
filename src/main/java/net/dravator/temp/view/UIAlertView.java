/*
 * A centered text view that shows an icon above a message and hides itself two seconds later.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 短暂显示的提示：图标加文字，两秒后隐藏。
 */
public class UIAlertView extends TextView {
	private Runnable hide = new Runnable() {

		@Override
		public void run() {
			setVisibility(GONE);
		}
	};

	public UIAlertView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void show(int drawable, int text) {
		setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
		setText(text);
		setVisibility(VISIBLE);
		// Removing any pending hide before posting a new one makes each show restart the full two
		// seconds, so the alert does not vanish early.
		removeCallbacks(hide);
		postDelayed(hide, 2000);
	}
}
