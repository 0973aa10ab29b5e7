/*
 * Feeds a list view with one row per DoctorClassDetailEntity, showing avatar, text, name, time and
 * a read-only star rating. Tapping a row's reply icon opens SecondCommrtActivity with the entry's
 * details as extras. Tapping its score text opens a rating dialog preset to the current score.
 * Submitting the dialog passes the row position and chosen score to the listener set through
 * setOnItemDzClickListener. While the dialog is open, its current score lives in the shared field
 * fs.
 */
package com.alnonix.zfyl.adpter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnonix.zfyl.R;
import com.alnonix.zfyl.activity.SecondCommrtActivity;
import com.alnonix.zfyl.entity.DoctorClassDetailEntity;
import com.alnonix.zfyl.view.MyRatingBar;
import com.bumptech.glide.Glide;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class MyProblemDetailAdapter extends BaseAdapter{
    private List<DoctorClassDetailEntity> mData = new ArrayList<>();
    private Context mContext;
    /**
     * Must be set through setOnItemDzClickListener before any score is submitted, because the
     * dialog's submit handler calls it directly.
     */
    private onItemDzListener mOnItemDzListener;
    public MyProblemDetailAdapter(Context context,List<DoctorClassDetailEntity> mDoctorClassEntityDetailList ) {
        this.mContext = context;
        this.mData = mDoctorClassEntityDetailList;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle: inflate one and cache its child
        // views in a holder on the tag. Otherwise reuse the holder from the recycled row's tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.docotor_class_detail, null);
            holder = new ViewHolder();
            holder.iv_picture=(ImageView) convertView.findViewById(R.id.iv_picture);
            holder.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);

            holder.tv_pf=(TextView) convertView.findViewById(R.id.tv_pf);
            holder.iv_reply=(ImageView) convertView.findViewById(R.id.iv_reply);

            holder.rating=(MyRatingBar) convertView.findViewById(R.id.rating);



            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DoctorClassDetailEntity mDoctorClassEntity = mData.get(position);
        holder.tv_content.setText(mDoctorClassEntity.getrText());
        holder.tv_name.setText(mDoctorClassEntity.getRealname());
        holder.tv_time.setText(mDoctorClassEntity.getrCreateTime());
        // An empty or null score shows zero stars. Any other score must parse as a float, or
        // Float.parseFloat throws NumberFormatException.
        if (TextUtils.isEmpty(mDoctorClassEntity.getDoctorScore())){
            holder.rating.setStar(0);
        }else{
            holder.rating.setStar(Float.parseFloat( mDoctorClassEntity.getDoctorScore()));
        }
        // The bar only displays the score in the list; the score is changed through the dialog
        // opened from tv_pf.
        holder.rating.setClickable(false);
        Glide.with(mContext).load(mDoctorClassEntity.getUserImgUrl()).into(holder.iv_picture);
        holder.iv_reply.setVisibility(View.VISIBLE);
        // Listeners are set again on every bind so that a recycled row's controls act on the
        // entity now at this position and not on the one it held before.
        holder.iv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SecondCommrtActivity.class);
                intent.putExtra("id",   mDoctorClassEntity.getrId());
                intent.putExtra("time", mDoctorClassEntity.getrCreateTime());
                intent.putExtra("text",mDoctorClassEntity.getrText());
                intent.putExtra("url_image",mDoctorClassEntity.getUserImgUrl());
                intent.putExtra("real_name", mDoctorClassEntity.getRealname());
                // Started from the adapter's context with no extra flags, so that context has to
                // be an Activity; Android requires FLAG_ACTIVITY_NEW_TASK when starting from any
                // other kind of context.
                mContext.startActivity(intent);
            }
        });


        holder.tv_pf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the entity's current score string so the dialog opens showing it.
                showRatingDialog(position,  mDoctorClassEntity.getDoctorScore());
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView iv_picture;
        private TextView tv_content;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_pf;
        private  ImageView iv_reply;
        private MyRatingBar rating;
    }
    /**
     * Score of the open rating dialog: its preset fss until the stars are changed. Submit sends it.
     */
    float fs;//评分分数
    /**
     * Opens the score dialog for one row. It presets the stars and label from fss and keeps fs in
     * step with the stars. On submit it reports position and fs to the listener and closes.
     */
    private void showRatingDialog(final int position, String fss) {

        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        // show() runs before setContentView so the custom layout replaces the dialog's own
        // content; the views below are looked up in the window only after that.
        alertDialog.show();
        alertDialog.setContentView(R.layout.layout_pf);
        final MyRatingBar rating=(MyRatingBar) alertDialog.getWindow().findViewById(R.id.rating);
        final TextView fss1 = (TextView) alertDialog.getWindow().findViewById(R.id.fs);
        // An empty or null score starts at 0, shown as 0分. Otherwise fss is parsed, so "4.5" sets
        // 4.5 stars and the label 4.5分.
        if (TextUtils.isEmpty(fss)){
            rating.setStar(0);
            fs = 0;
            fss1.setText("0分");
        }else{
            rating.setStar(Float.parseFloat(fss));
            fs = Float.parseFloat(fss);
            fss1.setText(MessageFormat.format("{0}分", fss));
        }
        final TextView tv_submit = (TextView) alertDialog.getWindow().findViewById(R.id.tv_submit);

        rating.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // Each star change overwrites fs, so a later submit sends the last value, for
                // example 3.0, shown with the label 3.0分.
                fs= ratingCount;
                fss1.setText(String.valueOf(fs)+"分");
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting without touching the stars sends the preset score, which is 0 when
                // the entity had none.
                mOnItemDzListener.onDzClick(position,fs);
                alertDialog.dismiss();
            }
        });

    }

    public interface onItemDzListener {
        void onDzClick(int position,float score);
    }

    public void setOnItemDzClickListener(onItemDzListener onItemDzListener) {
        this.mOnItemDzListener = onItemDzListener;

    }
}
