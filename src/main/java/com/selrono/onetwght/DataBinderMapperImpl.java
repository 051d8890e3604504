/*
 * Data-binding mapper for a module that declares no binding layouts of its own. Its lookup tables
 * are empty, so getDataBinder always returns null and getLayoutId returns 0. The binding framework
 * then has to resolve layouts through the mappers listed in collectDependencies. The only
 * populated table maps binding-variable ids 0 to 3 to their names.
 */
package com.selrono.onetwght;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Empty, so get returns the default 0 and the tag checks below never throw.
     */
    private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (tagRequiredIds.get(layoutId) > 0) if (view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(
        DataBindingComponent component,
        View[] views,
        int layoutId
    ) {
        // A null or empty array returns null before views[0] could be read.
        if (views == null || views.length == 0) return null;
        if (tagRequiredIds.get(layoutId) > 0) if (views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String key) {
        // A null key maps to 0, the same result as an unknown layout name.
        if (key == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(key);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids outside 0 to 3 return null.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The framework consults these other modules' mappers for layouts that this mapper does
        // not know.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new com.miriria.module_vip.DataBinderMapperImpl());
        result.add(new com.selrono.shortcutmanager.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(4);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "itemEventHandler");
            sKeys.put(2, "model");
            sKeys.put(3, "viewHolder");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }
}
