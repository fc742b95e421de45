/* Stand-in for the MM purchase SDK (China Mobile MM billing, served by no registry). It answers
 * unpaid: nothing in it ever reports a purchase. */
package mm.purchasesdk.fingerprint;

public final class c {
	public static String C() {
		return "";
	}

	public static int getStatus() {
		return 0;
	}
}
