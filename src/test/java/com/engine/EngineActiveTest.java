/*
 * Robolectric tests for the game activity and its EngineActive static bridge. launch builds a
 * WinTime activity and runs it through setup. content returns the RelativeLayout the game puts
 * under the window's content view. idle runs queued main-thread work. nextStarted pops the next
 * intent an activity started. Other tests in this package reuse these helpers. Each test launches
 * afresh and checks the visible effect of one bridge call: views, dialogs, toasts, started
 * intents, a killed process or returned strings.
 */
package com.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.garvivik.WinTime.WinTime;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.Locale;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EngineActiveTest {
	public static WinTime launch() {
		// setup runs the activity through create, start and resume, so everything started in those
		// callbacks has already run.
		return Robolectric.buildActivity(WinTime.class).setup().get();
	}

	static RelativeLayout content(android.app.Activity activity) {
		// The game's root layout is the first child of android.R.id.content; its children are the
		// GL view, the progress bar and the banner, in that order.
		return (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	public static void idle() {
		// Runs everything queued on the main looper, so UI work posted by a bridge call becomes
		// visible.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Intent nextStarted(android.app.Activity activity) {
		// Each call removes the intent it returns, so the next call sees the following one or
		// null.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launchShowsTheGameAndStartsAdsAndBilling() {
		WinTime game = launch();
		RelativeLayout layout = content(game);
		assertEquals(game.mGLView, layout.getChildAt(0));
		assertEquals(View.GONE, layout.getChildAt(1).getVisibility());
		assertTrue(layout.getChildAt(1) instanceof ProgressBar);
		// The window must keep the screen on while the game runs.
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(layout.getChildAt(2) instanceof com.google.ads.AdView);
		// One full-screen ad has been shown by the end of launch.
		assertEquals(1, EngineActive.FullSceneAdShowTimes());
		// Billing must already be initialised by launch.
		assertTrue(Purchase.getInstance().initFinished);
	}

	@Test
	public void showTipsShowsAToast() {
		launch();
		EngineActive.ShowTips("hello");
		idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void messageBoxShowsTitleMessageAndOk() {
		launch();
		EngineActive.showMessageBox("Title", "Message");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Title", shadowOf(dialog).getTitle());
		assertEquals("Message", shadowOf(dialog).getMessage());
		assertEquals("Ok", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
	}

	@Test
	public void payStoreShowsItIsNotOpening() {
		launch();
		EngineActive.ShowPayStore();
		idle();
		assertEquals("Is not opening...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void showLinkStartsAViewIntent() {
		WinTime game = launch();
		EngineActive.ShowLink("https://example.com/page");
		idle();
		Intent intent = nextStarted(game);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/page", intent.getDataString());
	}

	@Test
	public void loadingShowsAndHidesTheProgressBar() {
		WinTime game = launch();
		RelativeLayout layout = content(game);
		View progress = layout.getChildAt(1);
		EngineActive.ShowLoading();
		idle();
		assertEquals(View.VISIBLE, progress.getVisibility());
		// Showing the loading bar also brings it to the front, as the last child.
		assertEquals(progress, layout.getChildAt(layout.getChildCount() - 1));
		EngineActive.HideLoading();
		idle();
		assertEquals(View.GONE, progress.getVisibility());
		// Hiding it leaves the GL view as the last child again.
		assertEquals(game.mGLView, layout.getChildAt(layout.getChildCount() - 1));
	}

	@Test
	public void quitAppEndsTheProcess() {
		launch();
		// No idle is needed: the process kill happens during the call itself.
		EngineActive.quitApp();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void platformLanguageAndDeviceId() {
		WinTime game = launch();
		assertEquals("mm", EngineActive.GetPublishPlatform());
		assertEquals(Locale.getDefault().getLanguage(), EngineActive.getCurrentLanguage());
		// With the permission granted and only ANDROID_ID set, that value is returned; once the
		// phone reports a device id, that one is returned instead.
		shadowOf(game.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id");
		assertEquals("android-id", EngineActive.GetDeviceID());
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei");
		assertEquals("imei", EngineActive.GetDeviceID());
	}

	@Test
	public void moreGamesLoadsThePageAndHandsLinksOut() throws Exception {
		WinTime game = launch();
		EngineActive.ShowMoreGames();
		// The more-games activity is built from the intent that ShowMoreGames started, so it gets
		// the same extras.
		ActivityController<EngineMoreGames> controller = Robolectric.buildActivity(EngineMoreGames.class, nextStarted(game)).setup();
		EngineMoreGames more = controller.get();
		// Child 1 of that activity's layout is the WebView.
		WebView web = (WebView) content(more).getChildAt(1);
		assertEquals(EngineMoreGames.homeUrl, shadowOf(web).getLastLoadedUrl());
		assertTrue(EasyTracker.getInstance().activities.contains(more));

		// A close: link is consumed and starts no activity.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "close:"));
		assertNull(nextStarted(more));
		// A market link is handed straight to another activity.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=x");
		assertEquals("market://details?id=x", nextStarted(more).getDataString());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/");
		// An http link isn't handed out at once, so the test polls for it: up to 100 tries, 20 ms
		// apart, about two seconds.
		Intent out = null;
		for (int i = 0; i < 100 && out == null; i++) {
			Thread.sleep(20);
			out = nextStarted(more);
		}
		assertEquals("http://example.com/", out.getDataString());

		controller.pause().stop();
		// Stopping the activity removes it from the tracker's activity list again.
		assertFalse(EasyTracker.getInstance().activities.contains(more));
	}

	@Test
	public void moreGamesLoadsTheChinesePageInRegionCN() {
		Locale old = Locale.getDefault();
		// The default locale decides which page loads; it is set before the activity is built and
		// restored afterwards so that other tests keep theirs.
		Locale.setDefault(Locale.CHINA);
		try {
			EngineMoreGames more = Robolectric.buildActivity(EngineMoreGames.class).setup().get();
			WebView web = (WebView) content(more).getChildAt(1);
			assertEquals(EngineMoreGames.cnhomeUrl, shadowOf(web).getLastLoadedUrl());
		} finally {
			Locale.setDefault(old);
		}
	}

	@Test
	public void ratingOpensTheStoreOrAsksFirst() {
		WinTime game = launch();
		game.DlgRating(0);
		// Mode 0 opens the package's store page straight away.
		assertEquals("market://details?id=com.garvivik.WinTime", nextStarted(game).getDataString());

		EngineActive.strPinFenTitle = "Rate us";
		EngineActive.strPinFenContext = "Do you like it?";
		game.DlgRating(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate us", shadowOf(dialog).getTitle());
		assertEquals("Do you like it?", shadowOf(dialog).getMessage());
		// Mode 1 first asks with strPinFenTitle and strPinFenContext, and starts nothing until the
		// positive button is clicked.
		assertNull(nextStarted(game));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.garvivik.WinTime", nextStarted(game).getDataString());
	}
}
