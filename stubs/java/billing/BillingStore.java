// Stand-in for the app store's in-app billing behind the premium button (Google Play Billing is
// not usable here: no store, no payment). It answers "not purchased" to every product. Only a
// test's own call to setPurchasedForTest can make it report a purchase.
package billing;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Only the failure callback is declared; the real AppsFlyer conversion listener declares others as
 * well.
 */
public final class BillingStore {
    private static final Set<String> purchasedProducts = new HashSet<String>();

    private BillingStore() {
    }

    public static boolean isPurchased(Context context, String productId) {
        synchronized (purchasedProducts) {
            return purchasedProducts.contains(productId);
        }
    }

    /**
     * Asks to buy a product. There is no store to pay at, so nothing is bought; the answer is
     * whether the product is owned afterwards.
     */
    public static boolean purchase(Activity activity, String productId) {
        return isPurchased(activity, productId);
    }

    /**
     * FOR TESTS ONLY: marks a product as bought (or not). The app never calls this.
     */
    public static void setPurchasedForTest(String productId, boolean purchased) {
        synchronized (purchasedProducts) {
            if (purchased) {
                purchasedProducts.add(productId);
            } else {
                purchasedProducts.remove(productId);
            }
        }
    }
}
