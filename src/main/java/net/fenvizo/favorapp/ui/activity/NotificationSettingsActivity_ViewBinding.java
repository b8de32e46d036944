/*
 * Binds the back button and the two switches of NotificationSettingsActivity by id, throwing if a
 * view is missing or of the wrong type. On unbind it nulls them again.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class NotificationSettingsActivity_ViewBinding implements Unbinder {
    private NotificationSettingsActivity target;

    /**
     * Uses the decor view as root, so the content view must already be set.
     */
    public NotificationSettingsActivity_ViewBinding(NotificationSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NotificationSettingsActivity_ViewBinding(NotificationSettingsActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.switchChatNotification = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.switchChatNotification, "field 'switchChatNotification'", SwitchCompat.class);
        target.switchTones = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.switchTones, "field 'switchTones'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        NotificationSettingsActivity target = this.target;
        // A second call fails, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.switchChatNotification = null;
        target.switchTones = null;
    }
}
