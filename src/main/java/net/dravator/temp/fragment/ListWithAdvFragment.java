/*
 * Shows a list of linked entries for one id, with an ad slider as the list header. The slider
 * loads its own ads through the doInBackground callback, using the TravelFlash key, and sends taps
 * back through callback. onActivityCreated wires the adapter and slider and then starts the list
 * load. The load runs only while the adapter is empty. The first non-empty result replaces the
 * list and turns pull-to-refresh off. Pausing and resuming stop and restart the slider's playback.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.chinainternetthings.utils.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.adapter.CityAdapter;
import net.dravator.temp.adv.LargeSlideControl;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.zsna.activity.R;

/**
 * 旅游活动
 * 
 * 
 */
public class ListWithAdvFragment extends BaseFragment implements View.OnClickListener,
		LargeSlideControl.CallBackRequestWebDataListener, LargeSlideControl.CallBackViewPagerOnclickListener {
	private static final String tag = "ListWithAdvActivity";
	private ShowLinkedModelAction itemsAction;
	private LargeSlideControl advLargeSlideControl;
	private CityAdapter tourAdvAdapter;
	private String id;

	public ListWithAdvFragment() {
	}

	/**
	 * The id also goes into the arguments, which is where onCreateView reads it back, so a rebuilt
	 * fragment keeps the same id.
	 */
	public ListWithAdvFragment(String id) {
		this.id = id;
		Bundle args = new Bundle();
		args.putString("id", id);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Needs arguments to be set, as the one-argument constructor does, because getArguments()
		// is used without a null check.
		id = getArguments().getString("id");
		View view = inflater.inflate(R.layout.list_with_adv_layout, null);
		super.initXListView(view);
		super.initNotDataView(view);
		View headView = inflater.inflate(R.layout.advert_list_layout, null);
		advLargeSlideControl = (LargeSlideControl) headView.findViewById(R.id.adv);
		// The header height is three fifths of the width minus 40, with integer division applied
		// first: a width of 720 gives 720/5 = 144, times 3 = 432, minus 40 = 392.
		int height = App.getInstance().getWight() / 5 * 3 - 40;
		advLargeSlideControl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
		listView.addXHeadView(headView, false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The header takes list position 0, so list position 1 maps to adapter item 0.
				if (tourAdvAdapter.getItem(position - 1) != null) {
					ShowLinkedModel showModel = tourAdvAdapter.getItem(position - 1);
					TemplateTypes.skipToTemplate(getActivity(), showModel, 1);
				}
			}
		});
		// Load-more is off from the start, because each response replaces the whole list.
		showLoadMore(false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		tourAdvAdapter = new CityAdapter(getActivity());
		setAdater(tourAdvAdapter);
		// Both listeners are set before execute, so the slider can call doInBackground and
		// callback from its first run.
		advLargeSlideControl.setCallBackRequestWebDataListener(this);
		advLargeSlideControl.setViewPagerOnclickListener(this);
		advLargeSlideControl.execute();
		// initData runs before loadData, so itemsAction exists before any load request reaches
		// onLoadData.
		initData();
		loadData();
	}

	private void initData() {
		itemsAction = new ShowLinkedModelAction(getActivity());
		itemsAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = itemsAction.getData();
				if (object != null) {
					@SuppressWarnings("unchecked")
					List allItem = (ArrayList<Object>) object;
					if (allItem != null && allItem.size() != 0) {
						tourAdvAdapter.clear();
						// A non-empty result replaces the list, and pull-to-refresh is then turned
						// off, so later loads come only from loadData.
						tourAdvAdapter.addList(allItem, true);
						listView.setPullRefreshEnable(false);
						uiNotDataView.gone();
					}
				} else {
					// With no data, the empty view is shown when hasData returns true for the
					// adapter.
					if (hasData(tourAdvAdapter)) {
						uiNotDataView.show();
					}
				}
				// The header is shown after every response, whether or not it had data.
				listView.showHeadView();
			}
		});
	}

	public void loadData() {
		// A load starts only while the adapter exists and is empty, so calling loadData again
		// after a successful load does nothing.
		if (tourAdvAdapter != null && tourAdvAdapter.getCount() == 0) {
			startRefresh();
		}
	}

	@Override
	public void onLoadData() {
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "General/GetShowById");
		requestParams.put("id", id);
		// The needimg value of 1 is sent with the id to GetShowById.
		requestParams.put("needimg", "1");
		itemsAction.setRequestParams(requestParams);
		itemsAction.execute(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The slider's automatic playback stops while the fragment is paused and restarts in
		// onResume.
		advLargeSlideControl.executeStopPlay();
	}

	@Override
	public void onResume() {
		super.onResume();
		advLargeSlideControl.executeStartPlay();
	}

	@Override
	public void onClick(View v) {
	}

	// 点击广告
	@Override
	public void callback(int position) {
		// The position comes from the slider and indexes its own ad list. Each ad is cast to
		// ShowLinkedModel before it opens its template.
		List<Object> items = advLargeSlideControl.getAlAdvertinfos();
		if (items != null && items.size() > 0) {
			ShowLinkedModel showModel = (ShowLinkedModel) items.get(position);
			TemplateTypes.skipToTemplate(getActivity(), showModel, 1);
		}
	}

	@Override
	public List<ShowLinkedModel> doInBackground() {
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "General/GetShowByKey");
		requestParams.put("key", "TravelFlash");
		return HttpRequestHelper.getShowLinkedModelList(requestParams);
	}

	@Override
	public void onPostExecute() {
	}
}
