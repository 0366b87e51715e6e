/*
 * Video entry filled by toBean; only the video URL has a getter.
 */
package net.dravator.temp.bean;

/**
 * 视频
 */
public class VideoModel {
	private int id;
	private String title;
	private String imgUrl;
	private String videoUrl;

	public String getVideoUrl() {
		return videoUrl;
	}
}
