/*
 * Adds to a navigation menu row's node info whether the row can be checked. The default node info
 * is built first, and then the row view's checkable field decides the flag.
 */
package com.google.android.material.internal;

import android.view.View;

/**
 * Builds node info for a navigation menu row from the view's checkable flag.
 */
class NavigationMenuItemAccessibilityDelegate extends androidx.core.view.AccessibilityDelegateCompat {
    final NavigationMenuItemView itemView;

    NavigationMenuItemAccessibilityDelegate(NavigationMenuItemView navigationMenuItemView) {
        this.itemView = navigationMenuItemView;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
        // The default node info is built first, and only the checkable flag is changed on top of
        // it.
        super.onInitializeAccessibilityNodeInfo(view, info);
        // Uses the view's field rather than a fixed value, so only checkable rows report as such.
        info.setCheckable(this.itemView.checkable);
    }
}
