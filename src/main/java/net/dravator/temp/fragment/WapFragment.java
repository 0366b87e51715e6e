/*
 * Shows a web page in a local web view with back, forward and refresh buttons, a loading overlay
 * and a tap-to-retry error state, and supports vote pages. A link ending in the voteparam
 * placeholder has it replaced with the current user id, or 0, and the client id, while initLink
 * keeps the unreplaced form so the vote address can be rebuilt later. A page script can call back
 * through jsInterface with a vote page number, which reloads the vote address for that page;
 * onResume does the same reload when a user has logged in since the view was built. Links to other
 * hosts are handed to an outside viewer instead of loading in this view.
 */
package net.dravator.temp.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.common.JavaScriptInterface;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.view.BaseLocalWebView;
import net.dravator.temp.view.UIAlertView;
import net.dravator.zsna.activity.R;

/**
 * @ClassName: WapFragment
 */
public class WapFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Address to load; after initWidget it holds the form with voteparam already replaced, while
	 * initLink keeps the raw form.
	 */
	private String link;
	private BaseLocalWebView localWebView;
	private ImageButton ibtnBack;
	private ImageButton ibtnGo;
	private ImageButton ibtnRefresh;
	private TextView tvClickLoad;
	private LinearLayout llLoadingLayout;
	private FrameLayout frameLoadLayout;
	private RelativeLayout rayBottom;
	private JavaScriptInterface javaInterface;
	/**页面JS返回值**/
	private String page = "0";
	/**用户是否登录**/
	private boolean logLogin = false;
	/**用户登录时投票的链接**/
	private String initLink;
	/**
	 * Alert panel from this fragment's own layout, used for the no-network message.
	 */
	private UIAlertView alertView;

	/**
	 * <p>
	 * Title: WapFragment
	 * </p>
	 * <p>
	 * Description: 构造器
	 * </p>
	 */
	public WapFragment(String link) {
		// Kept in the arguments as well, so onCreateView can read the link again after the
		// fragment is re-created with the empty constructor.
		this.link = link;
		Bundle args = new Bundle();
		args.putString("link", link);
		setArguments(args);
	}

	public WapFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (getArguments() != null) {
			link = getArguments().getString("link");
		}
		// logLogin records whether a user was logged in when the view was built; onResume compares
		// against it to detect a login that happened since.
		if (UIApplication.application.getUserModel() != null) {
			logLogin = true;
		} else {
			logLogin = false;
		}
		View view = inflater.inflate(R.layout.wap_detail_fragment, null);
		initWidget(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs when a user is logged in now but was not when the view was created; the vote
		// address is rebuilt from initLink with the user id and the last page number a script
		// reported.
		if (UIApplication.application.getUserModel() != null && !logLogin) {
			String perLink = initLink;
			// For example, with user id 42 a link ending in voteparam ends instead in
			// userId=42&clientId= followed by the stored client id, and then &votePage= and the
			// page number is appended.
			if (perLink.endsWith("voteparam")) {
				String voteparam = "userId="+(UIApplication
						.getInstance().getUserModel() != null ? (UIApplication
						.getInstance().getUserModel().getUserId() + "") : "0")
						+ "&clientId=" + SharedPreferencesDao.getClientId();
				perLink = perLink.replace("voteparam", voteparam);
			}
			perLink = perLink + "&votePage=" + page;
			localWebView.loadUrl(perLink);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Relies on link being set; links containing weather/ hide the bottom bar holding the
		// navigation buttons.
		if (link.contains("weather/")) {
			rayBottom.setVisibility(View.GONE);
		}
		loadUrl();
	}

	/**
	 * 
	 * <p>Title: initWidget</p>
	 */
	public void initWidget(View view) {
		alertView = (UIAlertView) view.findViewById(R.id.alertView);
		localWebView = (BaseLocalWebView) view
				.findViewById(R.id.localWebView);
		// The web view starts hidden; loadingWeb shows it, and cancelProgress removes the overlay
		// and keeps it shown.
		localWebView.setVisibility(View.GONE);
		ibtnBack = (ImageButton) view.findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(this);
		ibtnGo = (ImageButton) view.findViewById(R.id.ibtnGo);
		ibtnGo.setOnClickListener(this);
		ibtnRefresh = (ImageButton) view.findViewById(R.id.ibtnRefresh);
		ibtnRefresh.setOnClickListener(this);
		rayBottom = (RelativeLayout) view.findViewById(R.id.rlBottomLayout);
		frameLoadLayout = (FrameLayout) view
				.findViewById(R.id.frameLoadLayout);
		tvClickLoad = (TextView) view.findViewById(R.id.tvClickLoad);
		llLoadingLayout = (LinearLayout) view
				.findViewById(R.id.llLoadingLayout);
		initHtml5LocalCache();
		// 设置监听页面加载
		localWebView.setWebViewLoadProgressLisenter(new BaseLocalWebView.WebViewLoadProgressLisenter() {

			@Override
			public void cancelProgress() {
				frameLoadLayout.setVisibility(View.GONE);
				localWebView.setVisibility(View.VISIBLE);
			}

			@Override
			public void loadError() {
				webViewLoadError();
			}
		});

		javaInterface = new JavaScriptInterface(getActivity());
		// 设置页面加载完投票空间的回调函数
		javaInterface.setVoteCallBack(new JavaScriptInterface.voteCallback() {

			@Override
			public void callVote(String page) {
				// initLink is read rather than link because link already has the placeholder
				// replaced; the page number is stored in the field so onResume can reuse it.
				String perLink = initLink;
				WapFragment.this.page = page;
				if (perLink.endsWith("voteparam")) {
					String voteparam = "userId="
							+ (UIApplication.getInstance()
									.getUserModel() != null ? (UIApplication
									.getInstance().getUserModel().getUserId() + "")
									: "0")
							+ "&clientId="
							+ SharedPreferencesDao.getClientId();
					perLink = perLink.replace("voteparam", voteparam);
				}
				perLink = perLink + "&votePage=" + WapFragment.this.page;
				localWebView.loadUrl(perLink);
			}
		});
		// Registered under the name jsInterface, which is the name page scripts use to reach
		// callVote.
		localWebView.addJavascriptInterface(javaInterface, "jsInterface");
		localWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 只在本站内跳转，别的网站交给浏览器打开，不让它调用 jsInterface
				if (TextUtils.equals(Uri.parse(url).getAuthority(), Uri.parse(initLink).getAuthority())) {
					view.loadUrl(url);
				} else {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				// Returning true tells the web view this method has handled the address itself, in
				// both branches.
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// 证书错误时拒绝加载
				handler.cancel();
				// The load was already cancelled above; the error is only logged.
				Log.v("DEG", error.toString());
			}
		});
		/**用户未登录时的url链接**/
		initLink = link;
		// The stored link is rewritten here, before onActivityCreated calls loadUrl, so the first
		// load already carries the user and client ids; the raw form stays in initLink.
		if (link.endsWith("voteparam")) {
			String voteparam = "userId="+(UIApplication
					.getInstance().getUserModel() != null ? (UIApplication
					.getInstance().getUserModel().getUserId() + "") : "0")
					+ "&clientId=" + SharedPreferencesDao.getClientId();
			link = link.replace("voteparam", voteparam);
		}
	}

	/**
	 * 
	 * <p>Title: initHtml5LocalCache</p>
	 * <p>Description:配置HTML5本地数据库、DOM存储和定位</p>
	 */
	private void initHtml5LocalCache() {
		WebSettings webSettings = localWebView.getSettings();
		webSettings.setDatabaseEnabled(true);
		// Database and geolocation data share one private app directory named database.
		String dir = this.getActivity().getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setDatabasePath(dir);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(dir);
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onExceededDatabaseQuota(String url,
					String databaseIdentifier, long currentQuota,
					long estimatedSize, long totalUsedQuota,
					WebStorage.QuotaUpdater quotaUpdater) {
				// Each time a page runs out of database space, the quota becomes twice the size it
				// asked for, so an estimated 5 MB grants 10 MB.
				quotaUpdater.updateQuota(estimatedSize * 2);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				// Geolocation requests from any origin are answered with allow without asking the
				// user, and the false means the grant is not retained.
				callback.invoke(origin, true, false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		};
		localWebView.setWebChromeClient(wvcc);
	}

	/**
	 * 
	 * 加载网页
	 */
	public void loadUrl() {
		if (UIApplication.application.isHasNetWork()) {
			loadingWeb();
			// The load is posted to the view's message queue, so it runs after the loading overlay
			// has been shown.
			localWebView.post(new Runnable() {
				
				@Override
				public void run() {
					localWebView.loadUrl(link);
				}
			});
		} else {
			// With no network the page is not requested; the alert is shown and the overlay
			// switches to its tap-to-retry state.
			alertView.show(R.drawable.network_error, R.string.network_error);
			webViewLoadError();
		}
	}

	/**
	 * 
	 * <p>Title: webViewLoadError</p>
	 * <p>Description: 页面加载错误时的处理</p>
	 */
	public void webViewLoadError() {
		frameLoadLayout.setVisibility(View.VISIBLE);
		localWebView.setVisibility(View.GONE);
		llLoadingLayout.setVisibility(View.GONE);
		tvClickLoad.setVisibility(View.VISIBLE);
		// Tapping the overlay repeats the whole loadUrl path, network check included.
		frameLoadLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadUrl();
			}
		});
	}

	/**
	 * 
	 * <p>Title: loadingWeb</p>
	 * <p>Description:页面加载过程中的处理</p>
	 */
	public void loadingWeb() {
		frameLoadLayout.setVisibility(View.VISIBLE);
		// While loading, the web view stays visible under the overlay, unlike the error state,
		// where it is hidden.
		localWebView.setVisibility(View.VISIBLE);
		llLoadingLayout.setVisibility(View.VISIBLE);
		tvClickLoad.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnBack:
			// Back, forward and refresh are passed on to BaseLocalWebView's own methods; clicks
			// from other views fall through to the default case and do nothing.
			localWebView.beforePage();
			break;

		case R.id.ibtnGo:
			localWebView.nextPage();
			break;

		case R.id.ibtnRefresh:
			localWebView.refresh();
			break;

		default:
			break;
		}
	}

}
