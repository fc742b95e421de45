/*
 * Robolectric tests that drive AdMgr through the game activity's EngineActive statics. They check
 * the banner's layout rules and visibility, and the full-screen show count. Calls that post to the
 * main thread take effect only after idle runs its queue.
 */
package com.engine;

import static com.engine.EngineActiveTest.content;
import static com.engine.EngineActiveTest.idle;
import static com.engine.EngineActiveTest.launch;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMgrTest {
	@Test
	public void bannerSitsAtTheBottomMovesToTheTopAndHides() {
		// Child 2 of the content layout is the banner, after the GL view and the progress bar.
		View banner = content(launch()).getChildAt(2);
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		EngineActive.TopAd();
		idle();
		rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		EngineActive.HideAd();
		idle();
		assertEquals(View.GONE, banner.getVisibility());
		EngineActive.ShowAd();
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void chartBoostIsShownAtLaunchAndEachShowIsCounted() {
		// The shared Chartboost instance keeps its count across tests, so the check is made
		// against its value before launch.
		int shown = Chartboost.sharedChartboost().shown;
		launch();
		assertEquals(shown + 1, Chartboost.sharedChartboost().shown);
		// Launch itself shows one full-screen ad, so the count starts at 1.
		assertEquals(1, EngineActive.FullSceneAdShowTimes());
		EngineActive.ShowFullSceneAd();
		idle();
		assertEquals(2, EngineActive.FullSceneAdShowTimes());
	}

	@Test
	public void hideFullSceneAdWithdrawsAWaitingShow() {
		launch();
		// Three shows use up the three loaded ads; the fourth waits until Hide withdraws it.
		for (int i = 0; i < 4; i++) {
			EngineActive.ShowFullSceneAd();
		}
		EngineActive.HideFullSceneAd();
		idle();
		// The count is launch's one show plus three; the withdrawn request adds nothing, even if
		// an ad loads later.
		assertEquals(4, EngineActive.FullSceneAdShowTimes());
	}
}
