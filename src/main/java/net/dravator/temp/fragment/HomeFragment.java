/*
 * Shows the home feed. On first use it also shows a one-time guide overlay that a touch dismisses.
 * init creates the adapter and HomeNewsAction, registers a listener that fills the list and then
 * runs homeLead, and starts the refresh. onLoadData always executes the action as a refresh, and
 * load-more stays off, so the feed is loaded as a single list.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.HomeNewsAction;
import net.dravator.temp.activity.HomeActivity;
import net.dravator.temp.adapter.HomeAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.zsna.activity.R;

/**
 * @declare 首页
 */
public class HomeFragment extends BaseFragment {
	private HomeAdapter homeAdapter;
	private HomeNewsAction homeNewsAction;
	private FrameLayout homeFrameLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_news_layout, null);
		homeFrameLayout = (FrameLayout) view.findViewById(R.id.homeFrameLayout);
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	public void init() {
		// The host must be a HomeActivity, because the adapter receives the activity through this
		// cast.
		homeAdapter = new HomeAdapter((HomeActivity) getActivity());
		setAdater(homeAdapter);
		homeNewsAction = new HomeNewsAction(getActivity());
		homeNewsAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = homeNewsAction.getData();
				if (object != null) {
					@SuppressWarnings("unchecked")
					ArrayList<Object> arrayList = (ArrayList<Object>) object;
					if (arrayList != null && arrayList.size() > 0) {
						// On a refresh, new items replace the old ones. Otherwise they are
						// appended.
						if (isRefresh) {
							homeAdapter.clear();
						}
						homeAdapter.addList(arrayList);
						homeAdapter.notifyDataSetChanged();
					}
					uiNotDataView.gone();
					stopRefresh();
					// Called after every response with data, so the guide check runs on each
					// successful load, not only the first.
					homeLead();
				} else {
					if (isRefresh) {
						if (hasData(homeAdapter)) {
							uiNotDataView.show();
						}
					}
					stopRefresh();
				}
				// Load-more is turned off after every response, so the feed never pages.
				showLoadMore(false);
			}
		});
		startRefresh();
	}

	/**
	 * 首页启动引导页面
	 * 
	 */
	public void homeLead() {
		// The stored flag is true once the guide has been shown, and then the overlay stays
		// hidden.
		boolean homeLead = SharedPreferencesDao.getHomeLead(getActivity());
		if (homeLead) {
			homeFrameLayout.setVisibility(View.GONE);
		} else {
			// A touch anywhere on the overlay hides it, and returning true keeps the touch from
			// reaching the views below.
			homeFrameLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					homeFrameLayout.setVisibility(View.GONE);
					return true;
				}
			});
			homeFrameLayout.setVisibility(View.VISIBLE);
			// The flag is saved as soon as the overlay appears, so a later homeLead call hides it
			// even if it was never touched.
			SharedPreferencesDao.saveHomeLead(getActivity(), true);
		}
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
		// The request is sent even without a network, after the error alert, and always as a
		// refresh.
		homeNewsAction.execute(true);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
