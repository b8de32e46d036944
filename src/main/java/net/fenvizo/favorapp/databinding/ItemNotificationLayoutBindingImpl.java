/*
 * Binds one NotificationDataGrouped to a row: the last sender's name together with the unread
 * count, the sender's picture, a count badge and a font choice. Taps on the row are forwarded to
 * the item's own click listener. setItem stores the item, sets dirty bit 0x1 and requests a
 * rebind. executeBindings takes and clears the bits, reads the item and pushes the values through
 * BindingAdapters. The selected field, unboxed to 0 when null, decides the badge visibility and is
 * also passed to setFont. The click listener is attached when invalidateAll's bit 0x2 is
 * processed.
 */
package net.fenvizo.favorapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fenvizo.favorapp.R;

public class ItemNotificationLayoutBindingImpl extends ItemNotificationLayoutBinding implements net.fenvizo.favorapp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only commentDate is found by id, and it lands in slot 4. Slots 0 to 3 come from tagged
        // views.
        sViewsWithIds.put(R.id.commentDate, 4);
    }
    @Nullable
    private final android.view.View.OnClickListener mLastCommentClickCallback;

    public ItemNotificationLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has five slots, indices 0 to 4. Slot 0 is the root RelativeLayout, which is
        // also handed to the superclass as lastCommentLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemNotificationLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.commenterName.setTag(null);
        this.commenterPicture.setTag(null);
        this.count.setTag(null);
        // lastCommentLayout is the root view itself (slot 0), so its click listener covers the
        // whole row.
        this.lastCommentLayout.setTag(null);
        setRootTag(root);
        // listeners
        mLastCommentClickCallback = new net.fenvizo.favorapp.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone passes both the 0x3 and 0x2 tests, so the first pass binds the
                // item values and also attaches the click listener.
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
        // Only variable id 2 reaches setItem. Any other id returns false, and a value of the wrong
        // type for id 2 fails the cast.
        if (2 == variableId) {
            setItem((net.fenvizo.favorapp.mvp.model.NotificationDataGrouped) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable net.fenvizo.favorapp.mvp.model.NotificationDataGrouped Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORed so that a pending full invalidation (0x2) is kept. After construction this
            // gives 0x3.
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
        // The bits are copied and cleared under the lock. A setItem arriving during binding then
        // marks the next pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemSelectedViewVISIBLEViewGONE = 0;
        int javaLangObjectItemUnreadCount = 0;
        int itemSelected = 0;
        boolean itemSelectedInt1 = false;
        java.lang.String itemLastMsgSenderName = null;
        java.lang.String itemLastMsgSenderImage = null;
        java.lang.Integer itemSelectedJavaLangInteger = null;
        net.fenvizo.favorapp.mvp.model.NotificationDataGrouped item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item every local keeps its default: no sender name or image, unread
                // count 0, and selected null.
                if (item != null) {
                    // read item.selected
                    itemSelectedJavaLangInteger = item.getSelected();
                    // read item.last_msg_sender_name
                    itemLastMsgSenderName = item.getLast_msg_sender_name();
                    // read item.unread_count
                    javaLangObjectItemUnreadCount = item.getUnread_count();
                    // read item.last_msg_sender_image
                    itemLastMsgSenderImage = item.getLast_msg_sender_image();
                }
            // safeUnbox turns a null selected into 0, so a missing value is treated the same as
            // not selected.
            itemSelected = androidx.databinding.ViewDataBinding.safeUnbox(itemSelectedJavaLangInteger);

            // Only the exact value 1 means selected. Selected 2 gives false and a visibility of 0
            // (View.VISIBLE). Selected 1 gives 8 (View.GONE).
            itemSelectedInt1 = (itemSelected) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemSelectedInt1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // the unread count is hidden for the selected entry
                itemSelectedViewVISIBLEViewGONE = (itemSelectedInt1) ? (8) : (0);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            net.fenvizo.favorapp.ui.adapter.BindingAdapters.setNotificationMessage(this.commenterName, itemLastMsgSenderName, javaLangObjectItemUnreadCount);
            net.fenvizo.favorapp.ui.adapter.BindingAdapters.loadImage(this.commenterPicture, itemLastMsgSenderImage);
            // Visibility is applied before setCount runs on the same view with the same unread
            // count.
            this.count.setVisibility(itemSelectedViewVISIBLEViewGONE);
            net.fenvizo.favorapp.ui.adapter.BindingAdapters.setCount(this.count, javaLangObjectItemUnreadCount);
            // setFont receives the raw unboxed selected value rather than the boolean, so values
            // other than 0 and 1 reach it unchanged.
            net.fenvizo.favorapp.ui.adapter.BindingAdapters.setFont(this.lastCommentLayout, itemSelected);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Attached only on a full invalidation. Later item changes reuse this listener, which
            // reads mItem only when tapped.
            this.lastCommentLayout.setOnClickListener(mLastCommentClickCallback);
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
        net.fenvizo.favorapp.mvp.model.NotificationDataGrouped item = mItem;
        // item.getOnListItemViewClickListener()
        net.fenvizo.favorapp.ui.adapter.GenericAdapter.OnListItemViewClickListener itemGetOnListItemViewClickListener = null;

        // sourceId is not checked; this class creates just one callback, with id 1. A null item,
        // or a null listener on it, makes the tap do nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {

            itemGetOnListItemViewClickListener = item.getOnListItemViewClickListener();

            boolean itemGetOnListItemViewClickListenerJavaLangObjectNull = false;
            itemGetOnListItemViewClickListenerJavaLangObjectNull = (itemGetOnListItemViewClickListener) != (null);
            if (itemGetOnListItemViewClickListenerJavaLangObjectNull) {

                // The position is read from the item at tap time, not from the view.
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
        flag 2 (0x4L): item.selected == 1?false:true
        flag 3 (0x8L): item.selected == 1?true:false
    flag mapping end*/
}
