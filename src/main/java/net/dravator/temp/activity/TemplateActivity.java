/*
 * Shows the fragment that TemplateTypes picks from the type, id and link extras, inside a bare
 * FrameLayout.
 */
package net.dravator.temp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import net.dravator.temp.common.TemplateTypes;
import net.dravator.zsna.activity.R;

/**
 * 按模板类型显示一个页面（extras: type, id, link, title）。
 */
public class TemplateActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		// Giving the frame the content_frame id lets the fragment transaction target it.
		frame.setId(R.id.content_frame);
		setContentView(frame);
		// A missing type extra defaults to 0, which matches no template, so only the title shows.
		Fragment fragment = TemplateTypes.getFragment(getIntent().getIntExtra("type", 0), getIntent().getStringExtra("id"),
				getIntent().getStringExtra("link"));
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
		}
	}
}
