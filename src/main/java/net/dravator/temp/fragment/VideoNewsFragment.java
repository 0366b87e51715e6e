/*
 * Shows a paged, pull-to-refresh list of videos for one category id and plays a tapped video. init
 * builds the row adapter, wires the result listener of VideoModelAction and calls loadData, which
 * starts a refresh only when the list is empty. The request itself is built in onLoadData, which
 * asks for pages of 15 items of category mid. When a result comes back, onPostExecute stops the
 * refresh indicator, replaces or appends rows depending on isRefresh, and sets the load-more
 * footer and the empty-data view.
 */
package net.dravator.temp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.VideoModelAction;
import net.dravator.temp.adapter.VideoAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.VideoModel;
import net.dravator.temp.help.VideoPlayerHelper;
import net.dravator.zsna.activity.R;

/**
 * @ClassName: VideoNewsFragment
 */
@SuppressLint("ValidFragment")
public class VideoNewsFragment extends BaseFragment {
	private VideoModelAction videoAction;
	private VideoAdapter videoAdapter;
	/**
	 * Category id sent as the mid request parameter; empty until the constructor or the arguments
	 * bundle sets it.
	 */
	String mid = "";

	/**
	 * <p>
	 * Title: VideoNewsFragment
	 * </p>
	 * <p>
	 * Description:视频新闻列表(默认加载)
	 * </p>
	 */
	public VideoNewsFragment() {

	}

	/**
	 * <p>
	 * Title: VideoNewsFragment
	 * </p>
	 * <p>
	 * Description:构造器
	 * </p>
	 * 
	 * @param id
	 *            标题类型（新闻分类）ID
	 */
	public VideoNewsFragment(String id) {
		// Kept in the arguments as well, so onCreateView finds the id again after the fragment is
		// re-created with the empty constructor.
		this.mid = id;
		Bundle args = new Bundle();
		args.putString("mid", id);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (getArguments() != null) {
			mid = getArguments().getString("mid");
		}
		View view = inflater.inflate(R.layout.news_page_item_layout, null);
		super.initXListView(view);// 加入列表控件
		super.initNotDataView(view);// 数据为空、网络错误的时候，显示的文字
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();

	}

	/**
	 * 
	 * Title: init
	 * <p>
	 * Description:视频数据加载
	 * 
	 */
	public void init() {
		// Binds each row's image view and title view to the imgUrl and title properties of
		// VideoModel; the two arrays are matched by index, so their order must stay the same.
		videoAdapter = new VideoAdapter(getActivity(),
				R.layout.news_video_item_layout, new int[] {
						R.id.ivNewsVideoImg, R.id.tvNewsTitle },
				VideoModel.class, new String[] {"imgUrl", "title" });
		setAdater(videoAdapter);
		videoAction = new VideoModelAction(getActivity());
		videoAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {

				int size = 0;
				// The refresh indicator is stopped first, so it ends whether or not data came
				// back.
				stopRefresh();
				Object object = videoAction.getData();
				ArrayList<VideoModel> data = null;
				if (object != null) {
					data = (ArrayList<VideoModel>) object;
					if (data != null) {
						size = data.size();
						if (size > 0) {
							// On a refresh the old rows are cleared before the new page is added;
							// otherwise the page is appended. An empty page leaves the rows as
							// they are.
							if (isRefresh) {
								videoAdapter.clear();
							}
							videoAdapter.addAll(data, true);
						}
					}
					uiNotDataView.gone();
					// The number of rows in this page is passed to hasNextPage to decide whether
					// the load-more footer stays visible; the null-reply branch below always hides
					// it.
					showLoadMore(videoAction.hasNextPage(size));
				} else {
					showLoadMore(false);
					// The empty-data view is shown only on a refresh with a null reply, and only
					// when hasData returns true for the adapter.
					if (isRefresh) {
						if (hasData(videoAdapter)) {
							uiNotDataView.show();
						}
					}
				}
			}
		});

		loadData();
	}

	/**
	 * 
	 * Title: loadData
	 * <p>
	 * Description:视频新闻的加载
	 * 
	 */
	public void loadData() {
		// 第一次加载且没有数据的时候，就强制刷新
		if (videoAdapter != null && videoAdapter.getCount() == 0) {
			startRefresh();
		}
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "video/Getvideolist");
		// Page size is fixed at 15 and sent as text like the other parameters; execute receives
		// isRefresh, the same flag onPostExecute reads to choose between clearing and appending.
		requestParams.put("pageSize", "15");
		requestParams.put("mid", mid);
		videoAction.setRequestParams(requestParams);
		videoAction.execute(isRefresh);
		// The request is sent whatever the connectivity; this check only chooses between hiding
		// the empty view and showing the network-error alert.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// The minus one shifts the list position past one leading row, so click position 1 maps to
		// adapter item 0.
		VideoModel entity = videoAdapter.getItem(position - 1);
		VideoPlayerHelper.palyVideo(entity.getVideoUrl(), this.getActivity(),
				alertView);

	}
}
