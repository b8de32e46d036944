/*
 * Binds one AdvertisingAccount to a list row: a profile image, a display name, an other-language
 * name and a follow action text. Taps on the row and on the action view go to two listeners that
 * the item itself carries. setItem stores the item, sets dirty bit 0x1 and requests a rebind.
 * executeBindings later takes and clears the bits, reads the item's fields and pushes them through
 * BindingAdapters. Click wiring happens only when bit 0x2 is set, which the constructor's
 * invalidateAll arranges. At tap time _internalCallbackOnClick reads mItem again, so a reused row
 * reports the listener and adapter position of whatever item it holds then.
 */
package net.fenvizo.favorapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fenvizo.favorapp.R;

public class ItemAdvertFollowAccountListBindingImpl extends ItemAdvertFollowAccountListBinding implements net.fenvizo.favorapp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The id table fills slots 5 to 9 of the bindings array. Slots 0 to 4 are the views found
        // through their binding tags, and the constructor clears those tags after mapping.
        sViewsWithIds.put(R.id.accountDisplayDetails, 5);
        sViewsWithIds.put(R.id.roundCardView, 6);
        sViewsWithIds.put(R.id.llTemp, 7);
        sViewsWithIds.put(R.id.llTemp2, 8);
        sViewsWithIds.put(R.id.tvIsMember, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Attached to tvAction. Its id 2 selects the sub-item branch of _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mSubItemClickCallback;
    /**
     * Attached to the root row. Its id 1 selects the whole-row branch of _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mItemClickCallback;

    public ItemAdvertFollowAccountListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 10-slot array, one slot for each view index 0 to 9 that the private
        // constructor then casts to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemAdvertFollowAccountListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields. Nothing inside the item is watched, so later
        // edits to its fields show only after setItem or invalidateAll is called again.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared once mapping is done, because the views are now reached through fields.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.name.setTag(null);
        this.nameOtherLang.setTag(null);
        this.tvAction.setTag(null);
        // Ties this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mSubItemClickCallback = new net.fenvizo.favorapp.generated.callback.OnClickListener(this, 2);
        mItemClickCallback = new net.fenvizo.favorapp.generated.callback.OnClickListener(this, 1);
        // Sets the bits to 0x2, so the first executeBindings attaches both click listeners even
        // before any item is set. Because the 0x3 mask also covers 0x2, the item block runs on
        // that pass too, with null strings and following 0 if no item has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing, which replaces the all-ones starting value. Bit
                // 0x2 alone still passes both the 0x2 and 0x3 tests, so a full rebind follows.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, so this returns true from construction until the first
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted. Any other id returns false and leaves the binding
        // unchanged. A value of another type for id 2 fails the cast with ClassCastException. Null
        // is accepted and blanks the row on the next pass.
        if (2 == variableId) {
            setItem((net.fenvizo.favorapp.mvp.model.AdvertisingAccount) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable net.fenvizo.favorapp.mvp.model.AdvertisingAccount Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORed so that a pending 0x2 survives. For example, right after construction 0x2 | 0x1
            // gives 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // Only schedules the rebind; executeBindings runs later, not inside this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A setItem from another thread during
        // binding then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemFollowing = 0;
        java.lang.String itemProfile_img_url = null;
        java.lang.String itemName = null;
        java.lang.String itemAcc_name = null;
        java.lang.String itemAcc_other_lang_name = null;
        net.fenvizo.favorapp.mvp.model.AdvertisingAccount item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item all five locals keep their defaults (null strings, following
                // 0), and those defaults are still pushed to the views below.
                if (item != null) {
                    // read item.profile_img_url
                    itemProfile_img_url = item.getProfile_img_url();
                    // read item.following
                    itemFollowing = item.getFollowing();
                    // read item.name
                    itemName = item.getName();
                    // read item.acc_name
                    itemAcc_name = item.getAcc_name();
                    // read item.acc_other_lang_name
                    itemAcc_other_lang_name = item.getAcc_other_lang_name();
                }
        }
        // Listeners are attached only on a full invalidation. An ordinary item change (0x1 alone)
        // skips this block, because the same callback objects stay attached and read mItem only
        // when tapped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mItemClickCallback);
            this.tvAction.setOnClickListener(mSubItemClickCallback);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            net.fenvizo.favorapp.ui.adapter.BindingAdapters.loadImage(this.mboundView1, itemProfile_img_url);
            net.fenvizo.favorapp.ui.adapter.BindingAdapters.setAccName(this.name, itemName, itemAcc_name);
            // The text is set first, and setNameDisplay then runs on the same view with the same
            // value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameOtherLang, itemAcc_other_lang_name);
            net.fenvizo.favorapp.ui.adapter.BindingAdapters.setNameDisplay(this.nameOtherLang, itemAcc_other_lang_name);
            net.fenvizo.favorapp.ui.adapter.BindingAdapters.setFollowAction(this.tvAction, itemFollowing);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item
        net.fenvizo.favorapp.mvp.model.AdvertisingAccount item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.getAdapterPosition()
        int itemGetAdapterPosition = 0;
        // item.getOnListSubItemViewClickListener()
        net.fenvizo.favorapp.ui.adapter.GenericAdapter.OnListSubItemViewClickListener itemGetOnListSubItemViewClickListener = null;
        // item.getOnListItemViewClickListener()
        net.fenvizo.favorapp.ui.adapter.GenericAdapter.OnListItemViewClickListener itemGetOnListItemViewClickListener = null;

        // Each branch rereads mItem at tap time. A null item, or a null listener on the item,
        // makes the tap do nothing.
        switch(sourceId) {
            case 2: {
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    itemGetOnListSubItemViewClickListener = item.getOnListSubItemViewClickListener();

                    boolean itemGetOnListSubItemViewClickListenerJavaLangObjectNull = false;

                    itemGetOnListSubItemViewClickListenerJavaLangObjectNull = (itemGetOnListSubItemViewClickListener) != (null);
                    if (itemGetOnListSubItemViewClickListenerJavaLangObjectNull) {

                        // The position comes from the item, not from the view, so it is whatever
                        // value the item holds when the tap happens.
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
