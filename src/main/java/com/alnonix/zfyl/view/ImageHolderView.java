/*
 * ConvenientBanner page holder. createView makes one ImageView and keeps it, and UpdateUI loads
 * the page's string into that same view with Glide.
 */
package com.alnonix.zfyl.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

/**
 * One banner page: an ImageView showing the page's image address through Glide.
 */
public class ImageHolderView implements Holder<String> {
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // Depends on createView having already run on this holder; otherwise mImageView is null.
        Glide.with(context).load(data).into(mImageView);
    }
}
