/*
 * Fills the search screen's view handles from the inflated view tree and keeps the included
 * no-connection binding in step with this one. The constructor maps the tree into a seven-slot
 * array, passes the slots to the abstract parent, then marks everything dirty. Each later pass
 * only clears this binding's single flag and forwards the work to the included binding, because
 * the layout binds no variables of its own.
 */
package net.fenvizo.favorapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fenvizo.favorapp.R;

public class ActivitySearchPersonalAccountsBindingImpl extends ActivitySearchPersonalAccountsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are seven slots, matching the count given to mapBindings. Slot 0 is the root that
        // holds the include, and the included layout's binding lands in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_no_connection"},
            new int[] {1},
            new int[] {R.layout.layout_no_connection});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id take slots 2 to 6, the same indexes the private constructor casts
        // from.
        sViewsWithIds.put(R.id.etSearchField, 2);
        sViewsWithIds.put(R.id.ivClear, 3);
        sViewsWithIds.put(R.id.rvPersonalAccounts, 4);
        sViewsWithIds.put(R.id.searchBack, 5);
        sViewsWithIds.put(R.id.tvNoRecord, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivitySearchPersonalAccountsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySearchPersonalAccountsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (LayoutNoConnectionBinding) bindings[1]
            , (net.fenvizo.favorapp.utils.widget.CompleteRecyclerView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x1 is the only flag, so the all-ones starting
                // value is reduced to it.
                mDirtyFlags = 0x1L;
        }
        // The included binding is invalidated as well; otherwise its own bindings would not be
        // refreshed by the pass that forwards to it.
        noConnectionView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this screen, since
        // executeBindings only forwards to it.
        if (noConnectionView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The layout declares no variables, so every id is reported as not set and the value is
        // dropped.
        variableSet = false;
            return variableSet;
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
            // Flags are read and cleared in one locked step, so an invalidateAll that arrives
            // during the pass sets a fresh flag for the next one.
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(noConnectionView);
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
