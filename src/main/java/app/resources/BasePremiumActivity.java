/*
 * Gives every premium screen the same start-up and premium button. onCreate asks the subclass for
 * its layout id before any of the subclass's own setup runs. handleActionClick passes the purchase
 * to BillingStore and, on success, calls the refresh hook that subclasses override to update their
 * views.
 */
package app.resources;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import billing.BillingStore;

import com.torridex.callrecorder.R;

/**
 * Base of the screens with a premium button. onCreate sets the subclass's layout; the premium
 * button asks the billing store to buy the premium product, and a screen that gets it refreshes.
 */
public abstract class BasePremiumActivity extends AppCompatActivity {

    protected abstract int getLayoutResId();

    public Context getContext() {
        // Returns the activity itself, for code that asks for a Context.
        return this;
    }

    /**
     * Runs after the premium product is bought. The base has no premium views of its own.
     */
    public void refresh() {
    }

    /**
     * Premium button: buy the premium product; without a purchase the user is told so.
     */
    public void handleActionClick() {
        // refresh runs only when BillingStore.purchase returns true. Any other result shows the
        // toast and changes nothing.
        if (BillingStore.purchase(this, PurchasePrefs.PRODUCT_PREMIUM)) {
            refresh();
        } else {
            Toast.makeText(this, R.string.premium_not_purchased, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside onCreate, so a subclass that calls super.onCreate first can find its views
        // straight after.
        setContentView(getLayoutResId());
    }
}
