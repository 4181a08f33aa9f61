/*
 * Routes a click to the hosting activity's onBackPressed, so this button acts like the system back
 * key.
 */
package com.torridex.callrecorder;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseSettingsFragment fragment;

    BackClickListener(BaseSettingsFragment baseSettingsFragment) {
        this.fragment = baseSettingsFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getActivity().onBackPressed();
    }
}
