/* Stand-in for the MM purchase SDK (China Mobile MM billing, served by no registry). It answers
 * unpaid: nothing in it ever reports a purchase. */
package mm.purchasesdk;

import android.content.Context;

/** Init takes the app id, key and context and reports back through a b_2 handler as message 0. */
public class Purchase {
	private static final Purchase instance = new Purchase();
	static String mPackageName;
	AppInfo b_4;
	Context mContext;
	String a_5;
	public boolean initFinished = false;

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		b_4 = new AppInfo(appId, appKey);
	}

	public void init(Context context) {
		mContext = context;
		initFinished = false;
		new b_2(this).sendEmptyMessage(0);
	}

	/** The SDK's init has finished. */
	void a_6() {
		initFinished = true;
	}

	void a() {
	}

	static void access$1900(Purchase purchase, mm.purchasesdk.core.h.d response) {
	}
}
