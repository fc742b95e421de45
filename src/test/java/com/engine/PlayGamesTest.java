/*
 * Drives EngineActive's Google Play Games calls on a launched WinTime activity under Robolectric,
 * then checks the Games stub's in-memory records and the activities started for a result. Sign-in
 * only takes effect once idle() has run, so tests call it after LoginGoogle or launch before they
 * expect a signed-in state. SignInGame records which sign-in callback the activity got, and the
 * @After hook restores the availability status that one test changes.
 */
package com.engine;

import static com.engine.EngineActiveTest.idle;
import static com.engine.EngineActiveTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.gamehelp.GameHelper;
import com.garvivik.WinTime.WinTime;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
	public static class SignInGame extends WinTime {
		boolean succeeded;
		boolean failed;

		@Override
		public void onSignInSucceeded() {
			succeeded = true;
		}

		@Override
		public void onSignInFailed() {
			failed = true;
		}
	}

	@After
	public void servicesPresent() {
		// The status lives in a static field of GooglePlayServicesUtil, so without this reset
		// SERVICE_MISSING could outlast the test that set it.
		GooglePlayServicesUtil.setStatus(ConnectionResult.SUCCESS);
	}

	/**
	 * Throws NullPointerException when nothing was started for a result, so use it only where an
	 * activity is expected.
	 */
	private static String nextActionForResult(Activity activity) {
		return shadowOf(activity).getNextStartedActivityForResult().intent.getAction();
	}

	@Test
	public void withoutServicesLoginDoesNothing() {
		launch();
		assertTrue(EngineActive.GooglePlayServicesIsEnable());
		GooglePlayServicesUtil.setStatus(ConnectionResult.SERVICE_MISSING);
		assertFalse(EngineActive.GooglePlayServicesIsEnable());
		EngineActive.LoginGoogle();
		idle();
		assertFalse(EngineActive.IsLoginGoogle());
	}

	@Test
	public void loginSignsInOnTheHandler() {
		SignInGame game = Robolectric.buildActivity(SignInGame.class).setup().get();
		EngineActive.LoginGoogle();
		// Right after LoginGoogle nothing is signed in yet; the sign-in runs on the handler when
		// idle() drains it.
		assertFalse(EngineActive.IsLoginGoogle());
		idle();
		assertTrue(EngineActive.IsLoginGoogle());
		assertTrue(game.succeeded);
	}

	@Test
	public void leaderboardsAndAchievementsShowOnlyWhenSignedIn() {
		WinTime game = launch();
		EngineActive.ShowLeaderboard("");
		// Before idle() no sign-in has happened, so nothing is started.
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		idle();
		// An empty id yields the all-leaderboards screen, while board1 yields the single board
		// with its id in the leaderboardId extra.
		EngineActive.ShowLeaderboard("");
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", nextActionForResult(game));
		EngineActive.ShowLeaderboard("board1");
		assertEquals("board1", shadowOf(game).getNextStartedActivityForResult().intent.getStringExtra("leaderboardId"));
		EngineActive.ShowAchievement();
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", nextActionForResult(game));
	}

	@Test
	public void scoresUnlocksAndStepsReachTheService() {
		launch();
		EngineActive.LoginGoogle();
		idle();
		EngineActive.SubmitScore("board2", 42);
		EngineActive.UnLockAchievement("ach1");
		EngineActive.IncrementAchievement("ach2", 3);
		// The values reach the Games stub synchronously, with no idle() needed after the calls.
		assertEquals(Long.valueOf(42), Games.Leaderboards.scores.get("board2"));
		assertTrue(Games.Achievements.unlocked.contains("ach1"));
		assertEquals(Integer.valueOf(3), Games.Achievements.steps.get("ach2"));
	}

	@Test
	public void playerNameIsEmptyUnlessSignedIn() {
		ActivityController<WinTime> controller = Robolectric.buildActivity(WinTime.class).setup();
		assertEquals("", EngineActive.GetPlayerName());
		Games.Players.player.setDisplayName("Ann");
		EngineActive.LoginGoogle();
		idle();
		assertEquals("Ann", EngineActive.GetPlayerName());
		controller.pause().stop();
		assertEquals("", EngineActive.GetPlayerName());
	}

	@Test
	public void lifecycleAndResolutionResultsReachTheHelper() {
		ActivityController<SignInGame> controller = Robolectric.buildActivity(SignInGame.class).setup();
		SignInGame game = controller.get();
		EngineActive.LoginGoogle();
		idle();
		controller.pause().stop();
		assertFalse(EngineActive.IsLoginGoogle());
		// Starting again reconnects with no idle(), since the stub client calls onConnected inside
		// connect().
		controller.start();
		assertTrue(EngineActive.IsLoginGoogle());

		GameHelper helper = new GameHelper(game, GameHelper.CLIENT_GAMES);
		helper.setup(game);
		// A cancelled resolution calls onSignInFailed and leaves the helper signed out; a later
		// RESULT_OK connects it.
		helper.onActivityResult(GameHelper.RC_RESOLVE, Activity.RESULT_CANCELED, null);
		assertTrue(game.failed);
		assertFalse(helper.isSignedIn());
		helper.onActivityResult(GameHelper.RC_RESOLVE, Activity.RESULT_OK, null);
		assertTrue(helper.isSignedIn());
	}
}
