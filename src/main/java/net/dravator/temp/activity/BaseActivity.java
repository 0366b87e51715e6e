/*
 * Base for the app's screens. onCreate applies an optional title extra, and launcher builds and
 * starts the intent that carries it.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

	/**
	 * 打开一个页面，bundle 里的 title 作为页面标题。
	 */
	public static void launcher(Context context, Class<?> cla, Bundle bundle) {
		Intent intent = new Intent(context, cla);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (!(context instanceof Activity)) {
			// Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
			// an Activity, such as the application.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			setTitle(title);
		}
	}
}
