/*
 * The fragment inflates its layout and gives each of three controls a listener that holds the
 * fragment. The back button, the system whitelist row and the "not clear" button reach the
 * activity through those listeners.
 */
package com.torridex.callrecorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * MakeVoiceClearActivity's page: tips for a clear recording, the way to the system whitelist
 * screen, and the "still not clear" question (the activity's dialog 0).
 */
public class BaseSettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_base_settings, container, false);
        view.findViewById(R.id.btn_voice_clear_back).setOnClickListener(new BackClickListener(this));
        view.findViewById(R.id.layout_voice_clear_whitelist).setOnClickListener(new SystemWhitelistClickListener(this));
        // NotClearDialogClickListener opens the "still not clear" question named in the class
        // comment.
        view.findViewById(R.id.btn_voice_clear_not_clear).setOnClickListener(new NotClearDialogClickListener(this));
        return view;
    }
}
