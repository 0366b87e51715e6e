/*
 * Module news list that uses news/GetNewsList with mid as the id and a null third argument.
 */
package net.dravator.temp.fragment;

/**
 * 一个模块的新闻列表。
 */
public class WorldNewsFragment extends ExposureFragment {

	public WorldNewsFragment() {
	}

	public WorldNewsFragment(String mid) {
		super("news/GetNewsList", mid, null);
	}
}
