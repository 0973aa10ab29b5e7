/*
 * Lists contacts, each a HashMap with "name" and "phone" strings, beside a checkbox. Checked rows
 * are recorded in the public state map, keyed by position with the row's map as value. getView
 * inflates a fresh row on every call, without view recycling, and restores the checkbox from state
 * so checks survive scrolling.
 */
package com.alnonix.zfyl.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alnonix.zfyl.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TxlAdpter extends BaseAdapter{
	private Context mContext;
	private ArrayList<HashMap<String, Object>> listData;
	/**
	 * Holds one entry per checked position and unchecking removes it, so size() equals the number
	 * of checked rows.
	 */
	public HashMap<Integer, HashMap<String, Object>> state = new HashMap<>();

	public TxlAdpter(Context mContext, ArrayList<HashMap<String, Object>> listData) {
		super();
		this.mContext = mContext;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		// A null or empty list yields 0 rows.
		return listData != null && !listData.isEmpty() ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.txl_item, null);
        final HashMap<String, Object> viewData = listData.get(position);
        TextView username = (TextView) view.findViewById(R.id.tv_phone_name);
        // The cast requires the "name" value to be a String; any other type throws
        // ClassCastException.
        username.setText((String) viewData.get("name"));
        TextView id= (TextView) view.findViewById(R.id.tv_phone);
		id.setText((String) viewData.get("phone"));
		CheckBox check = (CheckBox) view.findViewById(R.id.ch3);
		// The listener is attached before setChecked below, so restoring a checked row re-puts the
		// same entry, while setting a fresh unchecked box to false fires nothing.
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked==true)
				{
					state.put(position, viewData);
				}
				else
				{
					state.remove(position);
				}
			}
		});
		check.setChecked(state.get(position)!=null);
		return view;
	}

}
