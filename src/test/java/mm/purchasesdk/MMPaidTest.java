/*
 * Checks that launching the game initialises the Purchase SDK with its app id and key, and that
 * the init callback comes back and sets initFinished.
 */
package mm.purchasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.engine.EngineActiveTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MMPaidTest {
	@Test
	public void launchInitialisesTheSdkAndItsInitComesBackThroughB2() {
		EngineActiveTest.launch();
		Purchase purchase = Purchase.getInstance();
		assertEquals("YOUR_MM_APP_ID", purchase.b_4.appId);
		assertEquals("YOUR_MM_APP_KEY", purchase.b_4.appKey);
		assertTrue(purchase.initFinished);
	}
}
