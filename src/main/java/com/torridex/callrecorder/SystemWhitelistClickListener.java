/*
 * On click, starts SystemWhitelistActivity, using the fragment's activity as the intent's context
 * and the fragment itself to launch it.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.view.View;

class SystemWhitelistClickListener implements View.OnClickListener {
    final BaseSettingsFragment fragment;

    SystemWhitelistClickListener(BaseSettingsFragment baseSettingsFragment) {
        this.fragment = baseSettingsFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), SystemWhitelistActivity.class));
    }
}
