/*
 * Robolectric tests of the web page screen, reached through HomeActivity's menu item 2 or through
 * TemplateActivity opened with type WAP and a link, against the stub server. Robolectric's WebView
 * loads nothing, so the tests read the ShadowWebView for the last loaded URL and for the back,
 * forward and reload counts. They also call the WebViewClient callbacks by hand to play out a page
 * load. web idles the main looper before returning the shadow, so loads posted during start-up are
 * recorded first. The vote test drives the page's JavaScript interface from another thread and
 * checks how the link is rebuilt on resume and recreate.
 */
package net.dravator.temp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import net.dravator.temp.activity.HomeActivity;
import net.dravator.temp.activity.TemplateActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.common.JavaScriptInterface;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.zsna.activity.R;

/** The web page screen. */
@RunWith(RobolectricTestRunner.class)
public class WapFragmentTest {
	/**
	 * voteparam marks where the screen puts the user id and client id; with no one logged in it
	 * becomes userId=0&clientId=... (see the vote test).
	 */
	private static final String VOTE = "http://localhost:8089/page/vote?voteparam";

	/**
	 * start does nothing when something already listens on the port, so a server left running by
	 * another test class is reused.
	 */
	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	static ActivityController<TemplateActivity> open(String link) {
		Intent intent = new Intent(UIApplication.application, TemplateActivity.class);
		intent.putExtra("type", TemplateTypes.WAP);
		intent.putExtra("link", link);
		// setup takes the activity through create, start and resume, so the screen has begun its
		// first load when this returns.
		return Robolectric.buildActivity(TemplateActivity.class, intent).setup();
	}

	static ShadowWebView web(View root) {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((WebView) root.findViewById(R.id.localWebView));
	}

	@Test
	public void weatherPageLoadsBehindTheCoverAndTheButtonsNavigate() throws Exception {
		HomeActivity activity = NewsListTest.openMenuItem(2).get();
		View root = activity.findViewById(R.id.content_frame);
		ShadowWebView web = web(root);
		// The weather menu item loads today's page for city beijing. Until the page finishes, the
		// bottom bar stays gone and the loading cover shows.
		assertEquals("http://localhost:8089/page/weather/today?city=beijing", web.getLastLoadedUrl());
		assertEquals(View.GONE, root.findViewById(R.id.rlBottomLayout).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.frameLoadLayout).getVisibility());

		WebView view = (WebView) root.findViewById(R.id.localWebView);
		// onPageFinished is called by hand because no real load happens; it must hide the cover
		// and show the WebView.
		web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
		assertEquals(View.GONE, root.findViewById(R.id.frameLoadLayout).getVisibility());
		assertEquals(View.VISIBLE, view.getVisibility());

		// A link on the same stub server is loaded in the WebView itself.
		web.getWebViewClient().shouldOverrideUrlLoading(view, "http://localhost:8089/page/weather/tomorrow");
		assertEquals("http://localhost:8089/page/weather/tomorrow", web.getLastLoadedUrl());
		web.getWebViewClient().shouldOverrideUrlLoading(view, "http://example.com/"); // another site: the browser
		assertEquals("http://localhost:8089/page/weather/tomorrow", web.getLastLoadedUrl());
		// The other site's link is not loaded here; it is started as an intent with the URL as its
		// data, and the WebView keeps its last URL.
		assertEquals("http://example.com/", shadowOf(activity).getNextStartedActivity().getDataString());
		// Two history entries let back and forward act; each of the three buttons must then call
		// its WebView method exactly once.
		web.pushEntryToHistory("http://localhost:8089/page/weather/today");
		web.pushEntryToHistory("http://localhost:8089/page/weather/tomorrow");
		root.findViewById(R.id.ibtnBack).performClick();
		root.findViewById(R.id.ibtnGo).performClick();
		root.findViewById(R.id.ibtnRefresh).performClick();
		assertEquals(1, web.getGoBackInvocations());
		assertEquals(1, web.getGoForwardInvocations());
		assertEquals(1, web.getReloadInvocations());
	}

	@Test
	public void loadErrorShowsTapToReloadAndATapLoadsAgain() throws Exception {
		View root = open("http://localhost:8089/page/news/101").get().findViewById(R.id.content_frame);
		ShadowWebView web = web(root);
		WebView view = (WebView) root.findViewById(R.id.localWebView);
		WebViewClient client = web.getWebViewClient();
		// The callbacks come in the order a failed load gives them: start, error, finish. Unlike
		// the weather test, the finish must not hide the cover: the error leaves it showing with
		// tap-to-reload, and the WebView gone.
		client.onPageStarted(view, web.getLastLoadedUrl(), null);
		client.onReceivedError(view, WebViewClient.ERROR_CONNECT, "refused", web.getLastLoadedUrl());
		client.onPageFinished(view, web.getLastLoadedUrl());
		assertEquals(View.VISIBLE, root.findViewById(R.id.frameLoadLayout).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.tvClickLoad).getVisibility());
		assertEquals(View.GONE, view.getVisibility());

		// Tapping the cover starts again: the tap-to-reload text hides, and the loading spinner
		// and bottom bar show.
		root.findViewById(R.id.frameLoadLayout).performClick();
		assertEquals(View.GONE, root.findViewById(R.id.tvClickLoad).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.llLoadingLayout).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.rlBottomLayout).getVisibility());
	}

	@Test
	public void withoutNetworkTheAlertAndTapToReloadShow() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) UIApplication.application
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is removed on the application's ConnectivityManager before the activity
		// opens, so the first load already sees no network.
		shadowOf(manager).setActiveNetworkInfo(null);
		View root = open("http://localhost:8089/page/news/101").get().findViewById(R.id.content_frame);
		// No URL is loaded at all; the alert and tap-to-reload show instead.
		assertEquals(null, web(root).getLastLoadedUrl());
		assertEquals(View.VISIBLE, root.findViewById(R.id.alertView).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.tvClickLoad).getVisibility());
	}

	@Test
	public void voteLinkGetsTheUserAndClientAndThePageVoteReloadsItOnTheUiThread() throws Exception {
		ActivityController<TemplateActivity> controller = open(VOTE);
		View root = controller.get().findViewById(R.id.content_frame);
		ShadowWebView web = web(root);
		String client = "&clientId=" + SharedPreferencesDao.getClientId();
		// With no user model the user id is 0; the client id is read from SharedPreferencesDao, so
		// the expected URL follows whatever id it holds.
		assertEquals("http://localhost:8089/page/vote?userId=0" + client, web.getLastLoadedUrl());

		final JavaScriptInterface js = (JavaScriptInterface) web.getJavascriptInterface("jsInterface");
		// callVote runs on a plain thread, as page script would. The reload it asks for reaches
		// the WebView only after the main looper idles, so it is posted to the UI thread, and it
		// appends &votePage=3 to the link.
		Thread page = new Thread(() -> js.callVote("3"));
		page.start();
		page.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://localhost:8089/page/vote?userId=0" + client + "&votePage=3", web.getLastLoadedUrl());

		UIApplication.getInstance().setUserModel(new UserModel(42, 1));
		// Logging in as 42, then pausing and resuming, rebuilds the link with the new user id and
		// keeps votePage=3.
		controller.pause().resume();
		assertEquals("http://localhost:8089/page/vote?userId=42" + client + "&votePage=3", web.getLastLoadedUrl());

		// After recreate the link is rebuilt from the saved one, so it has userId=42 but no
		// votePage.
		root = controller.recreate().get().findViewById(R.id.content_frame); // the restored page keeps its link
		assertEquals("http://localhost:8089/page/vote?userId=42" + client, web(root).getLastLoadedUrl());
	}
}
