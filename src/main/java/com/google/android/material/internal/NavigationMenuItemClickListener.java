/*
 * Handles taps on navigation menu rows. It hands the row's item to the presenter's menu, moves the
 * checked item when the action was handled, and redraws the menu once. The suspend and resume
 * calls bracket everything that changes the adapter.
 */
package com.google.android.material.internal;

import android.view.View;

import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * Runs the tapped menu item's action and records the new checked item in the adapter.
 */
class NavigationMenuItemClickListener implements View.OnClickListener {
    final NavigationMenuPresenter presenter;

    NavigationMenuItemClickListener(NavigationMenuPresenter navigationMenuPresenter) {
        this.presenter = navigationMenuPresenter;
    }

    @Override
    public void onClick(View view) {
        // This cast means the listener may only be set on NavigationMenuItemView rows.
        NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) view;
        // Updates stay suspended while the action runs and the adapter changes, then the view is
        // refreshed once at the end.
        this.presenter.setUpdateSuspended(true);
        MenuItemImpl itemData = navigationMenuItemView.getItemData();
        // The presenter is passed as the menu's presenter and 0 as the flags. The boolean says
        // whether the action was handled.
        boolean handled = this.presenter.menu.performItemAction(itemData, this.presenter, 0);
        // The checked item moves only when the item exists, is checkable and the menu handled the
        // action.
        if (itemData != null && itemData.isCheckable() && handled) {
            this.presenter.setCheckedItem(itemData);
        }
        // Updates resume only after setCheckedItem, so its change is not redrawn on its own.
        this.presenter.setUpdateSuspended(false);
        // Must follow the resume on the line above.
        this.presenter.updateMenuView(false);
    }
}
