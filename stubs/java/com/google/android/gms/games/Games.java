/* Stand-in for Google Play services (a sign-in service and a game server, not served here). */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The games API. Its screens are intents naming what they show; scores, unlocks and steps are
 * kept in memory.
 */
public final class Games {
	public static final Api API = new Api();
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final AchievementsApi Achievements = new AchievementsApi();
	public static final PlayersApi Players = new PlayersApi();

	public static final class LeaderboardsApi {
		public final Map<String, Long> scores = new HashMap<String, Long>();

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
		}

		/**
		 * Keeps the last score per board, while the real service keeps each player's best.
		 */
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			scores.put(leaderboardId, score);
		}
	}

	public static final class AchievementsApi {
		public final Set<String> unlocked = new HashSet<String>();
		public final Map<String, Integer> steps = new HashMap<String, Integer>();

		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}

		public void unlockImmediate(GoogleApiClient client, String achievementId) {
			unlocked.add(achievementId);
		}

		/**
		 * Adds steps without limit, while the real service stops at the achievement's total steps
		 * and unlocks it.
		 */
		public void incrementImmediate(GoogleApiClient client, String achievementId, int numSteps) {
			Integer old = steps.get(achievementId);
			steps.put(achievementId, old == null ? numSteps : old + numSteps);
		}
	}

	public static final class PlayersApi {
		public final Player player = new Player();

		public Player getCurrentPlayer(GoogleApiClient client) {
			if (!client.isConnected())
				throw new IllegalStateException("GoogleApiClient is not connected yet.");
			return player;
		}
	}
}
