/*
 * Shows selectable sections, each row pairing a SectionSelectBean's description name with an icon.
 * The icon is not taken from the bean: getView picks images[position], so row 0 gets the first
 * drawable, row 1 the second, and so on. This ties the order of the bean list to the fixed order
 * of the 16 drawables. Row views are recycled through a ViewHolder kept in the view tag.
 */
package com.alnonix.zfyl.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnonix.zfyl.R;
import com.alnonix.zfyl.entity.SectionSelectBean;

import java.util.ArrayList;
import java.util.List;

public class SectionSelectAdapter extends BaseAdapter {
    private Context mContext;
    List<SectionSelectBean> mData = new ArrayList<>();
    /**
     * Static, so every instance shares this one array; each constructor rebuilds it with the same
     * 16 ids.
     */
    private static int[] images;//图片id数组

    public SectionSelectAdapter(List<SectionSelectBean> sectionList, Context context) {
        mContext = context;
        mData = sectionList;
        // Order is meaningful: index i is the icon drawn for the bean at position i.
        images = new int[]{R.drawable.woman_section, R.drawable.baby, R.drawable.skin, R.drawable.internist,
                R.drawable.man_section, R.drawable.obstetrics, R.drawable.surgery, R.drawable.chinese,
                R.drawable.bone, R.drawable.spirit, R.drawable.mouth, R.drawable.nutrition, R.drawable.report_section,
                R.drawable.eye_section, R.drawable.ear, R.drawable.tumour};
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.section_item, null);
            holder = new ViewHolder();
            holder.iv_section = (ImageView) convertView.findViewById(R.id.iv_section);
            holder.tv_section = (TextView) convertView.findViewById(R.id.tv_section);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The label comes from the bean but the icon comes from the position, so reordering the
        // beans changes which icon each label gets.
        holder.tv_section.setText(mData.get(position).getDescName());
        // The position must be below 16, the icon count; a larger one throws
        // ArrayIndexOutOfBoundsException.
        holder.iv_section.setImageResource(images[position]);
        return convertView;
    }

    private class ViewHolder {
        private ImageView iv_section;
        private TextView tv_section;
    }

}
