/*
 * Maps each premium feature to a BillingStore check of the single premium product. Both answers
 * therefore always agree, and one purchase turns on both features.
 */
package app.resources;

import android.content.Context;

import billing.BillingStore;

/**
 * Entitlements bought through the premium button. Both come from the one premium product, as
 * the billing store reports it.
 */
public final class PurchasePrefs {
    /** The product the premium button buys. */
    public static final String PRODUCT_PREMIUM = "premium";

    /**
     * The private constructor means no instances; only the static members are used.
     */
    private PurchasePrefs() {
    }

    /** True when ads are not to be loaded or shown. */
    public static boolean isAdBlockerEntitled(Context context) {
        // Asks BillingStore on every call, so a purchase counts as soon as the store reports it.
        return BillingStore.isPurchased(context, PRODUCT_PREMIUM);
    }

    /** True when the recorder applies voice enhancement. */
    public static boolean isVoiceBoosterEntitled(Context context) {
        return BillingStore.isPurchased(context, PRODUCT_PREMIUM);
    }
}
