/*
 * onResourceReady puts the loaded drawable on the menu item. onLoadCleared swaps in the
 * placeholder, which may be null and then removes the icon, so the item stops holding a drawable
 * that Glide may reuse.
 */
package com.renrira.ssms.common.util;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target that shows the loaded image as a toolbar menu item's icon.
 */
public class MenuItemGlideTarget extends CustomTarget<Drawable> {
    private final MenuItem menuItem;

    public MenuItemGlideTarget(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        menuItem.setIcon(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        menuItem.setIcon(placeholder);
    }
}
