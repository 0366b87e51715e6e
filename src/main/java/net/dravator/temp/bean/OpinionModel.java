/*
 * Question holding only a title, filled from JSON by field name.
 */
package net.dravator.temp.bean;

/**
 * 提问
 */
public class OpinionModel {
	private String title;

	public String getTitle() {
		return title;
	}
}
