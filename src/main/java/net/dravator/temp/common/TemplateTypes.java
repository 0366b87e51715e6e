/*
 * Maps a template type to the fragment that shows it, and opens TemplateActivity for a column or a
 * news item. Both skip methods pass type, id, link and title through open as intent extras.
 * TemplateActivity turns those extras back into a fragment with getFragment, and BaseActivity
 * turns the title into the screen title.
 */
package net.dravator.temp.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.activity.TemplateActivity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.fragment.ExposureFragment;
import net.dravator.temp.fragment.HomeFragment;
import net.dravator.temp.fragment.ListWithAdvFragment;
import net.dravator.temp.fragment.VideoGroupFragment;
import net.dravator.temp.fragment.WangShiGroupFragment;
import net.dravator.temp.fragment.WapFragment;

/**
 * 模板类型（ShowLinkedModel.type）与页面的对应。
 */
public class TemplateTypes {
	/** 首页 */
	public static final int HOME = 1;
	/** 新闻列表（曝光） */
	public static final int NEWS_LIST = 2;
	/** 网页 */
	public static final int WAP = 3;
	/** 带广告的列表（旅游） */
	public static final int LIST_WITH_ADV = 4;
	/** 视频 */
	public static final int VIDEO_GROUP = 5;
	/** 往事 */
	public static final int WANGSHI_GROUP = 6;

	public static Fragment getFragment(int type, String id, String link) {
		// Each type uses only part of the input: WAP needs link, the list types need id, and HOME
		// and WANGSHI_GROUP need neither.
		switch (type) {
		case HOME:
			return new HomeFragment();
		case NEWS_LIST:
			// The type is passed as a string, so a news list gets "2" here.
			return new ExposureFragment("news/GetNewsList", id, String.valueOf(type));
		case WAP:
			return new WapFragment(link);
		case LIST_WITH_ADV:
			return new ListWithAdvFragment(id);
		case VIDEO_GROUP:
			return new VideoGroupFragment(id);
		case WANGSHI_GROUP:
			return new WangShiGroupFragment();
		default:
			// Unknown types give null; both callers in HomeActivity and TemplateActivity check for
			// it and add no fragment.
			return null;
		}
	}

	public static void skipToTemplate(Context context, ShowLinkedModel showLinkedModel, int from) {
		open(context, showLinkedModel.getType(), String.valueOf(showLinkedModel.getId()), showLinkedModel.getLink(),
				showLinkedModel.getTitle());
	}

	/**
	 * 新闻详情：用网页打开新闻的链接。
	 */
	public static void skipToDetail(Context context, NewsModel newsModel) {
		// Example: a news item with id 15 opens TemplateActivity with type 3, id "15" and its
		// link, so a WapFragment shows that link.
		open(context, WAP, String.valueOf(newsModel.getId()), newsModel.getLink(), newsModel.getTitle());
	}

	private static void open(Context context, int type, String id, String link, String title) {
		Bundle bundle = new Bundle();
		// These keys must match what TemplateActivity and BaseActivity read back.
		bundle.putInt("type", type);
		bundle.putString("id", id);
		bundle.putString("link", link);
		bundle.putString("title", title);
		BaseActivity.launcher(context, TemplateActivity.class, bundle);
	}
}
