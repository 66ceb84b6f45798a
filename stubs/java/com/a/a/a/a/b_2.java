// Stands in for the obfuscated RecyclerView adapter library (com.a.a.a.a), which no registry serves.
package com.a.a.a.a;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter that inflates one row layout per item and binds the item into it with
 * a(holder, item), with load-more paging: when the last row is bound while load-more is enabled,
 * not loading and not ended, the listener is asked (once) for the next page.
 *
 * @param <T> the item type
 * @param <K> the view holder; a subclass naming its own d_2 subclass here gets that class
 */
public abstract class b_2<T, K extends d_2> extends RecyclerView.Adapter<K> {

    /** Asks for the next page. */
    public interface d {
        void d_();
    }

    /** The Context of the list, known once the adapter is attached or makes its first row. */
    protected Context b_3;

    private final int layoutResId;
    private List<T> data;
    private Class<?> holderClass;

    private boolean loadMoreEnabled;
    private boolean loading;
    private boolean loadMoreEnded;
    private d loadMoreListener;
    private RecyclerView recyclerView;

    public b_2(@LayoutRes int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data != null ? data : new ArrayList<T>();
    }

    public b_2(List<T> data) {
        this(0, data);
    }

    public b_2(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds the item into its row. */
    protected abstract void a(K holder, T item);

    /** The adapter's list itself (the one given or set), not a copy. */
    public List<T> g() {
        return data;
    }

    /** Replaces the list with this one; paging starts over (not loading, not ended). */
    public void a(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
        loading = false;
        loadMoreEnded = false;
        notifyDataSetChanged();
    }

    /** Appends the items to the list. */
    public void a(Collection<? extends T> items) {
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /** Turns load-more on or off; either way paging starts over (not loading, not ended). */
    public void b(boolean enabled) {
        loadMoreEnabled = enabled;
        loading = false;
        loadMoreEnded = false;
    }

    /** No more pages: the listener is not asked again until b(true) or a(List). */
    public void a(boolean gone) {
        loading = false;
        loadMoreEnded = true;
    }

    /** The page asked for has been added; the listener may be asked again. */
    public void e() {
        loading = false;
    }

    /** The page asked for failed; the listener may be asked again when the last row is bound. */
    public void loadMoreFail() {
        loading = false;
    }

    /** Sets who is asked for the next page (load-more itself is turned on with b(true)). */
    public void a(d listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
    }

    /** The view with this id in the row at this adapter position, or null when it isn't laid out. */
    public View a(RecyclerView recyclerView, int position, @IdRes int viewId) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof d_2) {
            return ((d_2) holder).b(viewId);
        }
        return holder == null ? null : holder.itemView.findViewById(viewId);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        b_3 = recyclerView.getContext();
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        b_3 = parent.getContext();
        return a(parent, viewType);
    }

    /** Makes the row holder for this view type; here every row uses the adapter's layout. */
    protected K a(ViewGroup parent, int viewType) {
        return createHolder(parent, layoutResId);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        a(holder, data.get(position));
        if (position == data.size() - 1) {
            askForNextPage();
        }
    }

    private void askForNextPage() {
        if (!loadMoreEnabled || loading || loadMoreEnded || loadMoreListener == null) {
            return;
        }
        loading = true;
        final d listener = loadMoreListener;
        Runnable ask = new Runnable() {
            @Override
            public void run() {
                listener.d_();
            }
        };
        // Posted: the listener may change the adapter, which is not allowed during a layout pass.
        if (recyclerView != null) {
            recyclerView.post(ask);
        } else {
            ask.run();
        }
    }

    /** Inflates the layout and wraps it in the holder class K (or a plain d_2). */
    @SuppressWarnings("unchecked")
    K createHolder(ViewGroup parent, @LayoutRes int layout) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        Class<?> type = holderClass();
        if (type == d_2.class) {
            return (K) new d_2(view);
        }
        try {
            Constructor<?> constructor;
            if (type.isMemberClass() && !Modifier.isStatic(type.getModifiers())) {
                constructor = type.getDeclaredConstructor(type.getEnclosingClass(), View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(this, view);
            }
            constructor = type.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (K) constructor.newInstance(view);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new IllegalStateException("Cannot create view holder " + type.getName(), e);
        }
    }

    /** The d_2 class named as a type argument by the nearest generic superclass, else d_2. */
    private Class<?> holderClass() {
        if (holderClass != null) {
            return holderClass;
        }
        holderClass = d_2.class;
        for (Class<?> c = getClass(); c != null && c != b_2.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                Type raw = argument instanceof ParameterizedType ? ((ParameterizedType) argument).getRawType() : argument;
                if (raw instanceof Class && d_2.class.isAssignableFrom((Class<?>) raw)) {
                    holderClass = (Class<?>) raw;
                    return holderClass;
                }
            }
        }
        return holderClass;
    }
}
