/*
 * Supplies the whitelist guide page as a fragment whose whole content is one inflated layout.
 */
package com.torridex.callrecorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * SystemWhitelistActivity's page: why and how to keep the recorder in the system whitelist.
 */
public class MustReadFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment system, which adds the returned view to
        // container itself; attaching it here too would give it a parent twice.
        return inflater.inflate(R.layout.fragment_must_read, container, false);
    }
}
