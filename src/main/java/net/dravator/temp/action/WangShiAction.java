/*
 * Same NewsModel paging as NewsModelAction, kept as its own type.
 */
package net.dravator.temp.action;

import android.content.Context;

/**
 * 分类标题（模块）列表，与新闻列表同为 NewsModel
 */
public class WangShiAction extends NewsModelAction {

	public WangShiAction(Context context) {
		super(context);
	}
}
