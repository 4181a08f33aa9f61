/*
 * Hosts MustReadFragment by handing a new instance to the SingleFragmentActivity base through
 * createFragment.
 */
package com.torridex.callrecorder;

import com.torridex.commonlib.ui.SingleFragmentActivity;

public class SystemWhitelistActivity extends SingleFragmentActivity {

    @Override
    protected androidx.fragment.app.Fragment createFragment() {
        return new MustReadFragment();
    }
}
