/*
 * Binds a CirclesFilterActivity's fields to views under a root view by id, and clears them in
 * unbind. It uses ordered required lookups that throw IllegalStateException at the first missing
 * or mistyped view, plus an unbind that nulls each field and works once.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class CirclesFilterActivity_ViewBinding implements Unbinder {
    private CirclesFilterActivity target;

    /**
     * Searches the window's decor view. The activity's layout must already be set, or the first
     * lookup throws.
     */
    public CirclesFilterActivity_ViewBinding(CirclesFilterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fields are assigned in the written order with no rollback. A failure partway leaves the
     * earlier fields set.
     */
    public CirclesFilterActivity_ViewBinding(CirclesFilterActivity target, View source) {
        this.target = target;

        // wrapperView must be a CoordinatorLayout here, unlike the plain ViewGroup the other
        // activities accept. back and wrapperView use the imported R class, the rest
        // net.fenvizo.favorapp.R.
        target.wrapperView = Utils.findRequiredViewAsType(source, R.id.wrapperView, "field 'wrapperView'", CoordinatorLayout.class);
        target.noConnectionView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.noConnectionView, "field 'noConnectionView'", ViewGroup.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.title, "field 'title'", TextView.class);
        target.done = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.done, "field 'done'", ImageView.class);
        target.doneProgress = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.doneProgress, "field 'doneProgress'", ProgressBar.class);
        // Each of these three lookups needs a CheckBox or a subclass under its id.
        target.friendsOnlyCheckBox = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.friendsOnlyCheckBox, "field 'friendsOnlyCheckBox'", CheckBox.class);
        target.myCirclesCheckBox = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.myCirclesCheckBox, "field 'myCirclesCheckBox'", CheckBox.class);
        target.allAccounts = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.allAccounts, "field 'allAccounts'", CheckBox.class);
        target.loadingAccounts = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.loadingAccounts, "field 'loadingAccounts'", ProgressBar.class);
        // accountsList must be an ExpandableListView. A plain ListView does not pass this cast.
        target.accountsList = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.accountsList, "field 'accountsList'", ExpandableListView.class);
        // findRequiredView takes no class, so any view with this id is accepted.
        target.allAccountsDivider = Utils.findRequiredView(source, net.fenvizo.favorapp.R.id.allAccountsDivider, "field 'allAccountsDivider'");
    }

    @Override
    public void unbind() {
        CirclesFilterActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same fields the constructor assigned. Keep this list in step with the lookups
        // above.
        target.wrapperView = null;
        target.noConnectionView = null;
        target.back = null;
        target.title = null;
        target.done = null;
        target.doneProgress = null;
        target.friendsOnlyCheckBox = null;
        target.myCirclesCheckBox = null;
        target.allAccounts = null;
        target.loadingAccounts = null;
        target.accountsList = null;
        target.allAccountsDivider = null;
    }
}
