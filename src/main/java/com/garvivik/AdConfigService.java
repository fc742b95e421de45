/*
 * Periodically fetches a remote ad configuration, compares it with the copy cached by the previous
 * run, downloads each listed ad's zip into its own cache directory and posts a status-bar
 * notification for it. startSync initialises CacheFiles and AdSchedule and starts one worker
 * thread when AdSchedule.mode is non-zero and no worker exists. run picks the locale-specific URLs
 * and calls syncConfig only once lastTime plus interval has passed. Either way run clears instance
 * and scheduleNext arms a one-shot Timer that calls startSync again, so the cycle repeats. The
 * static context, URLs and timer are shared by the worker and the timer thread.
 */
package com.garvivik;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each sync cycle runs as one thread; the static instance stays set while a worker runs, so
 * startSync does not start a second one until run clears it.
 */
public final class AdConfigService extends Thread {
	public static String cfgUrl;
	public static String cfgBackupUrl;
	public static String channel;
	static AdConfigService instance = null;
	static Timer timer = null;
	private String remoteCfgPath = "";
	/**
	 * Filled by syncConfig with entries whose version matches the cached copy; their zip is
	 * downloaded only if it is not already on disk.
	 */
	private HashMap<String, AdConfig> unchangedCfgs = new HashMap<String, AdConfig>();
	/**
	 * Entries that are new or whose version differs from the cached copy; their zip is always
	 * downloaded again.
	 */
	private HashMap<String, AdConfig> changedCfgs = new HashMap<String, AdConfig>();

	static Context appContext;

	private AdConfigService(Context ctx) {
		appContext = ctx;

	}

	public static void startSync(Context appContext) {

		// Makes initialisation and the instance check atomic, so callers on several threads,
		// including the timer callback, start at most one worker.
		synchronized ("ADCONFIGLOCK") {

			CacheFiles.init(appContext);

			AdSchedule.init(appContext);

			// A mode of 0 starts no worker, and since only run arms the timer, the repeating cycle
			// stops there. If the thread fails to start, instance is reset so a later call can
			// retry.
			if (AdSchedule.mode != 0 && instance == null) {
				try {
					instance = new AdConfigService(appContext);
					instance.start();
				} catch (Exception e) {
					instance = null;
				}
			}

		}
	}

	private void scheduleNext() {
		if (timer == null) {
			timer = new Timer();

			// An interval under two minutes (120000 ms), including zero or negative, becomes four
			// hours: a configured 60000 waits 14400000 ms.
			long lNext = AdSchedule.interval;
			if (lNext < 1000 * 60 * 2) {
				lNext = 1000 * 60 * 60 * 4;
			}

			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// timer is cleared before startSync because scheduleNext does nothing while
					// timer is non-null; the next run can then arm a fresh one.
					timer.cancel();
					timer = null;
					startSync(appContext);
				}
			}, lNext);
		}
	}

	@Override
	public void run() {
		remoteCfgPath = CacheFiles.getRootPath() + "remote";

		String packStr = appContext.getApplicationInfo().packageName;
		// A country code containing CN selects the zh path, all others the en path; primary and
		// backup URLs both end in the package name plus .dat.
		if (Locale.getDefault().getCountry().indexOf("CN") >= 0) {
			cfgUrl = "http://cfg.ads.example/android/ads/cfg/zh/" + packStr
					+ ".dat";
			cfgBackupUrl = "http://cfgbk.ads.example/android/ads/cfg/zh/"
					+ packStr + ".dat";
		} else {
			cfgUrl = "http://cfg.ads.example/android/ads/cfg/en/" + packStr
					+ ".dat";
			cfgBackupUrl = "http://cfgbk.ads.example/android/ads/cfg/en/"
					+ packStr + ".dat";
		}

		channel = CacheFiles.getChannelUrl(appContext);

		try {
			long lCurTime = System.currentTimeMillis();

			if (AdSchedule.lastTime == 0) {
				AdSchedule.save(appContext, true);
			}

			long lNextTime = AdSchedule.lastTime + AdSchedule.interval;
			// Example: lastTime 1000000 with interval 3600000 syncs only once the clock reaches
			// 4600000; before that the worker clears instance, saves with false and rearms the
			// timer without touching the network.
			if (lCurTime >= lNextTime) {
				boolean bSync = syncConfig();
				// save with true happens only after a successful sync; a false result or an
				// exception just reschedules.
				if (bSync) {
					AdSchedule.save(appContext, true);
				}
			} else {
				instance = null;
				AdSchedule.save(appContext, false);
				scheduleNext();
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		instance = null;
		scheduleNext();
	}

	/**
	 * Returns false when the new file cannot be read, when forcead mode defers the run, or when
	 * download or notification throws; otherwise true.
	 */
	private boolean syncConfig() {
		String old_content = null;
		try {
			File file = new File(remoteCfgPath);
			if (file.exists()) {
				FileInputStream in = new FileInputStream(file);
				int size = in.available();

				byte[] buffer = new byte[size];
				in.read(buffer);
				old_content = new String(buffer);
				in.close();
			}
		} catch (IOException e) {
			// A cached file that cannot be read is deleted, so every entry in the new
			// configuration counts as changed.
			File fp = new File(remoteCfgPath);
			if (fp.exists())
				fp.delete();

			e.printStackTrace();
		}

		HashMap<String, AdConfig> oldAppCfgs = new HashMap<String, AdConfig>();
		if (old_content != null) {
			// Entries are numbered from 1 and at most two are read, stopping at the first missing
			// index; only valid old entries are kept, keyed by package name.
			for (int i = 1; i <= 2; i++) {
				boolean bAnother = AdConfig.hasEntry(old_content, i);
				if (!bAnother)
					break;

				AdConfig cfg = new AdConfig(old_content, i);
				if (cfg.isValid())
					oldAppCfgs.put(cfg.packageName, cfg);
			}
		}

		String content = null;
		// The backup URL is tried only if the primary download fails. Both overwrite the cached
		// file, which is why the old content was read first.
		if (CacheFiles.download(cfgUrl, remoteCfgPath)
				|| CacheFiles.download(cfgBackupUrl, remoteCfgPath)) {
			try {
				File file = new File(remoteCfgPath);
				if (file.exists()) {
					FileInputStream in = new FileInputStream(file);
					int size = in.available();

					byte[] buffer = new byte[size];
					in.read(buffer);
					content = new String(buffer);
					in.close();
				}
			} catch (IOException e) {

				e.printStackTrace();
				return false;
			}

			if (content != null) {
				String str_php = AdConfig.getValue(content, "[php]");
				if (str_php != null && str_php.length() > 0) {
					int isphp = Integer.parseInt(str_php);
					// A non-zero [php] value makes the channel URL the source of the real
					// configuration, which overwrites both the file and content.
					if (isphp != 0) {
						boolean bContent = CacheFiles.download(channel, remoteCfgPath);
						if (bContent) {
							try {
								File file = new File(remoteCfgPath);
								if (file.exists()) {
									FileInputStream in = new FileInputStream(
											file);
									int size = in.available();

									byte[] buffer = new byte[size];
									in.read(buffer);
									content = new String(buffer);
									in.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
								return false;
							}
						}
					}
				}
			}
		}

		// get new interval
		long old_interval = AdSchedule.interval;
		AdSchedule.interval = Long.parseLong(AdConfig.getValue(content, "[interval]"));
		// An interval of 0 skips all ad handling yet still returns true.
		if (AdSchedule.interval == 0) {
			// an interval of zero leaves nothing to do
		} else {
			// check next operate time
			if (old_interval <= 0) {
				// The due time is rechecked against the new interval only when the previous
				// interval was not positive; if it is not yet due, syncConfig returns true without
				// handling ads.
				long lCurTime = System.currentTimeMillis();
				long lNextTime = AdSchedule.interval + AdSchedule.lastTime;
				if (lCurTime < lNextTime) {
					return true;
				}
			}

			// Ads are handled unless mode is 2 and [forcead] is 0. In that case lastTime moves
			// ahead by two intervals (an interval of 3600000 adds 7200000), is saved with false,
			// and false is returned.
			if (AdSchedule.mode != 2
					|| Integer.parseInt(AdConfig.getValue(content, "[forcead]")) != 0) {
				// read configurations
				HashMap<String, AdConfig> newAppCfgs = new HashMap<String, AdConfig>();
				if (content != null) {
					for (int i = 1; i <= 2; i++) {
						boolean bAnother = AdConfig.hasEntry(content, i);
						if (!bAnother)
							break;

						AdConfig cfg = new AdConfig(content, i);
						newAppCfgs.put(cfg.packageName, cfg);
					}
				}

				// sort items into unchanged and changed ones
				if (newAppCfgs.size() > 0) {
					// Same package and version goes to unchangedCfgs, otherwise changedCfgs.
					// Matched keys are removed from oldAppCfgs, so what remains are packages
					// dropped from the configuration.
					for (String key : newAppCfgs.keySet()) {
						AdConfig newCfg = newAppCfgs.get(key);
						AdConfig oldCfg = oldAppCfgs.get(key);

						if (oldCfg != null) {
							if (oldCfg.version.equals(newCfg.version)) {
								unchangedCfgs.put(key, newCfg);
							} else {
								changedCfgs.put(key, newCfg);
							}
							oldAppCfgs.remove(key);
						} else {
							changedCfgs.put(key, newCfg);
						}
					}
				} else {
					// When the new configuration lists no entries, the old ones are kept as
					// unchanged and oldAppCfgs is emptied so no cache directory gets deleted.
					for (String key : oldAppCfgs.keySet()) {
						AdConfig oldCfg = oldAppCfgs.get(key);
						if (oldCfg != null)
							unchangedCfgs.put(key, oldCfg);
					}
					oldAppCfgs.clear();
				}

				// clear old items
				for (String key : oldAppCfgs.keySet()) {
					AdConfig oldCfg = oldAppCfgs.get(key);
					// isPackageDirName keeps the deleted path a single directory directly under
					// the cache root.
					if (oldCfg != null && isPackageDirName(oldCfg.packageName)) {
						String strPath = CacheFiles.getRootPath() + oldCfg.packageName + "/";
						CacheFiles.deleteDir(strPath);
					}
				}

				// skip apps that are already installed
				List<PackageInfo> pInfo = appContext.getPackageManager()
						.getInstalledPackages(0);
				// Ads for packages already installed on the device are dropped from whichever map
				// holds them.
				for (int i = 0; i < pInfo.size(); i++) {
					PackageInfo p = pInfo.get(i);
					if (unchangedCfgs.containsKey(p.packageName)) {

						unchangedCfgs.remove(p.packageName);
					} else if (changedCfgs.containsKey(p.packageName)) {
						changedCfgs.remove(p.packageName);
					}
				}

				// download and show new ad
				try {
					// Unchanged entries reuse a cached zip and changed ones fetch it again; a
					// notification is posted only when downloadAd returns true.
					for (String key : unchangedCfgs.keySet()) {
						AdConfig cfg = unchangedCfgs.get(key);
						if (downloadAd(cfg, false)) {
							cfg.prepare();
							showNotification(cfg);
						}
					}
					for (String key : changedCfgs.keySet()) {
						AdConfig cfg = changedCfgs.get(key);
						if (downloadAd(cfg, true)) {
							cfg.prepare();
							showNotification(cfg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			} else {
				AdSchedule.lastTime += AdSchedule.interval * 2L;
				AdSchedule.save(appContext, false);
				return false;
			}
		}
		return true;
	}

	/**
	 * Accepts only a non-empty name other than . or .. that holds no slash, backslash or platform
	 * separator, so it names exactly one directory under the cache root.
	 */
	private static boolean isPackageDirName(String name) {
		return name != null && name.length() > 0 && !name.equals(".")
				&& !name.equals("..") && name.indexOf('/') < 0
				&& name.indexOf('\\') < 0
				&& name.indexOf(File.separatorChar) < 0;
	}

	/**
	 * Returns true when the name is acceptable and the zip is either already present or
	 * downloaded; an entry without zipUrl succeeds once its directory exists.
	 */
	private static boolean downloadAd(AdConfig cfg, boolean bRedownload) {
		boolean bDownload = false;
		if (cfg != null && isPackageDirName(cfg.packageName)) {
			bDownload = true;
			String strPath = CacheFiles.getRootPath() + cfg.packageName + "/";
			CacheFiles.makeDirs(strPath);

			// download ad zip file
			if (cfg.zipUrl != null && cfg.zipUrl.length() != 0) {
				File adFile = new File(strPath + "ad.zip");
				if (!adFile.exists() || bRedownload) {
					boolean bLoad = CacheFiles.download(cfg.zipUrl, adFile.getPath());
					bDownload &= bLoad;
				}
			}
		}
		return bDownload;
	}

	private void showNotification(AdConfig cfg) {
		// Posts at most once per package, tracked through CacheFiles.isNotified and setNotified,
		// and never for the notification_no type.
		if (cfg != null && cfg.type != AdConfig.AdType.notification_no
				&& isPackageDirName(cfg.packageName)
				&& !CacheFiles.isNotified(cfg.packageName)) {
			String strPath = CacheFiles.getRootPath() + cfg.packageName + "/";

			NotificationManager mNotificationManager = (NotificationManager) appContext
					.getSystemService(Context.NOTIFICATION_SERVICE);

			Intent intent = null;
			// Text comes from the device language, then en, then an empty string.
			String strADText = cfg.texts.get(Locale.getDefault().getLanguage());
			if (strADText == null) {
				strADText = cfg.texts.get("en");
				if (strADText == null)
					strADText = "";
			}

			if (cfg.type == AdConfig.AdType.notification_banner) {
				Uri uri = Uri.parse(cfg.url);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Store links are pinned to com.android.vending when that package is installed, so
				// they open there directly.
				if (cfg.url.startsWith("market://")
						|| cfg.url.startsWith("https://play.google.com")) {
					List<PackageInfo> pInfo = appContext.getPackageManager()
							.getInstalledPackages(0);
					for (int i = 0; i < pInfo.size(); i++) {
						PackageInfo p = pInfo.get(i);
						if (p.packageName.equals("com.android.vending")) {
							intent.setPackage("com.android.vending");
							break;
						}
					}
				}
			} else if (cfg.type == AdConfig.AdType.notification_fullad && cfg.zipUrl != null
					&& cfg.zipUrl.length() != 0) {
				// A full ad opens EngineAd with the zip path, ad id and config file path. A full
				// ad without zipUrl leaves intent null, so nothing is posted.
				intent = new Intent();
				intent.putExtra("adPath", strPath + "ad.zip");
				intent.putExtra("adID", cfg.id);
				intent.putExtra("remoteCfg", remoteCfgPath);
				intent.setClass(appContext, EngineAd.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}

			if (intent == null)
				return;

			/*
			 * Display a status bar icon and ticker text.
			 */
			PendingIntent contentIntent = PendingIntent.getActivity(appContext,
					cfg.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			Notification notification = new Notification(
					android.R.drawable.ic_dialog_info, strADText,
					System.currentTimeMillis());

			/*
			 * Set special text and a custom icon for the statusbar.
			 */
			RemoteViews contentView = new RemoteViews(
					appContext.getPackageName(),
					ResourceIds.getLayoutId(appContext, "icz_notification"));
			notification.contentView = contentView;
			notification.contentView.setTextViewText(
					ResourceIds.getViewId(appContext, "text"), strADText);

			// A banner tries banner.png and falls back to icon.png; a full ad uses icon.png. If
			// neither loads, the layout's own image stays.
			if (cfg.zipUrl != null && cfg.zipUrl.length() != 0) {
				String zipPath = strPath + "ad.zip";
				BitmapDrawable bmp = null;

				if (cfg.type == AdConfig.AdType.notification_banner)
					bmp = CacheFiles.loadDrawable(zipPath, "banner.png");
				if (bmp == null || cfg.type == AdConfig.AdType.notification_fullad)
					bmp = CacheFiles.loadDrawable(zipPath, "icon.png");
				if (bmp != null) {
					notification.contentView.setImageViewBitmap(
							ResourceIds.getViewId(appContext, "image"), bmp.getBitmap());
				}
			}

			/*
			 * Set the info for the views that show in the notification panel.
			 */
			notification.contentIntent = contentIntent;

			/*
			 * Send the notification, keyed by the ad id.
			 */
			mNotificationManager.notify(cfg.id, notification);

			// The package is marked only after notify, so a return before that lets a later cycle
			// try again.
			CacheFiles.setNotified(cfg.packageName);
		}
	}
}
