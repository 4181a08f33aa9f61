package com.google.android.material.internal;

import android.view.View;

import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * Runs the tapped menu item's action and records the new checked item in the adapter.
 */
class d_2 implements View.OnClickListener {
    final NavigationMenuPresenter a;

    d_2(NavigationMenuPresenter navigationMenuPresenter) {
        this.a = navigationMenuPresenter;
    }

    @Override
    public void onClick(View view) {
        NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) view;
        // Updates stay suspended while the action runs and the adapter changes, then the view is
        // refreshed once at the end.
        this.a.setUpdateSuspended(true);
        MenuItemImpl itemData = navigationMenuItemView.getItemData();
        NavigationMenuPresenter navigationMenuPresenter = this.a;
        boolean performItemAction = navigationMenuPresenter.menu.performItemAction(itemData, navigationMenuPresenter, 0);
        // The checked item moves only when the item exists, is checkable and the menu handled the
        // action.
        if (itemData != null && itemData.isCheckable() && performItemAction) {
            this.a.setCheckedItem(itemData);
        }
        this.a.setUpdateSuspended(false);
        // Must follow the resume on the line above.
        this.a.updateMenuView(false);
    }
}
