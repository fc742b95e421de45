/* Stand-in for the MM purchase SDK (China Mobile MM billing, served by no registry). It answers
 * unpaid: nothing in it ever reports a purchase. */
package mm.purchasesdk.core.l;

public final class d {
	public static void m() {
	}
}
