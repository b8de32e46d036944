/*
 * Binds the title, back button, tab layout and view pager of an EventMoreActivity by id, and nulls
 * them in unbind. The back id comes from the com.cornetresearch R class, while the others come
 * from net.fenvizo.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.fenvizo.favorapp.R;

public class EventMoreActivity_ViewBinding implements Unbinder {
  private EventMoreActivity target;

  public EventMoreActivity_ViewBinding(EventMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EventMoreActivity_ViewBinding(EventMoreActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.back, "field 'back'", ImageView.class);
    target.eventMoreTabs = Utils.findRequiredViewAsType(source, R.id.eventMoreTabs, "field 'eventMoreTabs'", TabLayout.class);
    target.eventMoreViewPager = Utils.findRequiredViewAsType(source, R.id.eventMoreViewPager, "field 'eventMoreViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    EventMoreActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.eventMoreTabs = null;
    target.eventMoreViewPager = null;
  }
}
