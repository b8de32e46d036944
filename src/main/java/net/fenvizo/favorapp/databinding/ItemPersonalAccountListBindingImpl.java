/*
 * Binds one PersonalAccount to a list row with a profile image, a display name, an other-language
 * name and an action text. Taps on the row and on the action view go to two listeners that the
 * item carries. setItem stores the item, sets bit 0x1 and requests a rebind. executeBindings takes
 * and clears the bits, reads five fields and applies them through BindingAdapters and
 * TextViewBindingAdapter. Both click listeners are attached when invalidateAll's bit 0x2 is seen.
 * _internalCallbackOnClick picks the listener by callback id (1 for the row, 2 for the action) and
 * rereads the item at tap time.
 */
package net.fenvizo.favorapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fenvizo.favorapp.R;

public class ItemPersonalAccountListBindingImpl extends ItemPersonalAccountListBinding implements net.fenvizo.favorapp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The ids fill slots 5 and 6. Slots 0 to 4 are the tagged views whose tags the constructor
        // clears.
        sViewsWithIds.put(R.id.accountDisplayDetails, 5);
        sViewsWithIds.put(R.id.llTemp, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mItemClickCallback;
    @Nullable
    private final android.view.View.OnClickListener mSubItemClickCallback;

    public ItemPersonalAccountListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6, one for each view cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemPersonalAccountListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No fields are observed, so changes inside the item show only after another setItem or
        // invalidateAll.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.image.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.nameOtherLang.setTag(null);
        this.tvAction.setTag(null);
        setRootTag(root);
        // listeners
        mItemClickCallback = new net.fenvizo.favorapp.generated.callback.OnClickListener(this, 1);
        mSubItemClickCallback = new net.fenvizo.favorapp.generated.callback.OnClickListener(this, 2);
        // Sets the bits to 0x2, so the first pass attaches both listeners and also runs the item
        // block, which passes the 0x3 test.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which discards the all-ones starting value; 0x2
                // alone is enough for a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means work is pending, so this returns true until executeBindings
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted. Other ids return false, and a value of the wrong type
        // for id 2 throws ClassCastException.
        if (2 == variableId) {
            setItem((net.fenvizo.favorapp.mvp.model.PersonalAccount) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable net.fenvizo.favorapp.mvp.model.PersonalAccount Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORed so that a pending 0x2 is kept. After construction, 0x2 | 0x1 gives 0x3 and both
            // blocks run.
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
        // The bits are copied and cleared under the lock, so a setItem during binding marks the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemIs_preferred = 0;
        java.lang.String itemProfile_img_url = null;
        java.lang.String itemName = null;
        java.lang.String itemAcc_name = null;
        java.lang.String itemAcc_other_lang_name = null;
        net.fenvizo.favorapp.mvp.model.PersonalAccount item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                // When the item is null, is_preferred stays 0 and all strings stay null, and those
                // defaults still reach the views.
                if (item != null) {
                    // read item.is_preferred
                    itemIs_preferred = item.is_preferred();
                    // read item.profile_img_url
                    itemProfile_img_url = item.getProfile_img_url();
                    // read item.name
                    itemName = item.getName();
                    // read item.acc_name
                    itemAcc_name = item.getAcc_name();
                    // read item.acc_other_lang_name
                    itemAcc_other_lang_name = item.getAcc_other_lang_name();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            net.fenvizo.favorapp.ui.adapter.BindingAdapters.loadImage(this.image, itemProfile_img_url);
            net.fenvizo.favorapp.ui.adapter.BindingAdapters.setAccName(this.name, itemName, itemAcc_name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameOtherLang, itemAcc_other_lang_name);
            net.fenvizo.favorapp.ui.adapter.BindingAdapters.setNameDisplay(this.nameOtherLang, itemAcc_other_lang_name);
            // tvAction first gets the plain name, then setActionPersonal runs on the same view
            // with is_preferred. This happens on every item change.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAction, itemName);
            net.fenvizo.favorapp.ui.adapter.BindingAdapters.setActionPersonal(this.tvAction, itemIs_preferred);
        }
        // Listeners are attached only on a full invalidation. Later item changes reuse them, since
        // they read mItem only when tapped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mItemClickCallback);
            this.tvAction.setOnClickListener(mSubItemClickCallback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.getAdapterPosition()
        int itemGetAdapterPosition = 0;
        // item.getOnListSubItemViewClickListener()
        net.fenvizo.favorapp.ui.adapter.GenericAdapter.OnListSubItemViewClickListener itemGetOnListSubItemViewClickListener = null;
        // item
        net.fenvizo.favorapp.mvp.model.PersonalAccount item = mItem;
        // item.getOnListItemViewClickListener()
        net.fenvizo.favorapp.ui.adapter.GenericAdapter.OnListItemViewClickListener itemGetOnListItemViewClickListener = null;

        // A sourceId other than 1 or 2 matches no case, and the tap is dropped.
        switch(sourceId) {
            case 2: {
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                // A null item, or a null sub-item listener on it, makes the tap on tvAction do
                // nothing.
                if (itemJavaLangObjectNull) {

                    itemGetOnListSubItemViewClickListener = item.getOnListSubItemViewClickListener();

                    boolean itemGetOnListSubItemViewClickListenerJavaLangObjectNull = false;

                    itemGetOnListSubItemViewClickListenerJavaLangObjectNull = (itemGetOnListSubItemViewClickListener) != (null);
                    if (itemGetOnListSubItemViewClickListenerJavaLangObjectNull) {

                        // The position is taken from the item at tap time, not from the view.
                        itemGetAdapterPosition = item.getAdapterPosition();
                        itemGetOnListSubItemViewClickListener.onClick(callbackArg_0, itemGetAdapterPosition);
                    }
                }
                break;
            }
            case 1: {
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    itemGetOnListItemViewClickListener = item.getOnListItemViewClickListener();

                    boolean itemGetOnListItemViewClickListenerJavaLangObjectNull = false;
                    itemGetOnListItemViewClickListenerJavaLangObjectNull = (itemGetOnListItemViewClickListener) != (null);
                    if (itemGetOnListItemViewClickListenerJavaLangObjectNull) {

                        itemGetAdapterPosition = item.getAdapterPosition();
                        itemGetOnListItemViewClickListener.onClick(callbackArg_0, itemGetAdapterPosition);
                    }
                }
                break;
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
