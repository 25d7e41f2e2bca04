/*
 * Wraps an item view and caches child lookups by id in a SparseArray, so repeated binds of a
 * recycled holder call findViewById once per id. The typed getters and setters all go through
 * getView and cast its result.
 */
package com.cyrerel.represent.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder that caches the child views it has looked up.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        // A null from findViewById is stored too, but it reads back as null, so a missing id is
        // looked up again on the next call.
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    public TextView getTextView(int id) {
        return (TextView) getView(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) getView(id);
    }

    public void setText(int id, CharSequence text) {
        getTextView(id).setText(text);
    }

    public void setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    /**
     * Same as setVisibility.
     */
    public void setVisiable(int id, int visibility) {
        setVisibility(id, visibility);
    }

    public void setClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }
}
