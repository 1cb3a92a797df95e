package com.velvebex.lawapp.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {

    /**
     * Gets a view for an empty wheel item
     * @param convertView the old view to reuse if possible
     * @param parent the parent view
     * @return the empty item view
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Gets a view for the wheel item at the given index
     * @param index the item index
     * @param convertView the old view to reuse if possible
     * @param parent the parent view
     * @return the item view
     */
    View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
