/*
 * A WebView with JavaScript enabled that wraps each WebViewClient it is given in its own client.
 * That wrapper forwards every callback to the given client and also tells an optional listener
 * when a page finishes or fails. The constructor installs a plain WebViewClient through the
 * overridden setter, so the wrapper is in place from the start. A later setWebViewClient call
 * replaces it with a new wrapper around the new client. beforePage and nextPage move through
 * history only when there is a page to move to.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页控件：页面加载完或出错时通知监听，设置了自己的 WebViewClient 也照样通知。
 */
public class BaseLocalWebView extends WebView {

	public interface WebViewLoadProgressLisenter {
		void cancelProgress();

		void loadError();
	}

	private WebViewLoadProgressLisenter webViewLoadProgressLisenter;

	public BaseLocalWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());
	}

	public void setWebViewLoadProgressLisenter(WebViewLoadProgressLisenter lisenter) {
		this.webViewLoadProgressLisenter = lisenter;
	}

	@Override
	public void setWebViewClient(final WebViewClient client) {
		super.setWebViewClient(new WebViewClient() {
			// Reset at each page start and set on a load error. If onPageFinished follows an error
			// for the same load, it then skips cancelProgress.
			private boolean error;

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return client.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				error = false;
				client.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The wrapped client always runs before the listener is told.
				client.onPageFinished(view, url);
				if (!error && webViewLoadProgressLisenter != null) {
					webViewLoadProgressLisenter.cancelProgress();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				error = true;
				client.onReceivedError(view, errorCode, description, failingUrl);
				if (webViewLoadProgressLisenter != null) {
					webViewLoadProgressLisenter.loadError();
				}
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
				client.onReceivedSslError(view, handler, sslError);
			}
		});
	}

	public void beforePage() {
		if (canGoBack()) {
			goBack();
		}
	}

	public void nextPage() {
		if (canGoForward()) {
			goForward();
		}
	}

	public void refresh() {
		reload();
	}
}
