/*
 * Binds the title and back views of an MMSAnalysisActivity and clears them in unbind. The title id
 * comes from net.fenvizo.favorapp.R and the back id from the production R class.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fenvizo.favorapp.R;

public class MMSAnalysisActivity_ViewBinding implements Unbinder {
  private MMSAnalysisActivity target;

  public MMSAnalysisActivity_ViewBinding(MMSAnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MMSAnalysisActivity_ViewBinding(MMSAnalysisActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    MMSAnalysisActivity target = this.target;
    // Repeated unbind throws, since the first call already released the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
  }
}
