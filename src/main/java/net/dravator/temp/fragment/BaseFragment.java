/*
 * Base for list screens. initXListView wires the XListView and alert view from the layout.
 * Pull-to-refresh or load-more sets isRefresh and then calls onLoadData, which subclasses override
 * to fetch. Subclasses read isRefresh there to choose between the first page and the next one.
 */
package net.dravator.temp.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UINotDataView;
import net.dravator.temp.view.XListView;
import net.dravator.zsna.activity.R;

/**
 * 列表页面的基类：下拉刷新取第一页（isRefresh 为 true），加载更多取下一页。
 */
public class BaseFragment extends Fragment implements AdapterView.OnItemClickListener {
	protected XListView listView;
	protected UINotDataView uiNotDataView;
	protected UIAlertView alertView;
	protected boolean isRefresh;

	public void initXListView(View view) {
		// The layout must contain views with ids listView and alertView; initNotDataView looks up
		// uiNotDataView separately.
		listView = (XListView) view.findViewById(R.id.listView);
		alertView = (UIAlertView) view.findViewById(R.id.alertView);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				startRefresh();
			}

			@Override
			public void onLoadMore() {
				// Set before onLoadData so the override sees a load-more.
				isRefresh = false;
				onLoadData();
			}
		});
	}

	public void initNotDataView(View view) {
		uiNotDataView = (UINotDataView) view.findViewById(R.id.uiNotDataView);
	}

	public void setAdater(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void startRefresh() {
		// Set before onLoadData, as in onLoadMore, so the override sees a refresh.
		isRefresh = true;
		listView.startRefresh();
		onLoadData();
	}

	public void stopRefresh() {
		listView.stopRefresh();
	}

	public void showLoadMore(boolean show) {
		listView.showLoadMore(show);
	}

	/**
	 * 适配器里没有一行数据时为 true，调用处据此显示空视图。
	 */
	public boolean hasData(Adapter adapter) {
		return adapter.getCount() == 0;
	}

	public void onLoadData() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
