/*
 * News row. It has no setters, so values come only from HttpRequestHelper.toBean, and a missing
 * int key leaves 0.
 */
package net.dravator.temp.bean;

/**
 * 新闻，字段名与接口的 JSON 键相同
 */
public class NewsModel {
	private int id;
	private String title;
	private String description;
	private String imgUrl;
	private int newsType;
	private String link;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public int getNewsType() {
		return newsType;
	}

	public String getLink() {
		return link;
	}
}
