/*
 * Sets a layout manager and the default item animator on a RecyclerView: either a top-to-bottom,
 * non-reversed linear list or a grid of spanCount columns. Each call replaces whatever layout
 * manager and animator the view had before.
 */
package net.fenvizo.favorapp.utils;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The layouts of the app's lists: a vertical list or a grid.
 */
public class RecyclerViewConfiguration {

    public static void configureRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public static void configureGridRecyclerView(RecyclerView recyclerView, Activity activity, int spanCount) {
        // GridLayoutManager lays out vertically by default, so spanCount is the number of columns.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
