/*
 * Runs the side menu grid. It loads the menu entries once with the Jiugongge key and shows only
 * the entries whose vip value is 0. The full result is cached in the application under menuItems.
 * When the fragment comes back after a pause, onResume rebuilds the grid from that cache or from
 * the non-vip list, depending on the current user's level. A tap on an entry goes to the
 * ItemChangeListener and then calls showContent on the activity's menu.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.activity.HomeActivity;
import net.dravator.temp.adapter.LeftMenuAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.zsna.activity.R;

public class LeftMenuFragment extends Fragment implements View.OnClickListener {

    public LeftMenuFragment() {
	}
    
    /**
     * Receives the entry chosen in the grid. It must be set before the first tap, since the click
     * handler calls it without checking.
     */
    public static interface ItemChangeListener {

    	public void onItemChange(ShowLinkedModel showLinkedModel);

	}

	private GridView leftMenu;
	private HomeActivity homeActivity;
	private LeftMenuAdapter menuAdapter;
	private ShowLinkedModelAction leftMenuAction;
	private ItemChangeListener itemChangeListener;
	/**
	 * Stays false until the first onPause, so the first onResume leaves the grid to the initial
	 * load.
	 */
	private boolean isPause = false;
	/**
	 * Holds only the vip-0 entries of the last load and is refilled by initNoVipList.
	 */
	private List noVipList = new ArrayList();

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		homeActivity = (HomeActivity) getActivity();
		View view = inflater.inflate(R.layout.left_menu_layout, null);
		leftMenu = (GridView) view.findViewById(R.id.leftMenu);
		return view;
	}

	@Override
	public void onResume() {
		if (isPause) {
			menuAdapter.clear();
			if (UIApplication.getInstance().getUserModel() != null) {
				UserModel user = UIApplication.getInstance().getUserModel();
				// A user with level 2 sees the full cached list. Other users, and users who are
				// not logged in, see only the non-vip entries.
				if (user.getLevel() == 2) {
					List homeItems = (List) UIApplication.application.getParam("menuItems");
					// If the cache is missing or empty, the grid stays cleared for this resume.
					if (homeItems != null && homeItems.size() > 0) {
						menuAdapter.addList(homeItems);
					}
				} else {
					menuAdapter.addList(noVipList);
				}
			} else {
				menuAdapter.addList(noVipList);
			}
			// This line is reached only after a pause, because menuAdapter is not created until
			// onActivityCreated.
			menuAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		menuAdapter = new LeftMenuAdapter(getActivity());
		leftMenu.setAdapter(menuAdapter);
		leftMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ShowLinkedModel model = (ShowLinkedModel) parent.getAdapter().getItem(position);
				itemChangeListener.onItemChange(model);
				homeActivity.menu.showContent();
			}
		});
		leftMenuAction = new ShowLinkedModelAction(getActivity());
		leftMenuAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = leftMenuAction.getData();
				if (object != null) {
					@SuppressWarnings("unchecked")
					List allItem = (ArrayList<Object>) object;
					// An empty result leaves the grid and the cache as they were.
					if (allItem != null && allItem.size() != 0) {
						// The full list is cached for onResume, while the grid first shows only
						// the non-vip entries, whatever the user's level.
						UIApplication.application.setParam("menuItems", allItem);
						initNoVipList(allItem);
						menuAdapter.clear();
						menuAdapter.addList(noVipList);
						menuAdapter.notifyDataSetChanged();
					}
				}
			}
		});
		onLoadData();
	}

	public void onLoadData() {
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		// The request asks for the entries stored under the Jiugongge key, and execute(true) runs
		// it as a refresh.
		requestParams.put("action", "General/GetShowByKey");
		requestParams.put("key", "Jiugongge");
		leftMenuAction.setRequestParams(requestParams);
		leftMenuAction.execute(true);
	}

	public void setItemChangeListener(ItemChangeListener itemChangeListener) {
		this.itemChangeListener = itemChangeListener;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Only ShowLinkedModel entries with vip 0 are added. Other types are skipped, and the list is
	 * rebuilt on each load.
	 */
	public void initNoVipList(List itemList) {
		noVipList.clear();
		for (Object item : itemList) {
			if (item instanceof ShowLinkedModel) {
				ShowLinkedModel model = (ShowLinkedModel) item;
				if (model.getVip() == 0) {
					noVipList.add(model);
				}
			}
		}
	}

	@Override
	public void onPause() {
		// Marks that a pause happened, so the next onResume rebuilds the grid for the current
		// user.
		isPause = true;
		super.onPause();
	}
}
