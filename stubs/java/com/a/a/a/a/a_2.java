// Stands in for the obfuscated RecyclerView adapter library (com.a.a.a.a), which no registry serves.
package com.a.a.a.a;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * A b_2 whose rows use one layout per item type. The type of an item is what its public
 * getItemType() returns; an item without that method takes the first type registered.
 */
public abstract class a_2<T, K extends d_2> extends b_2<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public a_2(List<T> data) {
        super(data);
    }

    /** Registers the row layout for an item type. */
    protected void a(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = g().get(position);
        if (item != null) {
            try {
                Object type = item.getClass().getMethod("getItemType").invoke(item);
                if (type instanceof Number) {
                    return ((Number) type).intValue();
                }
            } catch (NoSuchMethodException e) {
                // no type of its own: the first type registered
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException("Cannot read the item type of " + item, e);
            }
        }
        return layouts.size() > 0 ? layouts.keyAt(0) : 0;
    }

    /** Makes the row holder with the layout registered for this view type. */
    @Override
    protected K a(ViewGroup parent, int viewType) {
        int layout = layouts.get(viewType, 0);
        if (layout == 0) {
            throw new IllegalStateException("No layout registered for item type " + viewType);
        }
        return createHolder(parent, layout);
    }
}
