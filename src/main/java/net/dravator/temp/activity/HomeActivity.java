/*
 * Main screen. It lays out a SlidingMenu with a left menu fragment and the home content, then
 * swaps the content frame when a menu item is chosen. HomeAdapter also calls onItemChange directly
 * when a module heading is tapped.
 */
package net.dravator.temp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.fragment.HomeFragment;
import net.dravator.temp.fragment.LeftMenuFragment;
import net.dravator.zsna.activity.R;

/**
 * 主页面：左侧菜单，内容区默认是首页，点菜单项换成该项的模板。
 */
public class HomeActivity extends BaseActivity implements LeftMenuFragment.ItemChangeListener {
	public SlidingMenu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
		menu = (SlidingMenu) findViewById(R.id.slidingMenu);
		LeftMenuFragment leftMenuFragment = new LeftMenuFragment();
		leftMenuFragment.setItemChangeListener(this);
		// Both frames are filled in one transaction, so the menu and the home page appear
		// together.
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, leftMenuFragment)
				.replace(R.id.content_frame, new HomeFragment()).commit();
	}

	@Override
	public void onItemChange(ShowLinkedModel showLinkedModel) {
		Fragment fragment = TemplateTypes.getFragment(showLinkedModel.getType(), String.valueOf(showLinkedModel.getId()),
				showLinkedModel.getLink());
		// An unknown type makes getFragment return null, and the current content then stays.
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		}
	}
}
