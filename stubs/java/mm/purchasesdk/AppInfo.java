/* Stand-in for the MM purchase SDK (China Mobile MM billing, served by no registry). It answers
 * unpaid: nothing in it ever reports a purchase. */
package mm.purchasesdk;

/** The app's id, key and package name as the SDK sends them. */
public class AppInfo {
	public final String appId;
	public final String appKey;
	private String packageName;

	AppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	void b(int code) {
	}

	String getPackageName() {
		return packageName;
	}

	void a(String packageName) {
		this.packageName = packageName;
	}
}
