/*
 * Binds the six views of the sales-analysis layout to the fragment's fields and nulls them again
 * on unbind. Each lookup is required, so a missing id or a wrong view class throws while binding.
 * unbind() clears the target first and throws if it is called a second time.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fenvizo.favorapp.R;

public class MMSAnalysisSalesFragment_ViewBinding implements Unbinder {
  private MMSAnalysisSalesFragment target;

  public MMSAnalysisSalesFragment_ViewBinding(MMSAnalysisSalesFragment target, View source) {
    this.target = target;

    // The fields set here must match the ones nulled in unbind(), one for one.
    target.totalSales = Utils.findRequiredViewAsType(source, R.id.totalSales, "field 'totalSales'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.membersList = Utils.findRequiredViewAsType(source, R.id.member_list, "field 'membersList'", RecyclerView.class);
    target.package_list = Utils.findRequiredViewAsType(source, R.id.package_list, "field 'package_list'", RecyclerView.class);
    target.wrapperView = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.wrapperView, "field 'wrapperView'", CoordinatorLayout.class);
    target.noConnectionView = Utils.findRequiredViewAsType(source, R.id.noConnectionView, "field 'noConnectionView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    MMSAnalysisSalesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalSales = null;
    target.progressBar = null;
    target.membersList = null;
    target.package_list = null;
    target.wrapperView = null;
    target.noConnectionView = null;
  }
}
