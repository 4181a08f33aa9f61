/*
 * Shows BestPracticeFragment as the screen's single fragment through the createFragment hook.
 */
package com.torridex.callrecorder;

import com.torridex.commonlib.ui.SingleFragmentActivity;

public class BestPractiseActivity extends SingleFragmentActivity {
    @Override
    protected androidx.fragment.app.Fragment createFragment() {
        return new BestPracticeFragment();
    }
}
