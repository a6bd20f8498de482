/*
 * Resolves data-binding layouts for the app and hands everything else to the base adapters mapper
 * returned by collectDependencies. Tags map to layout ids through LayoutLookup, and binding ids
 * map to names through BrLookup. Both getDataBinder overloads return null unless the tag check
 * throws first.
 */
package com.lanlator.banana;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.BrLookup;
import unnamed.LayoutLookup;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Layout ids whose root view must carry a tag. It is created empty here, so get returns 0 for
     * any id and the tag check is skipped.
     */
    public static final SparseIntArray tagRequiredLayouts;

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity is 1 because exactly one dependent mapper is added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    static {
        tagRequiredLayouts = new SparseIntArray(0);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (tagRequiredLayouts.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A tag missing from LayoutLookup gives 0, the same as a null tag, so callers get 0 for
        // any tag that is not found.
        Integer tmpVal = (Integer) LayoutLookup.keys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        String tmpVal = (String) BrLookup.keys.get(localId);
        return tmpVal;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // This return comes before views[0] is read, so a null or empty array yields null rather
        // than an exception.
        if (views == null || views.length == 0) {
            return null;
        }
        if (tagRequiredLayouts.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
