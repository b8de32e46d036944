/*
 * Binds each view field of NewGroupActivity to its view by id and clears the fields again on
 * unbind. findRequiredViewAsType looks up the id under the given root and throws when the view is
 * missing or of another type, naming the field in the message. The back button's id comes from the
 * other R class, matching the field's annotation. All thirteen fields set here are nulled in
 * unbind, in the same order.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import net.fenvizo.favorapp.R;

public class NewGroupActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null marks the bindings as cleared.
     */
    private NewGroupActivity target;

    /**
     * Binds against the window's decor view, so the activity's layout must already be set or the
     * lookups throw.
     */
    public NewGroupActivity_ViewBinding(NewGroupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewGroupActivity_ViewBinding(NewGroupActivity target, View source) {
        this.target = target;

        target.pageTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'pageTitle'", TextView.class);
        target.groupPicture = Utils.findRequiredViewAsType(source, R.id.groupPicture, "field 'groupPicture'", CircleImageView.class);
        target.editPicture = Utils.findRequiredViewAsType(source, R.id.editPicture, "field 'editPicture'", ExtendedFloatingActionButton.class);
        target.groupNameEditText = Utils.findRequiredViewAsType(source, R.id.groupNameEditText, "field 'groupNameEditText'", TextInputEditText.class);
        target.groupNameInputLayout = Utils.findRequiredViewAsType(source, R.id.groupNameInputLayout, "field 'groupNameInputLayout'", TextInputLayout.class);
        target.nameLength = Utils.findRequiredViewAsType(source, R.id.nameLength, "field 'nameLength'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.back, "field 'back'", ImageView.class);
        target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", ImageView.class);
        target.safeTouchLayout = Utils.findRequiredViewAsType(source, R.id.safeTouchLayout, "field 'safeTouchLayout'", FrameLayout.class);
        target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", TextView.class);
        target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", TextView.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
        target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomSheet, "field 'bottomSheet'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NewGroupActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, then every bound field is nulled so the activity no
        // longer holds its views.
        this.target = null;

        target.pageTitle = null;
        target.groupPicture = null;
        target.editPicture = null;
        target.groupNameEditText = null;
        target.groupNameInputLayout = null;
        target.nameLength = null;
        target.back = null;
        target.done = null;
        target.safeTouchLayout = null;
        target.camera = null;
        target.photo = null;
        target.delete = null;
        target.bottomSheet = null;
    }
}
