/*
 * Binds the five view fields of the analysis list screen to views found by id under a root, and
 * sets them to null on unbind. The one-argument constructor uses the window's decor view as the
 * root. Lookups are required, so a missing id or a wrong view type fails during binding.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fenvizo.favorapp.R;

public class AnalysisListActivity_ViewBinding implements Unbinder {
  private AnalysisListActivity target;

  public AnalysisListActivity_ViewBinding(AnalysisListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnalysisListActivity_ViewBinding(AnalysisListActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.back, "field 'back'", ImageView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    AnalysisListActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.list = null;
    target.progressBar = null;
    target.emptyView = null;
  }
}
