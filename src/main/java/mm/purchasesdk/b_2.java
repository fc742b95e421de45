/*
 * Dispatches messages on the main-thread handler to the Purchase it was built with, by
 * message.what. Codes 0, 1, 3 and 5 all call a_6 and then l.d.m(). Code 2 checks a response and
 * hands it to Purchase, 9 settles the package name and starts a_2, and 8 shows a toast. Other
 * codes are ignored.
 */
package mm.purchasesdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import mm.purchasesdk.fingerprint.c;

final class b_2 extends Handler {
	final Purchase b;
	b_2(Purchase purchase){
		b=purchase;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 2:
			mm.purchasesdk.core.h.d smsResponse = (mm.purchasesdk.core.h.d) message.obj;

			// The status check runs only for a non-blank v(): status 0 stores the string, and any
			// other status sets 400.
			if ((smsResponse.v() != null)
					&& (smsResponse.v().trim().length() > 0)) {
				String str = c.C();
				int i = c.getStatus();

				smsResponse.g(i);
				if (i == 0)
					smsResponse.y(str);
				else
					smsResponse.h(400);
			}
			Purchase.access$1900(b, smsResponse);
			break;
		case 1:
			b.a_6();
			mm.purchasesdk.core.l.d.m();
			break;
		case 9:
			mm.purchasesdk.core.h.d response = (mm.purchasesdk.core.h.d) message.obj;
			int i = response.a();
			b.b_4.b(i);
			// A blank package name on b_4 is refilled from the static Purchase.mPackageName;
			// otherwise the static copy is updated from b_4.
			if ((b.b_4.getPackageName() != null)
					&& (b.b_4.getPackageName().trim().length() > 0))
				Purchase.mPackageName = b.b_4.getPackageName();
			else {
				b.a();
				b.b_4.a(Purchase.mPackageName);
			}
			new a_2(b, b.b_4).a(b.mContext, b.a_5);
			break;
		case 3:
			b.a_6();
			mm.purchasesdk.core.l.d.m();
			break;
		case 0:
			b.a_6();
			mm.purchasesdk.core.l.d.m();
			break;
		case 5:
			b.a_6();
			mm.purchasesdk.core.l.d.m();
			break;
		case 8:
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(b.mContext, (String) message.obj, 0).show();
			break;
		}
	}
}
