/*
 * A plain text view whose show and gone methods only switch its visibility between VISIBLE and
 * GONE.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 列表没有数据时显示。
 */
public class UINotDataView extends TextView {

	public UINotDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void gone() {
		setVisibility(GONE);
	}
}
