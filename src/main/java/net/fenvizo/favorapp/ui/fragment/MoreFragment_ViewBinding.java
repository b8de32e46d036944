/*
 * Binds the views of MoreFragment's layout to its fields and clears them again. The constructor
 * looks up each view by id in the given root and casts it to the field's type. unbind nulls the
 * same fields and drops the target, so it can run once per binding. The fragment must not use
 * these fields after that.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fenvizo.favorapp.R;

/**
 * Each lookup is required. A missing view or one of the wrong type throws during binding instead
 * of leaving the field null.
 */
public class MoreFragment_ViewBinding implements Unbinder {
    /**
     * This field is non-null from construction until unbind, which uses null to detect a second
     * call.
     */
    private MoreFragment target;

    public MoreFragment_ViewBinding(MoreFragment target, View source) {
        this.target = target;

        // The lookups run in order. If one fails, the fields assigned before it stay set and the
        // later ones are left untouched. The quoted text names the field in the exception message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.scanner = Utils.findRequiredViewAsType(source, R.id.scanner, "field 'scanner'", AppCompatButton.class);
        target.membersOnly = Utils.findRequiredViewAsType(source, R.id.membersOnly, "field 'membersOnly'", ViewGroup.class);
        target.officialAccounts = Utils.findRequiredViewAsType(source, R.id.officialAccounts, "field 'officialAccounts'", ViewGroup.class);
        target.requests = Utils.findRequiredViewAsType(source, R.id.requests, "field 'requests'", ViewGroup.class);
        target.manage = Utils.findRequiredViewAsType(source, R.id.manage, "field 'manage'", TextView.class);
        target.settings = Utils.findRequiredViewAsType(source, R.id.settings, "field 'settings'", ViewGroup.class);
        target.profileLayout = Utils.findRequiredViewAsType(source, R.id.profileLayout, "field 'profileLayout'", ViewGroup.class);
        target.thirdPartyAppsRecyclerView = Utils.findRequiredViewAsType(source, R.id.thirdPartyAppsRecyclerView, "field 'thirdPartyAppsRecyclerView'", RecyclerView.class);
        target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.profileId = Utils.findRequiredViewAsType(source, R.id.profileId, "field 'profileId'", TextView.class);
        target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ImageView.class);
        // The field and the id differ here: membersBadge reads the view with id membership_badge.
        // Renaming either one must keep this pairing.
        target.membersBadge = Utils.findRequiredViewAsType(source, R.id.membership_badge, "field 'membersBadge'", TextView.class);
        target.customLogo = Utils.findRequiredViewAsType(source, R.id.customLogo, "field 'customLogo'", ImageView.class);
        target.requests_badge = Utils.findRequiredViewAsType(source, R.id.requests_badge, "field 'requests_badge'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call super, or these fields keep their views.
     */
    @CallSuper
    @Override
    public void unbind() {
        MoreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the check above rejects any later call.
        this.target = null;

        // Nulling each field drops the fragment's references to the bound views, even though the
        // fragment instance itself may outlive them.
        target.title = null;
        target.scanner = null;
        target.membersOnly = null;
        target.officialAccounts = null;
        target.requests = null;
        target.manage = null;
        target.settings = null;
        target.profileLayout = null;
        target.thirdPartyAppsRecyclerView = null;
        target.userImage = null;
        target.userName = null;
        target.profileId = null;
        target.qrCode = null;
        target.membersBadge = null;
        target.customLogo = null;
        target.requests_badge = null;
    }
}
