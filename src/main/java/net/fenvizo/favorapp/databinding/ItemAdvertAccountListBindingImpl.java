/*
 * Copies the fields of the current AdvertisingAccount into the row's views and forwards clicks to
 * listeners that the account itself carries. setItem raises flag 0x1 and invalidateAll raises 0x2.
 * A pass with either flag reads the account and feeds the image, name, other-language name and
 * action adapters, while only a 0x2 pass attaches the two click callbacks. The callbacks read
 * mItem when a click happens rather than when they are attached, so they act on the account bound
 * at that moment.
 */
package net.fenvizo.favorapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fenvizo.favorapp.R;

/**
 * Binds one AdvertisingAccount row of the settings tab: image, names, and a tvAction that shows
 * follow or add state from is_member, is_allowed_follow, is_preferred and following. The whole
 * row and tvAction each report clicks with the item's adapter position.
 */
public class ItemAdvertAccountListBindingImpl extends ItemAdvertAccountListBinding implements net.fenvizo.favorapp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only accountDisplayDetails is found by id, in slot 5. image, name, nameOtherLang and
     * tvAction take slots 1 to 4, and the root takes slot 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.accountDisplayDetails, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Source id 1, for clicks on the whole row.
     */
    @Nullable
    private final android.view.View.OnClickListener mItemClickCallback;
    /**
     * Source id 2, for clicks on tvAction only.
     */
    @Nullable
    private final android.view.View.OnClickListener mSubItemClickCallback;

    public ItemAdvertAccountListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemAdvertAccountListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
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
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh flag replaces the all-ones start, so the first pass both fills
                // the views and attaches the listeners.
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
        // Only BR.item is accepted. A value that is not an AdvertisingAccount fails the cast, and
        // other ids return false.
        if (net.fenvizo.favorapp.BR.item == variableId) {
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
            // The OR keeps a pending 0x2, so the listener attach is not lost if setItem is called
            // before the first pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(net.fenvizo.favorapp.BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemIs_member = 0;
        int itemIs_allowed_follow = 0;
        int itemIs_preferred = 0;
        int itemFollowing = 0;
        java.lang.String itemProfile_img_url = null;
        java.lang.String itemName = null;
        java.lang.String itemAcc_name = null;
        java.lang.String itemAcc_other_lang_name = null;
        net.fenvizo.favorapp.mvp.model.AdvertisingAccount item = mItem;

        // With a null item every value keeps its default of 0 or null. The adapters below still
        // receive those defaults rather than being skipped.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.is_member
                    itemIs_member = item.is_member();
                    // read item.is_allowed_follow
                    itemIs_allowed_follow = item.is_allowed_follow();
                    // read item.is_preferred
                    itemIs_preferred = item.is_preferred();
                    // read item.following
                    itemFollowing = item.getFollowing();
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

            // setAction receives the four flags in the order is_member, is_allowed_follow,
            // is_preferred, following. Because all four are ints, reordering the arguments here
            // would swap their meaning without any type error.
            net.fenvizo.favorapp.ui.adapter.BindingAdapters.loadImage(this.image, itemProfile_img_url);
            net.fenvizo.favorapp.ui.adapter.BindingAdapters.setAccName(this.name, itemName, itemAcc_name);
            // setNameDisplay runs after the text is set and receives the same string, which may be
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameOtherLang, itemAcc_other_lang_name);
            net.fenvizo.favorapp.ui.adapter.BindingAdapters.setNameDisplay(this.nameOtherLang, itemAcc_other_lang_name);
            net.fenvizo.favorapp.ui.adapter.BindingAdapters.setAction(this.tvAction, itemIs_member, itemIs_allowed_follow, itemIs_preferred, itemFollowing);
        }
        // Listeners are attached only on a full refresh; setItem alone sets 0x1 and leaves the
        // existing callbacks in place. They keep working because they look up mItem on each click.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mItemClickCallback);
            this.tvAction.setOnClickListener(mSubItemClickCallback);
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
        // Example: a tap on tvAction arrives with sourceId 2. The code reads the item's sub-item
        // listener and passes it the view and item.getAdapterPosition(). If the item or the
        // listener is null, the tap does nothing.
        switch(sourceId) {
            case 1: {
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    net.fenvizo.favorapp.ui.adapter.GenericAdapter.OnListItemViewClickListener itemGetOnListItemViewClickListener = item.getOnListItemViewClickListener();
                    if ((itemGetOnListItemViewClickListener) != (null)) {

                        // The position is read from the item at click time, so it is whatever the
                        // item holds then, not its value when the row was bound.
                        itemGetAdapterPosition = item.getAdapterPosition();
                        itemGetOnListItemViewClickListener.onClick(callbackArg_0, itemGetAdapterPosition);
                    }
                }
                break;
            }
            case 2: {
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    net.fenvizo.favorapp.ui.adapter.GenericAdapter.OnListSubItemViewClickListener itemGetOnListSubItemViewClickListener = item.getOnListSubItemViewClickListener();
                    if ((itemGetOnListSubItemViewClickListener) != (null)) {

                        itemGetAdapterPosition = item.getAdapterPosition();
                        itemGetOnListSubItemViewClickListener.onClick(callbackArg_0, itemGetAdapterPosition);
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
