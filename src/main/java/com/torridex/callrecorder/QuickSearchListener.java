/*
 * Receives letter picks from QuickSearchBar and passes only the letter on to the picker; the
 * position argument from the bar is ignored.
 */
package com.torridex.callrecorder;

/**
 * Letter bar of the contact picker: jumps the list to the touched letter.
 */
class QuickSearchListener implements QuickSearchBar.OnLetterSelectedListener {
    final AddFromContactsActivity activity;

    QuickSearchListener(AddFromContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(char letter, int pos) {
        activity.jumpToLetter(letter);
    }
}
