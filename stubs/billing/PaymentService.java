// Stands in for the online payment services the pay screens hand an order to (Alipay, WeChat Pay)
// and for the Allinpay financial account: no money moves here, so every order and account answers
// unpaid. Only a test's own call to markPaid may change that.
package billing;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PaymentService {
	private static final Set<String> PAID = ConcurrentHashMap.newKeySet();

	private PaymentService() {
	}

	/** Asks the service named by channel to collect the order; true only when it was paid. */
	public static boolean pay(String channel, String orderId, String amount) {
		return PAID.contains(channel + ":" + orderId);
	}

	/** For tests: the given channel reports this order (or account) as paid from now on. */
	public static void markPaid(String channel, String orderId) {
		PAID.add(channel + ":" + orderId);
	}
}
