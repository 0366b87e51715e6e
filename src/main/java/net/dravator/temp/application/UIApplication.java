/*
 * Process-wide state. The instance is stored in a static field in onCreate for code without a
 * Context, and the image loader is set up once. It also holds the signed-in user, a key-value map
 * and a network check. The user and the map live only in memory and are lost when the process
 * ends.
 */
package net.dravator.temp.application;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;

import net.dravator.temp.bean.UserModel;

public class UIApplication extends Application {
	/**
	 * Set in onCreate; read by getInstance, ToastView, HttpRequestHelper and SharedPreferencesDao.
	 */
	public static UIApplication application;
	private UserModel userModel;
	private HashMap<String, Object> params = new HashMap<String, Object>();

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		// The guard keeps init of the ImageLoader singleton to a single call.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
	}

	public static UIApplication getInstance() {
		return application;
	}

	/**
	 * 当前登录用户，未登录为 null
	 */
	public UserModel getUserModel() {
		return userModel;
	}

	public void setUserModel(UserModel userModel) {
		this.userModel = userModel;
	}

	public boolean isHasNetWork() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when there is no active network, which gives false.
		return info != null && info.isConnected();
	}

	public Object getParam(String key) {
		return params.get(key);
	}

	public void setParam(String key, Object value) {
		params.put(key, value);
	}
}
