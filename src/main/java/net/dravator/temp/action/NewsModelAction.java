/*
 * Pages through a list whose rows BaseAction parses into NewsModel.
 */
package net.dravator.temp.action;

import android.content.Context;

import net.dravator.temp.bean.NewsModel;

/**
 * 新闻列表
 */
public class NewsModelAction extends BaseAction {

	public NewsModelAction(Context context) {
		super(context, NewsModel.class);
	}
}
