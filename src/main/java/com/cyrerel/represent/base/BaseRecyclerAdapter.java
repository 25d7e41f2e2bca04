/*
 * Adapts a list of T to a RecyclerView, with an optional single header view placed before the
 * data. Subclasses supply the item layout for each view type and bind each item. The base class
 * maps adapter positions to data indexes by subtracting the header count, builds the header holder
 * from the stored view, and sets the click listener while binding. Each data change calls
 * notifyDataSetChanged, so the whole list rebinds.
 */
package com.cyrerel.represent.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T with one optional header view. The header takes adapter
 * position 0; bindData and the item click listener get the index in the data list.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    /**
     * Marks the header's view type; Integer.MIN_VALUE keeps it apart from the type 0 that the
     * default getItemViewType returns for items.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    protected Context mContext;
    /**
     * The list given to setmData, kept by reference; it may hold null entries.
     */
    protected List<T> mData = new ArrayList<>();
    private View mHeaderView;
    private OnItemClickListener<T> mItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(BaseRecyclerViewHolder holder, int position, T item);

    public void setmData(List<T> list) {
        // A null list becomes a new empty list, so getItemCount and addList never see null; a
        // non-null list is kept by reference, so the caller's later changes to it show after the
        // next notify.
        mData = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        if (list != null) {
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public List<T> getmList() {
        return mData;
    }

    /**
     * The item at the data index, or null when the index is outside the list.
     */
    public T getmItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setItemClickListener(OnItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    public void setHeaderView(View headerView) {
        // Layout params are filled in only when missing, so params the caller set are kept;
        // otherwise the header spans the full width and wraps its height.
        if (headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Example: three items and a header give 4 positions, where 0 is the header and 1 to 3
        // hold data indexes 0 to 2.
        return mData.size() + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mHeaderView != null && position == 0 ? TYPE_HEADER : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header holder always wraps the one stored view; items inflate a new view with
        // attachToRoot false, because RecyclerView attaches it itself.
        if (viewType == TYPE_HEADER) {
            return new BaseRecyclerViewHolder(mHeaderView);
        }
        return new BaseRecyclerViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        if (mHeaderView != null && position == 0) {
            return;
        }
        // Converts the adapter position to a data index; with a header, position 1 becomes index
        // 0.
        int index = position - headerCount();
        T item = mData.get(index);
        if (mItemClickListener != null) {
            // The listener is set again on each bind, so a recycled holder reports the index and
            // item it now shows, both captured at bind time.
            holder.itemView.setOnClickListener(v -> mItemClickListener.onItemClick(index, item));
        }
        bindData(holder, index, item);
    }
}
