/*
 * Wires the fragment's four view fields to views in an inflated layout and clears them again. The
 * constructor looks up each id in the source view and casts it, failing if a view is missing or of
 * the wrong type; unbind nulls the fields and can run only once.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fenvizo.favorapp.R;

public class AttendingListFragment_ViewBinding implements Unbinder {
    private AttendingListFragment target;

    public AttendingListFragment_ViewBinding(AttendingListFragment target, View source) {
        this.target = target;

        target.attendingList = Utils.findRequiredViewAsType(source, R.id.attendingList, "field 'attendingList'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.wrapperView = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.wrapperView, "field 'wrapperView'", CoordinatorLayout.class);
        target.noConnectionView = Utils.findRequiredViewAsType(source, R.id.noConnectionView, "field 'noConnectionView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        AttendingListFragment target = this.target;
        // A second unbind throws, since the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these lets showProgress and hideProgress in the fragment skip the views after
        // unbind.
        target.attendingList = null;
        target.progressBar = null;
        target.wrapperView = null;
        target.noConnectionView = null;
    }
}
