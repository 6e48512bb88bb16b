package net.robotmedia.billing;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the in-app billing library: there is no store here, so a purchase request or a
 * restore buys nothing and every item stays unpaid. Only a test's own call to setPurchased marks an
 * item bought.
 */
public final class BillingController {
	private static final Set<String> purchased = new HashSet<String>();

	private BillingController() {
	}

	public static void requestPurchase(Context context, String itemId, boolean confirm) {
	}

	public static void restoreTransactions(Context context) {
	}

	public static boolean isPurchased(Context context, String itemId) {
		return purchased.contains(itemId);
	}

	/** For tests only: marks the item bought (true) or unpaid again (false). */
	public static void setPurchased(String itemId, boolean bought) {
		if (bought) purchased.add(itemId);
		else purchased.remove(itemId);
	}
}
