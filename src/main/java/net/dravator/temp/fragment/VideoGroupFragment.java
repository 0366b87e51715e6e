/*
 * Shows a row of category tabs above a swipeable pager, one page per category, for the parent
 * category id it is given. Once the host activity exists, initData puts the host's sliding menu
 * into left mode and asks the server for the child categories of that id. A non-empty reply is put
 * into one NavigationAdapter that both the tab strip and the pager's adapter read, so tab i and
 * page i always name the same entry. Tapping a tab moves the pager through selector, and swiping
 * the pager moves the tab strip and resets the sliding menu through ViewPageClickListener.
 */
package net.dravator.temp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.horizontalControl.HorizontalSlidingControl;
import net.dravator.horizontalControl.NavigationAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.WangShiAction;
import net.dravator.temp.activity.HomeActivity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.help.SlidingViewPagerHelp;
import net.dravator.zsna.activity.R;

/**
 * @ClassName: VideoGroupFragment
 * @Description: 疯狂视界_视频新闻
 * 
 */
@SuppressLint("ValidFragment")
public class VideoGroupFragment extends BaseFragment implements
		View.OnClickListener, HorizontalSlidingControl.onSelectorNavigationListener {
	/**
	 * Parent category id; the constructor sets it, and onCreateView re-reads it from the arguments
	 * bundle, which is the copy still there when the system re-creates the fragment with the empty
	 * constructor.
	 */
	private String id;
	ProgressBar proloading = null;
	HorizontalSlidingControl horizontalSlidingControl = null;
	NavigationAdapter navigationAdapter = null;
	ViewPager viewpager = null;
	private HomeActivity homeActivity;
	private WangShiAction horizontalAction;

	/**
	 * <p>
	 * Title: VideoGroupFragment
	 * </p>
	 * <p>
	 * Description:顶层分类加载（疯狂视界的标题分类）
	 * </p>
	 */
	public VideoGroupFragment() {
	}

	/**
	 * <p>
	 * Title: VideoGroupFragment
	 * </p>
	 * <p>
	 * Description:构造器
	 * </p>
	 */
	public VideoGroupFragment(String id) {
		// Kept in the field and in the arguments, so a fragment restored through the no-argument
		// constructor still finds the id in onCreateView.
		this.id = id;
		Bundle args = new Bundle();
		args.putString("id", id);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (getArguments() != null) {
			id = getArguments().getString("id");
		}
		View view = inflater.inflate(R.layout.news_group_layout, null);

		proloading = (ProgressBar) view.findViewById(R.id.proloading);
		horizontalSlidingControl = (HorizontalSlidingControl) view
				.findViewById(R.id.fragment_navigation);
		horizontalSlidingControl.setOnSelectorNavigationListener(this);
		viewpager = (ViewPager) view.findViewById(R.id.viewpager);
		viewpager.setOnPageChangeListener(new ViewPageClickListener());

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	/**
	 * 
	 * Title: initData
	 * <p>
	 * Description: 加载疯狂视界标题
	 * 
	 */
	private void initData() {
		navigationAdapter = new NavigationAdapter(getActivity());
		// The cast assumes HomeActivity hosts this fragment; its public menu field is what the
		// sliding-mode calls here and in ViewPageClickListener change.
		homeActivity = (HomeActivity) getActivity();
		homeActivity.menu.setMode(SlidingMenu.LEFT); // 滑动菜单显示的方向,0为只允许向左，1，只允许向右，2为两个方向都可以
		homeActivity.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		horizontalAction = new WangShiAction(getActivity());
		horizontalAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				proloading.setVisibility(View.VISIBLE);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				proloading.setVisibility(View.GONE);
				Object object = horizontalAction.getData();
				List<NewsModel> allItem = null;
				// A null or empty reply builds nothing and leaves the pager with no adapter. A
				// non-empty list must be set on navigationAdapter before the pager adapter is
				// made, because VideoFragmentAdapter reads that list for its count and pages.
				if (object != null) {
					allItem = (ArrayList<NewsModel>) object;
					if (allItem != null && allItem.size() != 0) {
						navigationAdapter.setNavs(allItem);
						horizontalSlidingControl.setNavigationAdapter(navigationAdapter);
						VideoFragmentAdapter adapter = new VideoFragmentAdapter(
								getChildFragmentManager());
						viewpager.setAdapter(adapter);
						viewpager.setCurrentItem(0);
					}
				}
			}
		});

		// Request parameters go to WangShiAction as a map; mid carries this fragment's id, so the
		// reply holds that category's children.
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "modilar/GetChildModilar");
		requestParams.put("mid", id);
		horizontalAction.setRequestParams(requestParams);
		horizontalAction.execute(true);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void selector(Object navigation, int position) {
		if (navigation != null) {
			viewpager.setCurrentItem(position);
		}
	}

	class VideoFragmentAdapter extends FragmentPagerAdapter {

		public VideoFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Page positions index the same list the tab strip shows; each page is a new
			// VideoNewsFragment for that entry's numeric id turned into text, so an entry with id
			// 12 gives a fragment built with "12".
			NewsModel entity = (NewsModel) navigationAdapter.getNavs().get(position);
			return new VideoNewsFragment(String.valueOf(entity.getId()));
		}

		@Override
		public int getCount() {
			// Reading the count from the tab adapter keeps the number of pages equal to the number
			// of tabs.
			return navigationAdapter.getNavs().size();
		}

	}

	public class ViewPageClickListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			// 这里的state 有三种状态，0,1,2
			// 其中在拖拽viewpage过程中，状态值变化依次是1,2,0

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			// Passes the new position and the total page count to SlidingViewPagerHelp so it can
			// reset the host's sliding-menu mode for that page.
			SlidingViewPagerHelp.resetSlidingMode(position, viewpager
					.getAdapter().getCount(), homeActivity.menu);

			// Keeps the tab strip in step when the user swipes instead of tapping a tab.
			horizontalSlidingControl.skipTo(position);

		}
	}

}
