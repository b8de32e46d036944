/*
 * Connects BookingActivity's view fields to the views in its layout and disconnects them again.
 * Construction looks up each id under the given root and assigns it, and unbind clears the same
 * six fields; the two must run in that order, and unbind only once.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.fenvizo.favorapp.R;

public class BookingActivity_ViewBinding implements Unbinder
{
    private BookingActivity target;

    public BookingActivity_ViewBinding(BookingActivity target)
    {
        // Uses the window's decor view as root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public BookingActivity_ViewBinding(BookingActivity target, View source)
    {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type; ids come from
        // two different R classes, matching the activity's annotations.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.back, "field 'back'", ImageView.class);
        target.tabs = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.tabs, "field 'tabs'", TabLayout.class);
        target.bookingViewPager = Utils.findRequiredViewAsType(source, R.id.bookingViewPager, "field 'bookingViewPager'", ViewPager.class);
        target.wrapperView = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.wrapperView, "field 'wrapperView'", CoordinatorLayout.class);
        target.noConnectionView = Utils.findRequiredViewAsType(source, R.id.noConnectionView, "field 'noConnectionView'", ViewGroup.class);
    }

    @Override
    public void unbind()
    {
        BookingActivity target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the check above catches repeated calls.
        this.target = null;

        target.title = null;
        target.back = null;
        target.tabs = null;
        target.bookingViewPager = null;
        target.wrapperView = null;
        target.noConnectionView = null;
    }
}
