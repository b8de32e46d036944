/*
 * Binds the three view fields of a DocumentsAdapter.ViewHolder from its row view, and clears them
 * again on unbind.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class DocumentsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DocumentsAdapter.ViewHolder target;

    public DocumentsAdapter$ViewHolder_ViewBinding(DocumentsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or the view has another type, so a
        // bad layout fails when the holder is built.
        target.fileImage = Utils.findRequiredViewAsType(source, R.id.fileImage, "field 'fileImage'", ImageView.class);
        target.fileName = Utils.findRequiredViewAsType(source, R.id.fileName, "field 'fileName'", TextView.class);
        target.fileSizeAndType = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.fileSizeAndType, "field 'fileSizeAndType'", TextView.class);
    }

    @Override
    public void unbind() {
        DocumentsAdapter.ViewHolder target = this.target;
        // Unbinding a second time throws, because the first call nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fileImage = null;
        target.fileName = null;
        target.fileSizeAndType = null;
    }
}
