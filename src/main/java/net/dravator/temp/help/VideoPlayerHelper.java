package net.dravator.temp.help;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import net.dravator.temp.view.UIAlertView;
import net.dravator.zsna.activity.R;

public class VideoPlayerHelper {

	/**
	 * 交给本机的视频播放器；没有地址或没有能播放的应用时提示。
	 */
	public static void palyVideo(String url, Activity activity, UIAlertView alertView) {
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(url), "video/*");
			// A null result means no app handles this data and type, so the code falls through to
			// the alert instead of starting the intent.
			if (intent.resolveActivity(activity.getPackageManager()) != null) {
				activity.startActivity(intent);
				return;
			}
		}
		alertView.show(R.drawable.network_error, R.string.video_error);
	}
}
