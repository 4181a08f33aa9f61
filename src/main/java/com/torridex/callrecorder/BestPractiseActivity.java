package com.torridex.callrecorder;

import com.torridex.commonlib.ui.SingleFragmentActivity;

/**
 * Hosts BestPracticeFragment as its single fragment.
 */
public class BestPractiseActivity extends SingleFragmentActivity {
    @Override
    protected b.k.a.h_2 createFragment() {
        return new BestPracticeFragment();
    }
}
