/*
 * Butter Knife binder that looks up PicturesViewerActivity's back button and ViewPager by id,
 * assigns them to its fields, and nulls them again in unbind.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class PicturesViewerActivity_ViewBinding implements Unbinder {
  private PicturesViewerActivity target;

  public PicturesViewerActivity_ViewBinding(PicturesViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PicturesViewerActivity_ViewBinding(PicturesViewerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PicturesViewerActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.mViewPager = null;
  }
}
