/*
 * Column entry filled by HttpRequestHelper.toBean. type selects the page through TemplateTypes,
 * and id and link travel to it as strings.
 */
package net.dravator.temp.bean;

/**
 * 栏目（菜单、广告、首页模块），字段名与接口的 JSON 键相同
 */
public class ShowLinkedModel {
	private int id;
	private String title;
	private String imgUrl;
	private String link;
	private int type;
	private int vip;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getLink() {
		return link;
	}

	public int getType() {
		return type;
	}

	public int getVip() {
		return vip;
	}
}
