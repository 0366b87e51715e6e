/*
 * Pages through a list whose rows BaseAction parses into ShowLinkedModel.
 */
package net.dravator.temp.action;

import android.content.Context;

import net.dravator.temp.bean.ShowLinkedModel;

/**
 * 栏目列表
 */
public class ShowLinkedModelAction extends BaseAction {

	public ShowLinkedModelAction(Context context) {
		super(context, ShowLinkedModel.class);
	}
}
