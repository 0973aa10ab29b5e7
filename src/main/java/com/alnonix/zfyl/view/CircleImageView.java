/*
 * On each draw, renders the normal ImageView output into a reusable offscreen bitmap, then paints
 * only a centred circle of it through a shader. The bitmap and its shader are rebuilt only when
 * the view size changes.
 */
package com.alnonix.zfyl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn as a circle: whatever drawable it holds (e.g. set by Glide) is first drawn
 * into an offscreen bitmap, which then fills a circle through a BitmapShader.
 */
public class CircleImageView extends ImageView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CENTER_CROP becomes the default only when the layout gives no android:scaleType, so the
        // image fills the circle without stretching.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (getDrawable() == null || w == 0 || h == 0) {
            return;
        }
        // A new bitmap needs a new shader, because the shader is bound to one bitmap object.
        if (mBitmap == null || mBitmap.getWidth() != w || mBitmap.getHeight() != h) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mPaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // Clearing first stops the previous frame from showing through transparent areas of the
        // drawable.
        mBitmap.eraseColor(Color.TRANSPARENT);
        super.onDraw(new Canvas(mBitmap));
        // The radius is half the shorter side: a 200x120 view draws a circle of radius 60 centred
        // at (100, 60).
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, mPaint);
    }
}
