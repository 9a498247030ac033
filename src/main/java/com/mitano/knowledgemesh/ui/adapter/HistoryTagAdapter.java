/*
 * Keeps its own list of keyword strings for a classic list-style adapter. onlyAddAll replaces that
 * list and notifies observers, and getView inflates or reuses one TextView per keyword.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitano.knowledgemesh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history's tags for a FlowTagLayout: one text tag per keyword.
 */
public final class HistoryTagAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter owns its list: onlyAddAll copies the given items in, so later changes to the
     * caller's list do not show until it is passed again.
     */
    private final List<String> tags = new ArrayList<>();

    public HistoryTagAdapter(Context context) {
        this.context = context;
    }

    /** Shows these keywords instead of the ones shown so far. */
    public void onlyAddAll(List<String> items) {
        // Clearing first makes this a replace, not an append.
        tags.clear();
        tags.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across onlyAddAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, and the cast needs search_history_tag_item's root to
        // be a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.search_history_tag_item, parent, false));
        view.setText(tags.get(position));
        return view;
    }
}
