/*
 * Connects MemberDetailsActivity's view fields to the views in its layout and clears them again.
 * The constructor looks up each id under a source view, the window's decor view by default, checks
 * that it exists and has the stated class, and assigns it to the matching field. unbind nulls
 * every field and then the target reference, so the binding can be cleared exactly once.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import net.fenvizo.favorapp.R;

public class MemberDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; it becomes null in unbind, which marks the binding as
     * cleared.
     */
    private MemberDetailsActivity target;

    /**
     * Searching from the decor view reaches every view in the window, including the content
     * layout.
     */
    public MemberDetailsActivity_ViewBinding(MemberDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails with an error naming the field when the id is absent or the view has
     * another class; the quoted text is used only in that message.
     */
    public MemberDetailsActivity_ViewBinding(MemberDetailsActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.back, "field 'back'", ImageView.class);
        target.memberPicture = Utils.findRequiredViewAsType(source, R.id.memberPicture, "field 'memberPicture'", ImageView.class);
        target.editPicture = Utils.findRequiredViewAsType(source, R.id.editPicture, "field 'editPicture'", ExtendedFloatingActionButton.class);
        target.memberPosition = Utils.findRequiredViewAsType(source, R.id.memberPosition, "field 'memberPosition'", TextView.class);
        target.companyLayout = Utils.findRequiredViewAsType(source, R.id.companyLayout, "field 'companyLayout'", ViewGroup.class);
        target.memberCompany = Utils.findRequiredViewAsType(source, R.id.memberCompany, "field 'memberCompany'", TextView.class);
        target.memberName = Utils.findRequiredViewAsType(source, R.id.memberName, "field 'memberName'", TextView.class);
        target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tvBusiness, "field 'tvBusiness'", TextView.class);
        target.memberAddress = Utils.findRequiredViewAsType(source, R.id.memberAddress, "field 'memberAddress'", TextView.class);
        target.memberTel = Utils.findRequiredViewAsType(source, R.id.memberTel, "field 'memberTel'", TextView.class);
        target.emailLayout = Utils.findRequiredViewAsType(source, R.id.emailLayout, "field 'emailLayout'", ViewGroup.class);
        target.memberEmail = Utils.findRequiredViewAsType(source, R.id.memberEmail, "field 'memberEmail'", TextView.class);
        target.websiteLayout = Utils.findRequiredViewAsType(source, R.id.websiteLayout, "field 'websiteLayout'", ViewGroup.class);
        target.trBusiness = Utils.findRequiredViewAsType(source, R.id.trBusiness, "field 'trBusiness'", ViewGroup.class);
        target.memberWebsite = Utils.findRequiredViewAsType(source, R.id.memberWebsite, "field 'memberWebsite'", TextView.class);
        target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", ViewGroup.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ViewGroup.class);
        target.updateContact = Utils.findRequiredViewAsType(source, R.id.updateContact, "field 'updateContact'", ViewGroup.class);
        target.productLayout = Utils.findRequiredViewAsType(source, R.id.productLayout, "field 'productLayout'", ViewGroup.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", ViewGroup.class);
        // topDivider is declared as a plain View, so no class check is needed and the untyped
        // lookup is enough.
        target.topDivider = Utils.findRequiredView(source, R.id.topDivider, "field 'topDivider'");
        target.productPicture = Utils.findRequiredViewAsType(source, R.id.productPicture, "field 'productPicture'", ImageView.class);
        target.uploadPicture = Utils.findRequiredViewAsType(source, R.id.uploadPicture, "field 'uploadPicture'", ExtendedFloatingActionButton.class);
        target.memberJobTitle = Utils.findRequiredViewAsType(source, R.id.memberJobTitle, "field 'memberJobTitle'", TextView.class);
        target.jobLayout = Utils.findRequiredViewAsType(source, R.id.jobLayout, "field 'jobLayout'", TableRow.class);
    }

    @Override
    public void unbind() {
        MemberDetailsActivity target = this.target;
        // A second call finds target null and throws instead of repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views while the activity
        // object itself may still be reachable.
        target.title = null;
        target.back = null;
        target.memberPicture = null;
        target.editPicture = null;
        target.memberPosition = null;
        target.companyLayout = null;
        target.memberCompany = null;
        target.memberName = null;
        target.tvBusiness = null;
        target.memberAddress = null;
        target.memberTel = null;
        target.emailLayout = null;
        target.memberEmail = null;
        target.websiteLayout = null;
        target.trBusiness = null;
        target.memberWebsite = null;
        target.download = null;
        target.share = null;
        target.updateContact = null;
        target.productLayout = null;
        target.coordinatorLayout = null;
        target.topDivider = null;
        target.productPicture = null;
        target.uploadPicture = null;
        target.memberJobTitle = null;
        target.jobLayout = null;
    }
}
