/*
 * Builds the home list in one request to news/GetHomeNews, flattening each module into a
 * ShowLinkedModel followed by its NewsModel entries.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.HttpRequestHelper;

/**
 * 首页：一个列表，每个模块后面跟着它的新闻。
 */
public class HomeNewsAction extends BaseAction {

	public HomeNewsAction(Context context) {
		super(context, ShowLinkedModel.class);
	}

	@Override
	protected Object loadData(HashMap<String, Object> params) {
		// The params from BaseAction, including pageIndex, are not sent, so every call makes the
		// same request.
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "news/GetHomeNews");
		JSONArray shows = HttpRequestHelper.getJSONArray(requestParams);
		if (shows == null) {
			return null;
		}
		try {
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < shows.length(); i++) {
				JSONObject show = shows.getJSONObject(i);
				list.add(HttpRequestHelper.toBean(show, ShowLinkedModel.class));
				// Example: module A with news a1 and a2, and module B with no news key, give [A,
				// a1, a2, B]. optJSONArray returns null for the missing key, which skips the inner
				// loop.
				JSONArray news = show.optJSONArray("news");
				for (int j = 0; news != null && j < news.length(); j++) {
					list.add(HttpRequestHelper.toBean(news.getJSONObject(j), NewsModel.class));
				}
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}
}
