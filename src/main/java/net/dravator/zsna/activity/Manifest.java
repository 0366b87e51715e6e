/*
 * Exposes a custom Android permission name as a compile-time string constant.
 */
package net.dravator.zsna.activity;

public final class Manifest {

	public static final class permission {
		/**
		 * 百度的定位的服务
		 */
		public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
	}
}
