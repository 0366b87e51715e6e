/*
 * Pages through a list whose rows BaseAction parses into VideoModel.
 */
package net.dravator.temp.action;

import android.content.Context;

import net.dravator.temp.bean.VideoModel;

/**
 * 视频列表
 */
public class VideoModelAction extends BaseAction {

	public VideoModelAction(Context context) {
		super(context, VideoModel.class);
	}
}
