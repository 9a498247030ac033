/*
 * Holds the items in one list that getItemCount, getItem and the add, set and remove methods all
 * share, and sends the matching fine-grained notify call after each change so RecyclerView updates
 * only the rows involved. Attaching to a RecyclerView stores it and supplies a list layout manager
 * when none is set; ViewHolders read the stored view and the registered listeners when they are
 * constructed. The page number and last-page flag are only stored here for the screen's paging
 * code.
 */
package com.mitano.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, with item and child click listeners and the paging
 * state of the list it shows. A subclass makes its ViewHolder, which binds one position.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter<T>.ViewHolder> {

    /** A click on an item. */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    /** A click on a child view of an item, registered by the child's id. */
    public interface OnChildClickListener {
        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }

    private final Context context;
    /**
     * setData keeps the caller's list itself, so later changes made to that list show up here
     * without a notify call.
     */
    private List<T> data = new ArrayList<>();
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private final SparseArray<OnChildClickListener> childClickListeners = new SparseArray<>();
    /**
     * Pages count from 1; the adapter never changes these two values itself.
     */
    private int pageNumber = 1;
    private boolean lastPage;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getString(int id) {
        return context.getString(id);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        // A null list is replaced with an empty one, so getCount never sees null.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<T> more) {
        // Null or empty input changes nothing and sends no notify.
        if (more == null || more.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(more);
        // The new rows start at the old size: with 10 items and 5 added, rows 10 to 14 are
        // reported as inserted.
        notifyItemRangeInserted(start, more.size());
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public void setItem(int position, T item) {
        data.set(position, item);
        notifyItemChanged(position);
    }

    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int number) {
        pageNumber = number;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean last) {
        lastPage = last;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnChildClickListener(@IdRes int id, OnChildClickListener listener) {
        childClickListeners.put(id, listener);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Kept for inflating holder layouts and for passing to click listeners; null again after
        // detaching.
        this.recyclerView = recyclerView;
        if (recyclerView.getLayoutManager() == null) {
            // A layout manager already set by the screen is left as is; LinearLayoutManager
            // defaults to vertical.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.onBindView(position);
    }

    /** One item's views; clicks on the item and on registered children go to the listeners. */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@LayoutRes int id) {
            // The RecyclerView serves as parent only to read the layout's size parameters; false
            // keeps the view unattached, since RecyclerView attaches it itself. Before the adapter
            // is attached the parent is null.
            this(LayoutInflater.from(context).inflate(id, recyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // The item listener is checked when the holder is built, so a listener set after
            // holders exist reaches only holders created later.
            if (itemClickListener != null) {
                itemView.setOnClickListener(view -> {
                    int position = getBindingAdapterPosition();
                    // NO_POSITION means the holder is no longer bound to a row, for instance while
                    // its item is being removed; the listener is checked again in case it was
                    // cleared.
                    if (position != RecyclerView.NO_POSITION && itemClickListener != null) {
                        itemClickListener.onItemClick(recyclerView, view, position);
                    }
                });
            }
            // Child listeners are matched by id within this item's views; an id not in the layout
            // is skipped, and registrations made after this holder was built are not applied to
            // it.
            for (int i = 0; i < childClickListeners.size(); i++) {
                View child = itemView.findViewById(childClickListeners.keyAt(i));
                OnChildClickListener listener = childClickListeners.valueAt(i);
                if (child != null) {
                    child.setOnClickListener(view -> {
                        int position = getBindingAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onChildClick(recyclerView, view, position);
                        }
                    });
                }
            }
        }

        public abstract void onBindView(int position);

        public <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }
    }
}
