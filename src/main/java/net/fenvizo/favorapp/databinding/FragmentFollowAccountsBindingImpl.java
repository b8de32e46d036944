/*
 * Applies the dataLoaded variable to the follow tab. The scroll container is shown for true and
 * set GONE for false or null, and a true value also hides the no-record text. Setting the variable
 * raises flag 0x1 and a full refresh raises 0x2. executeBindings takes and clears both under the
 * lock and acts when either is set. For false or null the no-record text keeps whatever visibility
 * it already had, so a rebind does not override code that shows it.
 */
package net.fenvizo.favorapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fenvizo.favorapp.R;

public class FragmentFollowAccountsBindingImpl extends FragmentFollowAccountsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes. The six-slot array holds the root in slot 0, the scroll container
        // in slot 1 and the views found by id in slots 2 to 5.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivSearchIcon, 2);
        sViewsWithIds.put(R.id.rvAdvertAccounts, 3);
        sViewsWithIds.put(R.id.rvPopularAccounts, 4);
        sViewsWithIds.put(R.id.tvNoRecord, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentFollowAccountsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentFollowAccountsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (net.fenvizo.favorapp.utils.widget.CompleteRecyclerView) bindings[3]
            , (net.fenvizo.favorapp.utils.widget.CompleteRecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.core.widget.NestedScrollView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones start with the full-refresh flag. Construction ends
                // here, so the first pass runs with dataLoaded still null and hides the container
                // unless the value is set first.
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
        // Any id other than BR.dataLoaded returns false and leaves the value untouched.
        if (net.fenvizo.favorapp.BR.dataLoaded == variableId) {
            setDataLoaded((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataLoaded(@Nullable java.lang.Boolean DataLoaded) {
        this.mDataLoaded = DataLoaded;
        synchronized(this) {
            // The OR keeps a pending 0x2 refresh alongside this change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(net.fenvizo.favorapp.BR.dataLoaded);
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
            // Taking and clearing the flags in one locked step lets a change made during the pass
            // set a new flag for the next one.
            mDirtyFlags = 0;
        }
        java.lang.Boolean dataLoaded = mDataLoaded;
        boolean androidxDatabindingViewDataBindingSafeUnboxDataLoaded = false;
        int dataLoadedViewVISIBLEViewGONE = 0;

        // Example: after setDataLoaded(true) the flags are 0x1 and the mask passes, so the
        // container becomes VISIBLE and tvNoRecord becomes GONE. After setDataLoaded(null) the
        // container becomes GONE and tvNoRecord is skipped.
        if ((dirtyFlags & 0x3L) != 0) {

                // androidx.databinding.ViewDataBinding.safeUnbox(dataLoaded)
                androidxDatabindingViewDataBindingSafeUnboxDataLoaded = androidx.databinding.ViewDataBinding.safeUnbox(dataLoaded);
                // androidx.databinding.ViewDataBinding.safeUnbox(dataLoaded) ? View.VISIBLE : View.GONE
                dataLoadedViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxDataLoaded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView1.setVisibility(dataLoadedViewVISIBLEViewGONE);
            // Loaded lists hide the no-record text, which the fragment shows for an empty answer.
            if (androidxDatabindingViewDataBindingSafeUnboxDataLoaded) {
                // Only the loaded case writes this view, so a rebind with false never makes the
                // text visible again.
                this.tvNoRecord.setVisibility(android.view.View.GONE);
            }
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dataLoaded
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
