/*
 * Checks the engine's share calls, which send a fixed message with the store link either through a
 * system chooser or straight to an installed app found by a tool name. The calls take effect only
 * after idle(), so each test runs it before reading the started intent.
 */
package com.engine;

import static com.engine.EngineActiveTest.idle;
import static com.engine.EngineActiveTest.launch;
import static com.engine.EngineActiveTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.garvivik.WinTime.WinTime;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	static final String LINK = "https://play.google.com/store/apps/details?id=com.garvivik.WinTime";

	/**
	 * Asserts the started intent is a chooser and returns the SEND intent it wraps in
	 * EXTRA_INTENT.
	 */
	private static Intent sendIntentOfChooser(WinTime game) {
		Intent chooser = nextStarted(game);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void shareFromCoverSendsTheTextAndTheImage() {
		WinTime game = launch();
		EngineActive.ShowShareFromCover();
		idle();
		Intent send = sendIntentOfChooser(game);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("I'm playing WinTime, " + LINK, send.getStringExtra(Intent.EXTRA_TEXT));
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// A non-empty file shows the cover image was written out, not only that a path was
		// attached.
		assertTrue(new File(image.getPath()).length() > 0);
	}

	@Test
	public void shareFromScorePutsTheScoreInTheText() {
		WinTime game = launch();
		EngineActive.ShowShareFromScore("123");
		idle();
		assertEquals("I'm playing WinTime, I got new score :123 , " + LINK,
				sendIntentOfChooser(game).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void fixToolShareGoesStraightToAnInstalledApp() throws Exception {
		WinTime game = launch();
		ComponentName tool = new ComponentName("com.example.sharer", "com.example.sharer.Share");
		ShadowPackageManager packages = shadowOf(game.getPackageManager());
		packages.addActivityIfNotPresent(tool);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("image/*");
		packages.addIntentFilterForActivity(tool, filter);
		assertTrue(EngineActive.hasShareTool("sharer"));
		assertFalse(EngineActive.hasShareTool("twitter"));

		EngineActive.ShareAppFixTool("sharer");
		idle();
		Intent sent = nextStarted(game);
		// A found tool gets the SEND intent addressed to its component directly, with no chooser.
		assertEquals(tool, sent.getComponent());
		assertEquals("I'm playing WinTime, " + LINK, sent.getStringExtra(Intent.EXTRA_TEXT));
		// With no matching app, sharing falls back to the chooser.
		EngineActive.ShareAppFixTool("twitter");
		idle();
		assertEquals(Intent.ACTION_SEND, sendIntentOfChooser(game).getAction());
	}
}
