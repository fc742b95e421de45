/* Stand-in for the MM purchase SDK (China Mobile MM billing, served by no registry). It answers
 * unpaid: nothing in it ever reports a purchase. */
package mm.purchasesdk;

import android.content.Context;

final class a_2 {
	a_2(Purchase purchase, AppInfo info) {
	}

	void a(Context context, String payCode) {
	}
}
