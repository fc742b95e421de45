/*
 * Exposes static entry points that let the game engine drive Android UI, ads, sharing and Google
 * Play Games through the one running activity. Every static method reaches that activity through
 * engineActive, which onCreate sets, so none of them may be called before onCreate. Dialog, link,
 * share, store, tip, full-ad, gift-ad and login requests are packed into a Message for the static
 * handler, whose switch calls the matching instance method later. Banner-ad and loading-spinner
 * requests instead post static Runnables on adsHandler. GameHelper is created only on the first
 * login request, and the lifecycle callbacks forward to AdMgr and GameHelper when they exist.
 */
package com.engine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gamehelp.GameHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class EngineActive extends Cocos2dxActivity implements GameHelper.GameHelperListener {
	protected Cocos2dxGLSurfaceView mGLView;
	private static ProgressBar mProgressBar;
	/**
	 * Public and non-final, so every use below checks it for null before calling into it.
	 */
	public AdMgr admgr = new AdMgr();
	/**
	 * Built while the activity instance is constructed, so it binds to that thread's looper, where
	 * the posted ad and loading Runnables then run.
	 */
	final Handler adsHandler = new Handler();
	/**
	 * Passed to AdMgr.Init in createAdMgr; it stays null unless it is assigned before onCreate
	 * reaches that call.
	 */
	protected String selfAnalyKey = null;

	/**
	 * Message.what codes read by the handler's switch; each static request method below sends
	 * exactly one of them.
	 */
	private static final int HANDLER_SHOW_DIALOG = 1;
	private static final int HANDLER_SHOW_URL = 2;
	private static final int HANDLER_STORE_OPEN = 3;
	private static final int HANDLE_SHARE_APP = 4;
	private static final int HANDLE_SHARE_MSG = 5;
	private static final int HANDLE_SHOW_TIPS = 6;
	private static final int HANDLE_SHOW_FULL_AD = 7;
	private static final int HANDLE_SHARE_FIXTOOL = 8;
	private static final int HANDLER_GIFT_AD = 9;
	private static final int HANDLE_LOGIN_GOOGLE = 10;
	
	private GameHelper mGameHelp = null;
	protected int mRequestedClients = 1;
	/**
	 * Passed to the GameHelper constructor in SignInGoogle.
	 */
	public static final int CLIENT_GAMES = 1;
	
	/**
	 * Static and replaced on every onCreate, so queued requests go to the most recently created
	 * activity; it is null until the first onCreate.
	 */
	static private Handler handler;
	
	/**
	 * The cover template uses %1$s and %2$s, and the score template also places %3$s; ShareUtil
	 * receives these strings as they are.
	 */
	static public String strShareApp = "I'm playing %1$s, %2$s";
	static public String strShareScore = "I'm playing %1$s, I got new score :%3$s , %2$s";
	/**
	 * Title and body of the rating dialog in DlgRating; both are null unless assigned before that
	 * dialog is built.
	 */
	static public String strPinFenTitle;
	static public String strPinFenContext;

	/**
	 * The single instance every static method dereferences; set in onCreate and never cleared
	 * here.
	 */
	public static EngineActive engineActive;

	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The instance and handler are set first, so static calls made while the rest of setup
		// runs already have a target.
		engineActive = this;
		createHandler();
		
		// Uses the inherited relativelayout after super.onCreate; any exception is caught and
		// logged, so the spinner may be missing afterwards.
		createProgressBar();
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Runs last, so AdMgr gets mGLView and the layout as they stand after the spinner is
		// added.
		createAdMgr();
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		// Kept so _ShowLoading can bring the game view back above the spinner.
		mGLView = new Cocos2dxGLSurfaceView(this);
		return mGLView;
	}

	/**
	 * Initializes AdMgr with the activity, layout, GL view and analytics key, then starts the
	 * full-screen ad and shows it at once.
	 */
	private void createAdMgr() {
		if (admgr != null) {
			admgr.Init(this, relativelayout, mGLView, selfAnalyKey);
		}

		if (admgr != null) {
			admgr.startFullAd();
			admgr.showFullAd(true);
		}
	}
	
	private void createProgressBar() {
		try {
			// A 60x60 spinner centered in the layout, added and then hidden with GONE until
			// _ShowLoading shows it.
			mProgressBar = new ProgressBar(this);
			RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
					60, 60);
			progressParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			mProgressBar.setLayoutParams(progressParams);
			relativelayout.addView(mProgressBar);
			mProgressBar.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("HandlerLeak")
	private void createHandler() {
		// Each case unpacks the message the way its sender packed it: a DialogMessage for dialogs,
		// a String in obj for links, shares and tips, and arg1 for the full-ad flag and the gift
		// count. Codes not listed are ignored.
		handler = new Handler(){
			@Override
            public void handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLER_SHOW_DIALOG:
					showDialog(((DialogMessage)msg.obj).title, ((DialogMessage)msg.obj).message);
					break;
				case HANDLER_SHOW_URL:
					// If no app can open the URI, startActivity throws; the exception is logged
					// and the request is dropped.
					try {
						Intent it = new Intent(Intent.ACTION_VIEW, 
				            Uri.parse((String)msg.obj));
						startActivity(it);
					}catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case HANDLER_STORE_OPEN:
					ShowStore();
					break;
				case HANDLE_SHARE_APP:
					showShareFromCover();
					break;
				case HANDLE_SHARE_MSG:
					showShareFromScore((String)msg.obj);
					break;
				case HANDLE_SHARE_FIXTOOL:
					shareFixTool((String)msg.obj);
					break;
				case HANDLE_SHOW_TIPS:
					showTips((String)msg.obj);
					break;
				case HANDLE_SHOW_FULL_AD:
					if (admgr != null) {
						// arg1 of 1 shows the full ad and 0 hides it, as set by ShowFullSceneAd
						// and HideFullSceneAd.
						admgr.showFullAd(msg.arg1 != 0);
					}
					break;
				case HANDLER_GIFT_AD:
					showGiftAd(msg.arg1);
					break;
				case HANDLE_LOGIN_GOOGLE:
					SignInGoogle();
					break;
				}
            }
        };
	}

	/**
	 * Starts EngineMoreGames directly instead of through the handler; any failure to start it is
	 * only logged.
	 */
	public static void ShowMoreGames() {
		try {
			Intent intent = new Intent();
			intent.setClass(engineActive, EngineMoreGames.class);
			engineActive.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void ShowTips(String msgStr) {
		// Like the other senders, it only queues the request; the toast appears later when the
		// handler processes the message.
		Message msg = new Message();
		msg.what = HANDLE_SHOW_TIPS;
		msg.obj = msgStr;
		handler.sendMessage(msg);
	}

	public static String GetPublishPlatform() {
		// Goes through the instance method, which returns googleplay unless overridden.
		return engineActive.GetPublishPlatformStr();
	}
	
	protected String GetPublishPlatformStr() {
		return "googleplay";
	}
	
	public static String getCurrentLanguage() {
		// Gives the default locale's language code, for example en or zh.
		return Locale.getDefault().getLanguage();
	}
	
	public static void showMessageBox(String title, String message) {
		Message msg = new Message();
		msg.what = HANDLER_SHOW_DIALOG;
		msg.obj = new DialogMessage(title, message);
		handler.sendMessage(msg);
	}
	
	public static void ShowLink(String url) {
		Message msg = new Message();
		msg.what = HANDLER_SHOW_URL;
		msg.obj = url;
		handler.sendMessage(msg);
	}
	
	public static void quitApp()
	{
		// Ends the process at once, so activity finishing and callbacks such as onDestroy do not
		// run.
		android.os.Process.killProcess(android.os.Process.myPid()) ;
	}
	
	/**
	 * These Runnables are static and read engineActive when they run, so they act on whichever
	 * instance is current at that moment, not at posting time.
	 */
	static final Runnable unshowAdsRunnable = new Runnable() {
		public void run() {
			if (engineActive.admgr != null) {
				engineActive.admgr.hideAd();
			}
		}
	};
	
	static final Runnable showAdsRunnable = new Runnable() {
		public void run() {
			if (engineActive.admgr != null) {
				engineActive.admgr.showAd();
			}
		}
	};

	static final Runnable topAdsRunnable = new Runnable() {
		public void run() {
			if (engineActive.admgr != null) {
				engineActive.admgr.topAd();
			}
		}
	};
	
	static final Runnable bottomAdsRunnable = new Runnable() {
		public void run() {
			if (engineActive.admgr != null) {
				engineActive.admgr.bottomAd();
			}
		}
	};

	static final Runnable quitAD = new Runnable() {
		public void run() {
			// Delegates to showQuitAd, which by default quits the process.
			engineActive.showQuitAd();
		}
	};
	
	static final Runnable showLoading = new Runnable() {
		public void run() {
			engineActive._ShowLoading(true);
		}
	};
	static final Runnable hideLoading = new Runnable() {
		public void run() {
			engineActive._ShowLoading(false);
		}
	};

	/**
	 * Each poster below returns at once; the Runnable runs later on adsHandler's looper, so the
	 * caller gets no result or error back.
	 */
	public static void ShowAd() {
		engineActive.adsHandler.post(showAdsRunnable);
	}
	
	public static void HideAd() {
		engineActive.adsHandler.post(unshowAdsRunnable);
	}
	
	public static void TopAd() {
		engineActive.adsHandler.post(topAdsRunnable);
	}
	
	public static void BottomAd() {
		engineActive.adsHandler.post(bottomAdsRunnable);
	}
	
	public static void ShowQuitAd() {
		engineActive.adsHandler.post(quitAD);
	}
	
	public static void ShowLoading() {
		engineActive.adsHandler.post(showLoading);
	}
	
	public static void HideLoading() {
		engineActive.adsHandler.post(hideLoading);
	}

	public static void ShowPayStore() {
		Message msg = new Message();
		msg.what = HANDLER_STORE_OPEN;
		handler.sendMessage(msg);
	}
	
	public static void ShowShareFromCover() {
		Message msg = new Message();
		msg.what = HANDLE_SHARE_APP;
		handler.sendMessage(msg);
	}
	
	public static void ShowShareFromScore(String msgStr) {
		Message msg = new Message();
		msg.what = HANDLE_SHARE_MSG;
		msg.obj = msgStr;
		handler.sendMessage(msg);
	}
	
	public static void ShowFullSceneAd() {
		Message msg = new Message();
		msg.what = HANDLE_SHOW_FULL_AD;
		msg.arg1 = 1;
		handler.sendMessage(msg);
	}
	
	public static void HideFullSceneAd() {
		Message msg = new Message();
		msg.what = HANDLE_SHOW_FULL_AD;
		msg.arg1 = 0;
		handler.sendMessage(msg);
	}
	
	public static int FullSceneAdShowTimes() {
		// Reads AdMgr's counter on the caller's thread and gives 0 when there is no AdMgr.
		return engineActive.admgr != null ? engineActive.admgr.fullAdShowTimes : 0;
	}

	public void onDestroy() {
        super.onDestroy();    
        
        // Runs after the superclass teardown.
        if (admgr != null) {
    		admgr.OnDestroy();
    	}
    }
	
	public void onStart(){
		super.onStart();
		if (admgr != null) {
    		admgr.OnStart();
    	}
		
		// GameHelper exists only after a first login request, so before that only AdMgr receives
		// the start and stop events.
		if (mGameHelp != null){
			mGameHelp.onStart(this);
		}
	}
	
	public void onStop(){
		super.onStop();
		if (admgr != null) {
    		admgr.OnStop();
    	}
		if (mGameHelp != null) {
			mGameHelp.onStop();
		}
	}

	private void showTips(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	public void showDialog(String title, String message) {
		// The Ok listener is empty because an AlertDialog button closes the dialog by itself after
		// the click.
		Dialog dialog = new AlertDialog.Builder(this)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton("Ok", 
		new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton){
				}})
		.create();
		dialog.show();
	}
	
	/**
	 * nNeedDlg of 0 opens the store page at once; any other value first shows the strPinFenTitle
	 * and strPinFenContext dialog and opens the page only on Ok, while Cancel just closes it.
	 */
	protected void DlgRating(final int nNeedDlg)
	{
		final String strUrl = "market://details?id=" + engineActive.getPackageName();
		
		if (nNeedDlg == 0) {
			try {
				Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
				startActivity(it);
			}catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Dialog dialog = new AlertDialog.Builder(this)
			.setTitle(strPinFenTitle)
			.setMessage(strPinFenContext)
			.setPositiveButton("Ok",
				new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton){
						try {
							Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
							startActivity(it);
						}catch (Exception e) {
							e.printStackTrace();
						}
						dialog.dismiss();
						
					}})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			}).create();
			dialog.show();
		}
	}
	
	protected void showQuitAd() {
		// By default the quit request exits with no ad shown.
		quitApp();
	}

	/**
	 * Default gift-ad behavior: nothing is shown, isGiftAdReady is false and getGiftLeaveTime is 0
	 * seconds.
	 */
	protected void showGiftAd(int maxGift) {

	}

	protected boolean isGiftAdReady() {
		return false;
	}

	protected int getGiftLeaveTime() {
		return 0;
	}
	
	public static int GetGiftLeaveSec() {
		// These two are answered synchronously on the caller's thread, unlike ShowGiftAd, which
		// queues a message.
		return engineActive.getGiftLeaveTime();
	}

	public static boolean IsSelfAdReady() {
		return engineActive.isGiftAdReady();
	}
	
	public static void ShowGiftAd(int maxGift) {
		Message msg = new Message();
		msg.what = HANDLER_GIFT_AD;
		msg.arg1 = maxGift;
		handler.sendMessage(msg);
	}
	
	public void loadurl(final WebView view, final String url) {
		// Opens url with ACTION_VIEW from a new thread; FLAG_ACTIVITY_NEW_TASK is added and any
		// failure is only logged.
		new Thread() {
			public void run() {
				try {
					Uri uri = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(it);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	public void loadmarket(final WebView view, final String urladdr) {
		try {
			Uri uri = Uri.parse(urladdr);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
		} catch (Exception e) {
			String strHttp = urladdr.replaceFirst("market://",
					"https://play.google.com/store/apps/");
			loadurl(view, strHttp);
		}
	}
	
	private void _ShowLoading(boolean bShow) {
		// Showing raises the spinner above the game view; hiding raises mGLView again. The
		// showLoading and hideLoading Runnables run this on adsHandler's looper.
		if (bShow) {
			mProgressBar.setVisibility(View.VISIBLE);
			mProgressBar.bringToFront();
		} else {
			mProgressBar.setVisibility(View.GONE);
			if (mGLView != null) {
				mGLView.bringToFront();
			}
		}
	}
	
	/**
	 * Default store action only shows an informational dialog.
	 */
	protected void ShowStore() {
		Dialog dialog = new AlertDialog.Builder(this)
		.setTitle("Alert")
		.setMessage("Is not opening...")
		.setPositiveButton("Ok",
			new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					dialog.dismiss();
					
				}})
		.create();
		dialog.show();
	}
	
	private void showShareFromCover() {
		// Both share paths attach the share.jpg asset; the cover share adds no text, while the
		// score share passes the caller's string with the score template.
		ShareUtil.share(this, strShareApp, null, ShareFileUtil.getShareFileFromAsset(this,"share.jpg"));
	}
	
	private void showShareFromScore(String strMsg) {
		ShareUtil.share(this, strShareScore, strMsg, ShareFileUtil.getShareFileFromAsset(this,"share.jpg"));
	}
	
	private void shareFixTool(String appname) {
		ShareUtil.fixtoolshare(appname, this, strShareApp, null, ShareFileUtil.getShareFileFromAsset(this,"share.jpg"));
	}
	
	public static boolean hasShareTool(String appname) {
		// Answered directly on the caller's thread.
		return ShareUtil.hasShareTool(engineActive, appname);
	}
	
	public static void ShareAppFixTool(String toolname) {
		Message msg = new Message();
		msg.what = HANDLE_SHARE_FIXTOOL;
		msg.obj = toolname;
		handler.sendMessage(msg);
	}
	
	public static void C2JFBLogout() {
		// The Facebook entry points call straight through rather than via the handler, and both
		// default hooks are empty.
		engineActive.FacebookLogout();
	}
	
	public static void C2JFBLogin() {
		engineActive.FacebookLogin();
	}
	
	protected void FacebookLogout() {

	}
	
	protected void FacebookLogin() {

	}
	
	public static String GetDeviceID() {   
		// Prefers the telephony device ID and falls back to Settings.Secure.ANDROID_ID when it is
		// null.
		TelephonyManager tm = (TelephonyManager)engineActive.getSystemService(Context.TELEPHONY_SERVICE);
	    String id =  tm.getDeviceId();
		if (id == null) {
			id = Settings.Secure.getString(engineActive.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
        return id;
	}
	
	///////////////////////////////////////////////////
	// google play
	///////////////////////////////////////////////////
	public static boolean GooglePlayServicesIsEnable() {
		// True only for SUCCESS; any other status from the check counts as unavailable.
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(engineActive) == ConnectionResult.SUCCESS;
	}
	
	public static void ShowLeaderboard(String leaderboardId) {
		// These wrappers run the instance methods on the caller's thread; each of those queues a
		// login first when not signed in.
		engineActive.OnLeaderboard(leaderboardId);
	}
	public static void ShowAchievement() {
		engineActive.OnAchievement();
	}
	public static void SubmitScore(String leaderboardId, int score) {
		engineActive.OnReportScore(leaderboardId,score);
	}
	public static void UnLockAchievement(String achievementId) {
		engineActive.OnUnLockAchievement(achievementId);
	}
	public static void IncrementAchievement(String achievementId,int numSteps) {
		engineActive.OnIncrementAchievement(achievementId,numSteps);
	}
	public static String GetPlayerName() {
		return engineActive.GetCurrentUserName();
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(mGameHelp != null) {
			// Results are forwarded only after GameHelper has been created by a login request.
			mGameHelp.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public static void LoginGoogle() {
		Message msg = new Message();
		msg.what = HANDLE_LOGIN_GOOGLE;
		// arg1 is not read by the HANDLE_LOGIN_GOOGLE case.
		msg.arg1 = 0;
		handler.sendMessage(msg);
	}
	
	public static boolean IsLoginGoogle() {
		return engineActive.mGameHelp == null ? false : engineActive.mGameHelp.isSignedIn();
	}
	
	protected void SignInGoogle() {
		// Returns with no action unless Play services reports SUCCESS.
		int res = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (res == ConnectionResult.SUCCESS){
			// GameHelper is created and set up once, then reused; an interactive sign-in starts
			// only when not already signed in.
			if (mGameHelp == null) {
				mGameHelp = new GameHelper(this,CLIENT_GAMES);
				mGameHelp.setup(this);
			}
			if (!mGameHelp.isSignedIn()) {
				mGameHelp.beginUserInitiatedSignIn();
			}
		}
	}
	
 	public void OnLeaderboard(String leaderboardId){
 		// LoginGoogle only queues a message, so when signed out the second check still fails and
 		// the request is dropped rather than held until sign-in completes.
 		if (mGameHelp == null || !mGameHelp.isSignedIn()) {
			LoginGoogle();
 		}
 		
 		if (mGameHelp!= null && mGameHelp.isSignedIn()) {
 			// A null or empty id opens the list of all leaderboards instead of a single one.
 			if (leaderboardId == null || leaderboardId.length() == 0) {
 				// Request code 0 is used for these screens; their results still reach
 				// onActivityResult and GameHelper.
 				startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGameHelp.getApiClient()), 0);
 			} else {
 				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGameHelp.getApiClient(),leaderboardId), 0);
 			}
 		}
 	}
 	
 	public void OnAchievement(){
 		if (mGameHelp == null || !mGameHelp.isSignedIn()) {
			LoginGoogle();
 		}
 		
 		if (mGameHelp!= null && mGameHelp.isSignedIn()) {
 			startActivityForResult(Games.Achievements.getAchievementsIntent(mGameHelp.getApiClient()), 0);
 		}
 	}
 	
 	public void OnReportScore(String leaderboardId, int score){
 		// Uses the same gate as OnLeaderboard, so a score submitted while signed out is not kept.
 		if (mGameHelp == null || !mGameHelp.isSignedIn()) {
			LoginGoogle();
 		}
 		
 		if (mGameHelp!= null && mGameHelp.isSignedIn()) {
 			Games.Leaderboards.submitScore(mGameHelp.getApiClient(), leaderboardId, score);
 		}
 	}
 	
 	public void OnUnLockAchievement(String achievementid){
 		if (mGameHelp == null || !mGameHelp.isSignedIn()) {
			LoginGoogle();
 		}
 		
 		if (mGameHelp!= null && mGameHelp.isSignedIn()) {
 			// The returned result is not inspected, so a failed unlock goes unnoticed here.
 			Games.Achievements.unlockImmediate(mGameHelp.getApiClient(), achievementid);
 		}
 	}
 	
 	public void OnIncrementAchievement(String achievementid,int numSteps){
 		if (mGameHelp == null || !mGameHelp.isSignedIn()) {
			LoginGoogle();
 		}
 		
 		if (mGameHelp!= null && mGameHelp.isSignedIn()) {
 			// numSteps is passed through unchanged, and the returned result is not inspected.
 			Games.Achievements.incrementImmediate(mGameHelp.getApiClient(), achievementid,numSteps);
 		}
 	}
 	
 	public String GetCurrentUserName() {
 		// Returns an empty name until a sign-in has succeeded.
 		return mGameHelp != null && mGameHelp.isSignedIn() ? Games.Players.getCurrentPlayer(mGameHelp.getApiClient()).getDisplayName() : "";
 	}
 	
 	public Uri GetCurrentUserImageURI() {
 		// Gives null rather than an empty value when not signed in.
 		return mGameHelp != null && mGameHelp.isSignedIn() ? Games.Players.getCurrentPlayer(mGameHelp.getApiClient()).getHiResImageUri() : null;
 	}
 	
 	/**
 	 * Both GameHelper callbacks do nothing, so callers learn the sign-in state only by polling
 	 * IsLoginGoogle.
 	 */
 	@Override
 	public void onSignInFailed() {
 		
 	}
 	
 	@Override
 	public void onSignInSucceeded() {
 	}
}
