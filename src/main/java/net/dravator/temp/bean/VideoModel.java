package net.dravator.temp.bean;

/**
 * 视频
 */
public class VideoModel {
	private int id;
	private String title;
	private String imgUrl;
	private String videoUrl;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}
}
