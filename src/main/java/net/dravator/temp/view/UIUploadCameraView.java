/*
 * An image view that registers itself as its own click listener and passes each click on to the
 * ClickLisener given to setClickLisener. show and hiden switch it between visible and gone.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 上传按钮。
 */
public class UIUploadCameraView extends ImageView implements View.OnClickListener {

	public interface ClickLisener {
		void click();
	}

	private ClickLisener clickLisener;

	public UIUploadCameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setClickLisener(ClickLisener clickLisener) {
		this.clickLisener = clickLisener;
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hiden() {
		setVisibility(GONE);
	}

	@Override
	public void onClick(View v) {
		// A listener must be set before the first click, because this call has no null check.
		clickLisener.click();
	}
}
