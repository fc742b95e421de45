/*
 * Checks the engine's own ads, built from the cached remote config and ad.zip that a sync leaves:
 * the quit dialog, and the gift dialog with its machine. Each test launches the game, waits for
 * its sync thread, and installs a listener that records the gift given. An ad is ready only when
 * its zip is cached and its app is not installed; with none ready, quitting kills the process at
 * once and no gift dialog shows.
 */
package com.garvivik;

import static com.engine.EngineActiveTest.idle;
import static com.engine.EngineActiveTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.media.SoundPool;
import android.widget.TextView;

import com.engine.EngineActive;
import com.engine.EngineActiveTest;
import com.engine.WGiftListener;
import com.garvivik.WinTime.WinTime;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WeAdTest {
	WinTime game;
	int gift = 0;

	@Before
	public void launch() throws Exception {
		game = EngineActiveTest.launch();
		AdConfigServiceTest.join();
		weAd.listener = new WGiftListener() {
			public void onGift(int given) {
				gift = given;
				super.onGift(given);
			}
		};
	}

	/** The cached config and ad.zip of an ad, as a sync leaves them. */
	static void readyAd() throws Exception {
		// Entry 1 needs only package, version and url here; its zip goes in the package-named
		// folder under the cache root.
		Files.write(new File(CacheFiles.getRootPath() + "remote").toPath(),
				"[package1]com.example.app\n[version1]1\n[url1]http://example.com/app\n".getBytes());
		File zip = new File(CacheFiles.getRootPath() + "com.example.app/ad.zip");
		zip.getParentFile().mkdirs();
		Files.write(zip.toPath(), AdConfigServiceTest.adZip("icon.png"));
	}

	static void click(Dialog dialog, String name) {
		dialog.findViewById(ResourceIds.getViewId(dialog.getContext(), name)).performClick();
	}

	@Test
	public void withoutAReadyAdQuitEndsAtOnceAndNoGiftShows() {
		assertFalse(EngineActive.IsSelfAdReady());
		EngineActive.ShowGiftAd(5);
		idle();
		assertNull(ShadowDialog.getLatestDialog());
		EngineActive.ShowQuitAd();
		idle();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void quitDialogOpensTheAdCancelsOrQuits() throws Exception {
		readyAd();
		assertTrue(EngineActive.IsSelfAdReady());
		EngineActive.ShowQuitAd();
		idle();
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		click(dialog, "quit_ad1_btn");
		assertEquals("http://example.com/app", nextStarted(game).getDataString());
		click(dialog, "quit_cancel_btn");
		assertFalse(dialog.isShowing());
		// The yes button still works on the dismissed dialog and kills the process.
		click(dialog, "quit_yes_btn");
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void giftDialogPlaysTheMachineAndDownloadGivesTheGift() throws Exception {
		readyAd();
		EngineActive.ShowGiftAd(5);
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The machine shows a gift from 1 up to the 5 passed in.
		int shown = Integer.parseInt(((TextView) dialog.findViewById(ResourceIds.getViewId(game, "gift_machine"))).getText().toString());
		assertTrue(shown >= 1 && shown <= 5);
		// soundPool is private in SoundPlayer, so it is read by reflection to check that the
		// machine sound was played.
		SoundPool sounds = ReflectionHelpers.getField(weAd.soundPlayer, "soundPool");
		assertTrue(shadowOf(sounds).wasResourcePlayed(ResourceIds.getRawId(game, "icz_machine")));
		assertTrue(new SoundPlayer(game).play(ResourceIds.getRawId(game, "icz_machine"), true) > 0);
		// Closing without downloading gives nothing, so gift stays 0.
		click(dialog, "gift_close_btn");
		assertFalse(dialog.isShowing());
		assertEquals(0, gift);

		EngineActive.ShowGiftAd(5);
		idle();
		dialog = ShadowDialog.getLatestDialog();
		shown = Integer.parseInt(((TextView) dialog.findViewById(ResourceIds.getViewId(game, "gift_machine"))).getText().toString());
		// Downloading opens url1 and gives exactly the amount the machine showed.
		click(dialog, "gift_download1");
		assertEquals("http://example.com/app", nextStarted(game).getDataString());
		assertEquals(shown, gift);
	}

	@Test
	public void anAdWhoseAppIsInstalledIsNotReady() throws Exception {
		readyAd();
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.app";
		// Installing the app makes the ad unready even with its cache in place.
		shadowOf(game.getPackageManager()).installPackage(installed);
		assertFalse(EngineActive.IsSelfAdReady());
	}
}
