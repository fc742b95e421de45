/* Stand-in for the MM purchase SDK (China Mobile MM billing, served by no registry). It answers
 * unpaid: nothing in it ever reports a purchase. */
package mm.purchasesdk.core.h;

/** An SMS response of the SDK. */
public final class d {
	public String v() {
		return null;
	}

	public void g(int status) {
	}

	public void y(String fingerprint) {
	}

	public void h(int code) {
	}

	public int a() {
		return 0;
	}
}
