/*
 * Finds the title text, back button, tab strip and media pager of GroupMediaActivity under a root
 * view, by default the window's decor view, and stores them in the activity's fields; unbind sets
 * those fields back to null. Each lookup throws when the id is absent or the view has another
 * type. A second unbind call throws, because target was already cleared.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.tabs.TabLayout;

public class GroupMediaActivity_ViewBinding implements Unbinder {
  private GroupMediaActivity target;

  public GroupMediaActivity_ViewBinding(GroupMediaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupMediaActivity_ViewBinding(GroupMediaActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.mediaViewPager = Utils.findRequiredViewAsType(source, R.id.mediaViewPager, "field 'mediaViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GroupMediaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.tabs = null;
    target.mediaViewPager = null;
  }
}
