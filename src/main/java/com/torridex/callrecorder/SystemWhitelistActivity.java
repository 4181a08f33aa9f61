package com.torridex.callrecorder;

import com.torridex.commonlib.ui.SingleFragmentActivity;

/**
 * Single-fragment screen that shows MustReadFragment.
 */
public class SystemWhitelistActivity extends SingleFragmentActivity {

    @Override
    protected b.k.a.h_2 createFragment() {
        return new MustReadFragment();
    }
}
