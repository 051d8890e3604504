/*
 * Builds the concrete VIP screen binding. It maps each layout view id to a slot in a bindings
 * array, takes the views from those slots and passes them to the abstract parent's final fields. A
 * static table gives each view id its slot, and mapBindings fills a 21-slot array in which slot 0
 * is read as the root LinearLayout and slots 1 to 20 as the named views. The layout has no
 * variables or observed fields, so the rebind cycle only tracks a dirty flag and clears it.
 */
package com.miriria.module_vip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miriria.module_vip.R;

public class ActivityVipBindingImpl extends ActivityVipBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here are array indexes into the bindings array read by the second
        // constructor. For example, openVipTv goes to slot 19, and bindings[19] is passed as the
        // openVipTv argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backTv, 1);
        sViewsWithIds.put(R.id.vipLl1, 2);
        sViewsWithIds.put(R.id.singleTipTv1, 3);
        sViewsWithIds.put(R.id.monthTip1, 4);
        sViewsWithIds.put(R.id.rmbTv1, 5);
        sViewsWithIds.put(R.id.detailTv1, 6);
        sViewsWithIds.put(R.id.vipLl2, 7);
        sViewsWithIds.put(R.id.singleTipTv2, 8);
        sViewsWithIds.put(R.id.monthTip2, 9);
        sViewsWithIds.put(R.id.rmbTv2, 10);
        sViewsWithIds.put(R.id.detailTv2, 11);
        sViewsWithIds.put(R.id.tipTv, 12);
        sViewsWithIds.put(R.id.vipLl3, 13);
        sViewsWithIds.put(R.id.singleTipTv3, 14);
        sViewsWithIds.put(R.id.monthTip3, 15);
        sViewsWithIds.put(R.id.rmbTv3, 16);
        sViewsWithIds.put(R.id.detailTv3, 17);
        sViewsWithIds.put(R.id.mPayWayRv, 18);
        sViewsWithIds.put(R.id.openVipTv, 19);
        sViewsWithIds.put(R.id.mPrivilegeRv, 20);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ActivityVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 21 covers slot 0 for the root plus the twenty mapped slots; it must grow if a
        // view is added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public ActivityVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order; for
        // example, detailTv1 comes from slot 6 and mPayWayRv from slot 18.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root layout and then records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind. The field initializer below runs before
        // this constructor body, so the all-ones starting value is replaced by 0x1 here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock guards mDirtyFlags against a rebind running on another thread.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending until executeBindings resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId without storing the value, since the layout declares no
        // variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false reports that no field change needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so executing the bindings only clears the dirty flags.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set until invalidateAll runs in the constructor.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
