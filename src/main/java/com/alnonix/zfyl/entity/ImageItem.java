package com.alnonix.zfyl.entity;

import java.io.Serializable;

/**
 * 说明：图片的类
 * <p/>
 * 本地图片或文件夹
 */
public class ImageItem implements Serializable {
    //以下是一个图片所包含的字段
    public String name;         //图片的名字
    public String path;         //图片的路径
    public long   size;         //图片的大小
    public int    width;        //图片的宽度
    public int    height;       //图片的高度
    public String mimeType;     //图片的类型  image/jpg
    public long   addTime;      //图片的创建时间

    public ImageItem() {
    }

    /** 只要图片的路经和创建时间相同，就认为是相同的图片 */
    @Override
    public boolean equals(Object o) {
        // Items match on path, ignoring case, plus an exact addTime; size, width, height and
        // mimeType play no part. Any other type falls back to identity.
        try {
            ImageItem item = (ImageItem) o;
            return this.path.equalsIgnoreCase(item.path) && this.addTime == item.addTime;
        }
        catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    /** Equal items (same path ignoring case, same addTime) give the same hash. */
    @Override
    public int hashCode() {
        return 31 * path.toLowerCase().hashCode() + Long.hashCode(addTime);
    }
}
