/*
 * Binds the my-accounts layout. The constructor lets mapBindings put the root LinearLayout in slot
 * 0 and the accountsList view in slot 1, hands the list view to the superclass and requests a
 * first rebind. setVariable routes the dataLoaded id to setDataLoaded, which only stores the
 * value. As a result, executeBindings has no view to update and just clears the dirty flags.
 */
package net.fenvizo.favorapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fenvizo.favorapp.R;

public class MyAccountsFragmentBindingImpl extends MyAccountsFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the accountsList id to slot 1 of the bindings array. Slot 0 is reserved for the
        // root, which is why the array that mapBindings fills has 2 entries.
        sViewsWithIds.put(R.id.accountsList, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public MyAccountsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MyAccountsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ExpandableListView) bindings[1]
            );
        // The root has no entry in sViewsWithIds, so it is reached only through slot 0; it is kept
        // here so its tag can be cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Only the dataLoaded id is accepted. The cast throws ClassCastException for a non-Boolean
        // value, while null is stored as is and still returns true.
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
        // Stores the value without setting a dirty flag or requesting a rebind, so this call never
        // triggers a redraw of the screen.
        this.mDataLoaded = DataLoaded;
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
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
