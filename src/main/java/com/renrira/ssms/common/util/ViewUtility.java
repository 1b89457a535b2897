/*
 * Switches Android views between VISIBLE and GONE, so hidden views also give up their layout
 * space. The bulk show and hide methods accept either varargs or a collection and all run through
 * one iterator loop.
 */
package com.renrira.ssms.common.util;

import android.view.View;

import java.util.Collection;
import java.util.Iterator;

public final class ViewUtility {

    public static void setViewVisible(View view, boolean visible){
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void hideViews(View...views){
        updateViewsVisibility(new ArrayIterator<>(views), View.GONE);
    }

    public static void showViews(View...views){
        updateViewsVisibility(new ArrayIterator<>(views), View.VISIBLE);
    }

    public static void showViews(Collection<View> views){
        updateViewsVisibility(views.iterator(), View.VISIBLE);
    }

    public static void hideViews(Collection<View> views){
        updateViewsVisibility(views.iterator(), View.GONE);
    }

    /**
     * Applies one visibility to each element in iteration order. An empty array or collection
     * changes nothing, and every element must be non-null.
     */
    private static void updateViewsVisibility(Iterator<View> iterator, int visibility){
        while (iterator.hasNext()){
            iterator.next().setVisibility(visibility);
        }
    }
}
