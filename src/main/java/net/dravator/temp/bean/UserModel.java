/*
 * Immutable signed-in user. It has no no-arg constructor, so toBean cannot build it.
 */
package net.dravator.temp.bean;

/**
 * 登录用户
 */
public class UserModel {
	private int userId;
	private int level;

	public UserModel(int userId, int level) {
		this.userId = userId;
		this.level = level;
	}

	public int getUserId() {
		return userId;
	}

	public int getLevel() {
		return level;
	}
}
