/*
 * Text watcher that acts only once an edit is done: the before and during callbacks are empty, and
 * afterTextChanged passes the whole current text to returnResult.
 */
package com.torridex.callrecorder;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Every edit becomes the screen's result, so the text as last edited is what the caller gets.
 */
class VoiceInputTextWatcher implements TextWatcher {
    final VoiceInputActivity activity;

    VoiceInputTextWatcher(VoiceInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // toString makes a String of the current text, so later edits to the Editable do not
        // change what was already passed.
        this.activity.returnResult(s.toString());
    }
}
