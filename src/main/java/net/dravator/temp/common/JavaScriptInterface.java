/*
 * Bridge object for a WebView page. Its callVote moves the page's call onto the main thread and
 * hands the string to the callback set with setVoteCallBack.
 */
package net.dravator.temp.common;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

/**
 * 网页里的投票控件加载完后调用 jsInterface.callVote(page)。
 */
public class JavaScriptInterface {

	public interface voteCallback {
		void callVote(String page);
	}

	private Handler handler;
	private voteCallback voteCallBack;

	public JavaScriptInterface(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void setVoteCallBack(voteCallback voteCallBack) {
		this.voteCallBack = voteCallBack;
	}

	/**
	 * 页面的 JS 在后台线程调用，回调放到 UI 线程执行。
	 */
	@JavascriptInterface
	public void callVote(final String page) {
		// The callback field is read when the Runnable runs, so it must be set by then.
		handler.post(new Runnable() {

			@Override
			public void run() {
				voteCallBack.callVote(page);
			}
		});
	}
}
