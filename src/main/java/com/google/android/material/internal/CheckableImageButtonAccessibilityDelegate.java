/*
 * Connects a CheckableImageButton to accessibility. Both overrides let the default delegate fill
 * in the event or node first, then add the toggle data read from the button, so services always
 * get its state at the moment of asking.
 */
package com.google.android.material.internal;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Mirrors the button's checked state into accessibility events and node info, so assistive
 * services see it as a toggle.
 */
class CheckableImageButtonAccessibilityDelegate extends androidx.core.view.AccessibilityDelegateCompat {
    /**
     * The button whose isChecked is read on each callback.
     */
    final CheckableImageButton button;

    CheckableImageButtonAccessibilityDelegate(CheckableImageButton checkableImageButton) {
        this.button = checkableImageButton;
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        // The default fields are filled first, so the checked value set below is not overwritten.
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        // Reads the live state on every event, so the reported value is never stale after a
        // toggle.
        accessibilityEvent.setChecked(this.button.isChecked());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        // Always marked checkable, so services announce a toggle even while it is off; the checked
        // value is set separately below.
        info.setCheckable(true);
        // Passes the current checked state each time the node info is built.
        info.setChecked(this.button.isChecked());
    }
}
