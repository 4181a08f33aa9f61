/*
 * A base screen that inflates a single container layout and fills it with the fragment its
 * subclass makes. The fragment is added only on first creation.
 */
package com.torridex.commonlib.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.torridex.callrecorder.R;

/**
 * A screen that shows one fragment, made by the subclass's createFragment, in its
 * fragment_container.
 */
public abstract class SingleFragmentActivity extends FragmentActivity {

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_single_fragment);
        FragmentManager fm = getSupportFragmentManager();
        // After a re-creation the fragment manager has already restored the fragment.
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            // createFragment is therefore called once per fresh start and not after a re-creation,
            // so setup that must run every time cannot live there.
            fm.beginTransaction().add(R.id.fragment_container, createFragment()).commit();
        }
    }
}
