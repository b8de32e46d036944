/*
 * Binds one OfficialAccount to a list row with a profile image, a display name and an
 * other-language name, and sends taps on the row to the click listener held by the item. setItem
 * records the item, sets dirty bit 0x1 and requests a rebind. executeBindings takes and clears the
 * bits under the lock, reads four string fields and pushes them to the views. Only the root row
 * gets a listener here, attached when invalidateAll's bit 0x2 is processed.
 */
package net.fenvizo.favorapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fenvizo.favorapp.R;

public class ItemOfficalAccountListBindingImpl extends ItemOfficalAccountListBinding implements net.fenvizo.favorapp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The id lookup fills slot 4. image, name and nameOtherLang fill slots 1 to 3, and the
        // root LinearLayout fills slot 0.
        sViewsWithIds.put(R.id.accountDisplayDetails, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mItemClickCallback;

    public ItemOfficalAccountListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemOfficalAccountListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No fields are observed, so edits to the item's own fields do not cause a rebind; setItem
        // must be called again.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.image.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.nameOtherLang.setTag(null);
        setRootTag(root);
        // listeners
        mItemClickCallback = new net.fenvizo.favorapp.generated.callback.OnClickListener(this, 1);
        // Bit 0x2 drives the first pass, which binds the item values (nulls if none is set yet)
        // and attaches the row listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted. Other ids return false, and a non-OfficialAccount value
        // for id 2 fails the cast.
        if (2 == variableId) {
            setItem((net.fenvizo.favorapp.mvp.model.OfficialAccount) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable net.fenvizo.favorapp.mvp.model.OfficialAccount Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORed so that a pending 0x2 from construction is kept, giving 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so flags set during binding carry over
        // to the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        java.lang.String itemAcc_name = null;
        java.lang.String itemProfile_img_url = null;
        java.lang.String itemAcc_other_lang_name = null;
        net.fenvizo.favorapp.mvp.model.OfficialAccount item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves all four strings null, and those nulls are still pushed to
                // the views.
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.acc_name
                    itemAcc_name = item.getAcc_name();
                    // read item.profile_img_url
                    itemProfile_img_url = item.getProfile_img_url();
                    // read item.acc_other_lang_name
                    itemAcc_other_lang_name = item.getAcc_other_lang_name();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            net.fenvizo.favorapp.ui.adapter.BindingAdapters.loadImage(this.image, itemProfile_img_url);
            net.fenvizo.favorapp.ui.adapter.BindingAdapters.setAccName(this.name, itemName, itemAcc_name);
            // setText is called directly rather than through TextViewBindingAdapter, so the text
            // is reapplied on every item rebind. setNameDisplay then sees the same value.
            this.nameOtherLang.setText(itemAcc_other_lang_name);
            net.fenvizo.favorapp.ui.adapter.BindingAdapters.setNameDisplay(this.nameOtherLang, itemAcc_other_lang_name);
        }
        // Attached only on a full invalidation. An item change alone (0x1) leaves the existing
        // listener in place.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mItemClickCallback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.getAdapterPosition()
        int itemGetAdapterPosition = 0;
        // item
        net.fenvizo.favorapp.mvp.model.OfficialAccount item = mItem;
        // item.getOnListItemViewClickListener()
        net.fenvizo.favorapp.ui.adapter.GenericAdapter.OnListItemViewClickListener itemGetOnListItemViewClickListener = null;

        // mItem is read at tap time. A null item, or a null listener on it, makes the tap do
        // nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {

            itemGetOnListItemViewClickListener = item.getOnListItemViewClickListener();

            boolean itemGetOnListItemViewClickListenerJavaLangObjectNull = false;
            itemGetOnListItemViewClickListenerJavaLangObjectNull = (itemGetOnListItemViewClickListener) != (null);
            if (itemGetOnListItemViewClickListenerJavaLangObjectNull) {

                // The position comes from the item, not from the view.
                itemGetAdapterPosition = item.getAdapterPosition();
                itemGetOnListItemViewClickListener.onClick(callbackArg_0, itemGetAdapterPosition);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
