/*
 * Implemented by screens that other code asks to redraw through refresh.
 */
package com.torridex.commonlib.ui;

/**
 * A screen that can redraw itself when its state changes outside it (e.g. after a purchase).
 */
public interface CommonUiCallback {
    void refresh();
}
