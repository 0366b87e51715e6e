/*
 * Shows a paged news list for one module, with a floating upload button that opens the exposure
 * upload screen or, for users who are not logged in, the login screen. onCreateView builds the
 * views and restores the constructor values from the arguments bundle. onActivityCreated then
 * creates the adapter and the NewsModelAction and starts the first refresh. Each load goes through
 * onLoadData, which sends the request, and the task listener's onPostExecute, which fills the
 * adapter and switches the empty view and load-more footer. The isRefresh flag decides whether a
 * response replaces or extends the list.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.activity.ShootUploadActivity;
import net.dravator.temp.adapter.NewsModleAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.view.TitleBarAnimView;
import net.dravator.temp.view.UIUploadCameraView;
import net.dravator.zsna.activity.R;

public class ExposureFragment extends BaseFragment {
	private String action;
	private String mid;
	private String showModuleType;
	private NewsModleAdapter newsModleAdapter;
	private UIUploadCameraView uploadCameraView;
	private NewsModelAction newModelAction;

	public ExposureFragment() {
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	/**
	 * Values go both into fields and into the arguments bundle, because a fragment rebuilt through
	 * the no-arg constructor gets its data back only from the arguments.
	 */
	public ExposureFragment(String action, String mid, String showModuleType) {
		this.action = action;
		this.mid = mid;
		this.showModuleType = showModuleType;
		Bundle args = new Bundle();
		args.putString("action", action);
		args.putString("mid", mid);
		args.putString("moduleType", showModuleType);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When arguments exist they override the fields. A fragment made with the no-arg
		// constructor keeps whatever setMid stored.
		if (getArguments() != null) {
			action = getArguments().getString("action");
			mid = getArguments().getString("mid");
			showModuleType = getArguments().getString("moduleType");
		}
		View view = inflater.inflate(R.layout.news_page_item_layout, null);
		super.initXListView(view);
		super.initNotDataView(view);
		uploadCameraView = (UIUploadCameraView) view.findViewById(R.id.uploadCameraView);
		uploadCameraView.setVisibility(View.VISIBLE);
		uploadCameraView.setClickLisener(new UIUploadCameraView.ClickLisener() {

			@Override
			public void click() {
				// A null user model is treated as not logged in: the user gets a toast and the
				// login screen. Otherwise the upload screen opens with the exposure flag and the
				// current mid.
				if (UIApplication.application.getUserModel() == null) {
					ToastView.showToast("请先登录!");
					LoginActivity.launcher(getActivity());
				} else {
					Bundle eBundle = new Bundle();
					eBundle.putString("title", "我要曝光");
					eBundle.putBoolean("isExposure", true);
					eBundle.putString("mid", mid);
					ShootUploadActivity.launcher(getActivity(), ShootUploadActivity.class, eBundle);
				}
			}
		});
		// Scrolling down shows the upload button and scrolling up hides it, through
		// ListScrollListener.
		listView.setScrollOrientationListener(new ListScrollListener());
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	private void initData() {
		// Views and property names pair up by index: ivNewsImg shows imgUrl, tvNewsTxt shows title
		// and tvNewssummary shows description.
		newsModleAdapter = new NewsModleAdapter(getActivity(), R.layout.news_txt_item_layout, new int[] { R.id.ivNewsImg, R.id.tvNewsTxt,
				R.id.tvNewssummary }, NewsModel.class, new String[] { "imgUrl", "title", "description" });
		setAdater(newsModleAdapter);
		newModelAction = new NewsModelAction(getActivity());
		newModelAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// The refresh indicator stops before the result is checked, so it ends on success,
				// empty data and failure alike.
				stopRefresh();
				Object object = newModelAction.getData();
				if (object != null) {
					@SuppressWarnings("unchecked")
					ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) object;
					if (alNews != null && alNews.size() > 0) {
						// A refresh replaces the adapter contents. A load-more response is
						// appended after the items already shown.
						if (isRefresh) {
							newsModleAdapter.clear();
						}
						newsModleAdapter.addAll(alNews, true);
					}
					showLoadMore(newModelAction.hasNextPage(alNews.size()));
					uiNotDataView.gone();
				} else {
					if (isRefresh) {
						if (hasData(newsModleAdapter)) {
							uiNotDataView.show();
						}
					}
					showLoadMore(false);
				}
			}
		});
		// Runs only after the listener is registered, so the first response already has a handler.
		startRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		// Each request asks for 15 items, and execute receives isRefresh so the action can tell a
		// first page from a following one.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
			HashMap<String, Object> requestParams = new HashMap<String, Object>();
			requestParams.put("action", action);
			requestParams.put("pageSize", "15");
			requestParams.put("mid", mid);
			requestParams.put("moduleType", showModuleType);
			newModelAction.setRequestParams(requestParams);
			newModelAction.execute(isRefresh);
		} else {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			if (hasData(newsModleAdapter)) {
				uiNotDataView.show();
			}
		}
	}

	public class ListScrollListener implements TitleBarAnimView.ScrollOrientationListener {

		@Override
		public void orientation(boolean topToDown) {
			if (topToDown) {
				uploadCameraView.show();
			} else {
				uploadCameraView.hiden();
			}
		}

	}

	public UIUploadCameraView getUploadCameraView() {
		return uploadCameraView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		super.onItemClick(parent, v, position, id);
		if (newsModleAdapter != null) {
			// List positions are one ahead of adapter indices, so a tap at position 1 opens
			// adapter item 0.
			NewsModel newsModel = newsModleAdapter.getItem(position - 1);
			TemplateTypes.skipToDetail(v.getContext(), newsModel);
		}
	}
}
