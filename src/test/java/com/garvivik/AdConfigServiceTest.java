/*
 * Runs the ad-config sync against a local AdServer that serves config files and ad zips from a
 * temporary folder, reached by pointing http.proxyPort at it. Each test seeds the AdSchedule
 * preferences, serves a config in the bracketed key format, starts a sync and joins the
 * AdConfigService thread, then checks ad folders, notifications and the request log. A config
 * gives an interval and, for each numbered entry, its package, version, type, id, url, zip and
 * localised texts.
 */
package com.garvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ImageView;

import adserver.AdServer;

import com.engine.EngineActiveTest;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AdConfigServiceTest {
	/**
	 * Host plus path as AdServer logs it; the en in it stays even under the French locale, as the
	 * request count of 2 in the notify-once test shows.
	 */
	static final String CFG = "cfg.ads.example/android/ads/cfg/en/com.garvivik.WinTime.dat";
	static final String HOUR = "[interval]3600000\n[forcead]0\n";
	/**
	 * Entry 1, type 1: its notification opens url1 in a browser, and text1_fr is picked under a
	 * French locale.
	 */
	static final String BANNER = "[package1]com.example.banner\n[version1]1\n[type1]1\n[id1]11\n[url1]http://example.com/banner\n"
			+ "[zip1]http://zips.ads.example/banner.zip\n[text1_en]Play Banner\n[text1_fr]Jouez\n";
	/**
	 * Entry 2, type 2: its notification opens EngineAd with adID 12, and its only text, text2_en,
	 * is used even under French.
	 */
	static final String FULL = "[package2]com.example.full\n[version2]1\n[type2]2\n[id2]12\n"
			+ "[zip2]http://zips.ads.example/full.zip\n[text2_en]Play Full\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	AdServer server;
	Application app = RuntimeEnvironment.getApplication();
	NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	ShadowNotificationManager notifications = shadowOf(manager);

	@Before
	public void startServer() throws IOException {
		server = new AdServer(folder.getRoot(), 0);
		// The server took port 0, so the OS chose a free one; the proxy setting sends the code's
		// fixed hosts to it.
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		serve("zips.ads.example/banner.zip", adZip("icon.png", "banner.png"));
		serve("zips.ads.example/full.zip", adZip("icon.png", "fullad.png"));
	}

	@After
	public void stopServer() {
		server.stop();
		System.setProperty("http.proxyPort", "9");
	}

	/**
	 * Places body at host/path under the folder, the layout AdServer answers proxy requests from.
	 */
	void serve(String path, byte[] body) throws IOException {
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body);
	}

	static byte[] adZip(String... images) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (String image : images) {
			zip.putNextEntry(new ZipEntry(image));
			// ImageIO.write leaves the zip stream open, so the next entry can follow; each entry
			// is a valid 8x8 PNG.
			ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", zip);
		}
		zip.close();
		return bytes.toByteArray();
	}

	static void join() throws InterruptedException {
		Thread sync = AdConfigService.instance;
		if (sync != null) {
			sync.join();
		}
	}

	/** A sync as the service's timer starts it. */
	void sync(String config) throws Exception {
		serve(CFG, config.getBytes());
		// Letting any running sync, such as the one launch started, finish first keeps it from
		// overlapping this one; the second join waits for this sync.
		join();
		AdConfigService.startSync(app);
		join();
	}

	/**
	 * commit() writes synchronously, so the sync thread reads these values.
	 */
	void schedule(int mode, long interval, long lastTime) {
		app.getSharedPreferences("AdSchedule", 0).edit().putInt("mode", mode).putLong("interval", interval)
				.putLong("lastTime", lastTime).commit();
	}

	static File adFolder(String packageName) {
		return new File(CacheFiles.getRootPath() + packageName);
	}

	@Test
	public void launchStartsTheService() throws Exception {
		EngineActiveTest.launch();
		join();
		assertTrue(server.requests.contains(CFG));
	}

	@Test
	public void syncDownloadsTheAdsAndNotifiesEachPackageOnce() throws Exception {
		Locale.setDefault(Locale.FRANCE);
		try {
			// lastTime 1 lies far more than the hour's interval in the past, so the sync is due
			// and may notify.
			schedule(1, 3600000, 1);
			sync(HOUR + BANNER + FULL);
		} finally {
			Locale.setDefault(Locale.US);
		}
		assertTrue(new File(adFolder("com.example.banner"), "ad.zip").exists());
		assertTrue(new File(adFolder("com.example.full"), "ad.zip").exists());

		Notification banner = notifications.getNotification(11);
		assertEquals("Jouez", banner.tickerText);
		Intent open = shadowOf(banner.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://example.com/banner", open.getDataString());
		ImageView icon = (ImageView) banner.contentView.apply(app, null).findViewById(ResourceIds.getViewId(app, "image"));
		assertNotNull(icon.getDrawable());

		Notification full = notifications.getNotification(12);
		assertEquals("Play Full", full.tickerText);
		Intent ad = shadowOf(full.contentIntent).getSavedIntent();
		assertEquals(EngineAd.class.getName(), ad.getComponent().getClassName());
		assertEquals(12, ad.getIntExtra("adID", 0));

		// A second due sync fetches the config again but posts nothing, since each package is
		// notified only once.
		manager.cancelAll();
		schedule(1, 3600000, 1);
		sync(HOUR + BANNER + FULL);
		assertEquals(2, Collections.frequency(server.requests, CFG));
		assertEquals(0, notifications.size());
	}

	@Test
	public void backupConfigIsUsedAndPhpFetchesTheChannelsConfig() throws Exception {
		schedule(1, 3600000, 1);
		// Only the backup host has the .dat: CFG.substring(3) drops the leading cfg, so the path
		// reads cfgbk.ads.example/..., and the missing main config sends the sync there.
		serve("cfgbk" + CFG.substring(3), (HOUR + "[php]1\n").getBytes());
		// [php]1 makes the sync fetch the same path ending in .php, which here holds the banner
		// entry.
		serve(CFG.replace(".dat", ".php"), (HOUR + BANNER).getBytes());
		join();
		AdConfigService.startSync(app);
		join();
		assertTrue(server.requests.contains("cfgbk" + CFG.substring(3)));
		assertEquals("Play Banner", notifications.getNotification(11).tickerText);
	}

	@Test
	public void installedPackagesGetNoNotification() throws Exception {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.full";
		shadowOf(app.getPackageManager()).installPackage(installed);
		schedule(1, 3600000, 1);
		sync(HOUR + BANNER + FULL);
		assertEquals(1, notifications.size());
		assertFalse(adFolder("com.example.full").exists());
	}

	@Test
	public void droppedEntriesLoseTheirFolderAndNewVersionsDownloadAgain() throws Exception {
		schedule(1, 3600000, 1);
		sync(HOUR + BANNER + FULL);
		assertTrue(adFolder("com.example.full").exists());
		schedule(1, 3600000, 1);
		// Dropping entry 2 deletes the full ad's folder, and raising the banner to version 2
		// fetches banner.zip a second time.
		sync(HOUR + BANNER.replace("[version1]1", "[version1]2"));
		assertFalse(adFolder("com.example.full").exists());
		assertEquals(2, Collections.frequency(server.requests, "zips.ads.example/banner.zip"));
	}

	@Test
	public void modeTwoWithoutForcedAdsWaitsTwoIntervalsAndAFirstSyncOnlyLearnsTheInterval() throws Exception {
		// Mode 2 with forcead 0 defers the ads and moves lastTime two intervals on: 1 + 2 ×
		// 3600000 = 7200001.
		schedule(2, 3600000, 1);
		sync(HOUR + BANNER);
		assertEquals(0, notifications.size());
		assertEquals(1 + 2 * 3600000L, app.getSharedPreferences("AdSchedule", 0).getLong("lastTime", 0));

		// Interval 0 and lastTime 0 make a first sync that only stores the config's 3600000 and
		// neither notifies nor downloads.
		schedule(1, 0, 0);
		sync(HOUR + BANNER);
		assertEquals(0, notifications.size());
		assertFalse(adFolder("com.example.banner").exists());
		assertEquals(3600000L, app.getSharedPreferences("AdSchedule", 0).getLong("interval", 0));
	}

	@Test
	public void engineAdShowsTheImageOpensTheUrlAndCloses() throws Exception {
		File zip = folder.newFile("ad.zip");
		Files.write(zip.toPath(), adZip("fullad.png"));
		File cfg = folder.newFile("remote");
		// adID 7 matches [id1]7, so clicking the image opens url1 from this cached config.
		Files.write(cfg.toPath(), (HOUR + BANNER.replace("[id1]11", "[id1]7")).getBytes());
		Intent intent = new Intent(app, EngineAd.class).putExtra("adPath", zip.getPath()).putExtra("adID", 7)
				.putExtra("remoteCfg", cfg.getPath());
		EngineAd ad = org.robolectric.Robolectric.buildActivity(EngineAd.class, intent).setup().get();
		android.widget.ImageButton image = (android.widget.ImageButton) ad.findViewById(ResourceIds.getViewId(ad, "imageBtn"));
		assertNotNull(image.getDrawable());
		image.performClick();
		assertEquals("http://example.com/banner", shadowOf(ad).getNextStartedActivity().getDataString());
		ad.findViewById(ResourceIds.getViewId(ad, "ad_close_btn")).performClick();
		assertTrue(ad.isFinishing());
	}
}
