/*
 * Binds a PopularAccountModel to a list row that shows a profile image, a name, a name in another
 * language and an action label. The constructor pulls the row's views out of the root and creates
 * two click callbacks. It then marks a full rebind as pending. setItem stores the model and raises
 * bit 0x1 of mDirtyFlags, and invalidateAll sets bit 0x2; executeBindings reads and clears these
 * flags under a lock on this object before pushing model values into the views. Clicks come back
 * through _internalCallbackOnClick, which uses the callback's source id to pick the model's row
 * listener or sub-item listener and passes it the adapter position.
 */
package net.fenvizo.favorapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemPopularAccountListBindingImpl extends ItemPopularAccountListBinding implements net.fenvizo.favorapp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views have no bound values and take array slots 5 and 6, so mapBindings puts
        // them after slots 0 to 4, which hold the views with bindings.
        sViewsWithIds.put(net.fenvizo.favorapp.R.id.accountDisplayDetails, 5);
        sViewsWithIds.put(net.fenvizo.favorapp.R.id.roundCardView, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public ItemPopularAccountListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots, and each index cast below must match where mapBindings placed
        // that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemPopularAccountListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields are declared here, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view during setup.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.name.setTag(null);
        this.nameOtherLang.setTag(null);
        this.tvAction.setTag(null);
        // Stores this binding on the root so that it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback1 = new net.fenvizo.favorapp.generated.callback.OnClickListener(this, 1);
        mCallback2 = new net.fenvizo.favorapp.generated.callback.OnClickListener(this, 2);
        // This call comes last so both callbacks exist before the first bind attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 instead of OR-ing is enough, because 0x2 & 0x3 is nonzero, so one
                // pass both reads the item and attaches the listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 maps to the item. Any other id leaves state unchanged and returns false so the
        // caller knows the variable was not applied.
        if (2 == variableId) {
            setItem((net.fenvizo.favorapp.mvp.model.PopularAccountModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable net.fenvizo.favorapp.mvp.model.PopularAccountModel Item) {
        // The field is written before the flag is raised, so a bind pass triggered by that flag
        // sees the new model.
        this.mItem = Item;
        synchronized(this) {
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
        synchronized(this) {
            // The flags are copied and reset in one locked step, so a setItem that runs during
            // binding raises fresh bits and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.fenvizo.favorapp.mvp.model.PopularAccountModel item = mItem;
        java.lang.String itemName = null;
        int itemFollowing = 0;
        java.lang.String itemProfileImgUrl = null;
        java.lang.String itemAccName = null;
        java.lang.String itemAccOtherLangName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the locals keep null and 0. For example, loadImage receives a
                // null URL and setFollowAction receives 0.
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.following
                    itemFollowing = item.getFollowing();
                    // read item.profile_img_url
                    itemProfileImgUrl = item.getProfile_img_url();
                    // read item.acc_name
                    itemAccName = item.getAcc_name();
                    // read item.acc_other_lang_name
                    itemAccOtherLangName = item.getAcc_other_lang_name();
                }
        }
        // Listeners are attached only on a full rebind. The callbacks read mItem at click time, so
        // swapping items needs no reattachment.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
            this.tvAction.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            net.fenvizo.favorapp.ui.adapter.BindingAdapters.loadImage(this.mboundView1, itemProfileImgUrl);
            net.fenvizo.favorapp.ui.adapter.BindingAdapters.setAccName(this.name, itemName, itemAccName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameOtherLang, itemAccOtherLangName);
            // nameOtherLang receives the same value twice: first as its text, then through
            // setNameDisplay.
            net.fenvizo.favorapp.ui.adapter.BindingAdapters.setNameDisplay(this.nameOtherLang, itemAccOtherLangName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAction, itemName);
            net.fenvizo.favorapp.ui.adapter.BindingAdapters.setFollowAction(this.tvAction, itemFollowing);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackView) {
        // item
        net.fenvizo.favorapp.mvp.model.PopularAccountModel item = mItem;


        boolean itemNotNull = false;
        // item.adapterPosition
        int itemAdapterPosition = 0;
        // item.onListItemViewClickListener
        net.fenvizo.favorapp.ui.adapter.GenericAdapter.OnListItemViewClickListener itemOnListItemViewClickListener = null;

        // Id 1 comes from the whole row and id 2 from tvAction. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // item != null;
                itemNotNull = item != null;



                // If the item or its listener is null, the click is dropped silently.
                if (itemNotNull) {


                    // item.onListItemViewClickListener
                    itemOnListItemViewClickListener = item.getOnListItemViewClickListener();


                    // item.onListItemViewClickListener != null
                    boolean itemListenerNotNull = false;


                    itemListenerNotNull = itemOnListItemViewClickListener != null;
                    if (itemListenerNotNull) {
                        // item.adapterPosition
                        itemAdapterPosition = item.getAdapterPosition();




                        itemOnListItemViewClickListener.onClick(callbackView  , itemAdapterPosition );
                    }
                }
                break;
            }
            case 2: {

                // item != null;
                itemNotNull = item != null;



                if (itemNotNull) {


                    // item.onListSubItemViewClickListener
                    net.fenvizo.favorapp.ui.adapter.GenericAdapter.OnListSubItemViewClickListener itemOnListSubItemViewClickListener = item.getOnListSubItemViewClickListener();


                    // item.onListSubItemViewClickListener != null
                    boolean subItemListenerNotNull = itemOnListSubItemViewClickListener != null;
                    if (subItemListenerNotNull) {
                        // item.adapterPosition
                        itemAdapterPosition = item.getAdapterPosition();




                        itemOnListSubItemViewClickListener.onClick(callbackView  , itemAdapterPosition );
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
        flag 1 (0x2L): listeners / full rebind
    flag mapping end*/
}
