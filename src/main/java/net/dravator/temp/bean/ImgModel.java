/*
 * Image entry whose fields HttpRequestHelper.toBean fills from matching JSON keys.
 */
package net.dravator.temp.bean;

/**
 * 图片
 */
public class ImgModel {
	private int id;
	private String title;
	private String imgUrl;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
