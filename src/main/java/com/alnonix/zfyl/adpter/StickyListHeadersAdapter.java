/*
 * A ListAdapter that also supplies a header view and a numeric header id for each row position.
 */
package com.alnonix.zfyl.adpter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
