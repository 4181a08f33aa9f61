/*
 * Inflates the best practice page and switches off the flag that makes the main screen open it, so
 * it is shown once.
 */
package com.torridex.callrecorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * BestPractiseActivity's page: how to get good recordings.
 */
public class BestPracticeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shown once: the main screen opens this page only while the flag is on.
        BasicPreferences.setVideoBp(inflater.getContext(), false);
        // attachToRoot is false because the fragment manager attaches the view.
        return inflater.inflate(R.layout.fragment_best_practice, container, false);
    }
}
