package com.alnonix.zfyl.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 说明：本地图片或文件夹
 */
public class ImageFolder implements Serializable {
    public String name;//当前文件夹的名字
    public String path;//当前文件夹的路径
    public ImageItem cover;//当前文件夹需要要显示的缩略图文件

    public ArrayList<ImageItem> images;//当前文件夹下所有图片信息集合

    public ImageFolder() {
    }


    /** 只要文件夹的路径和名字相同，就认为是相同的文件夹 */
    @Override
    public boolean equals(Object o) {
        // Two folders match when both path and name agree, ignoring case. Any other type prints
        // its stack trace and falls back to identity comparison.
        try {
            ImageFolder other = (ImageFolder) o;
            return this.path.equalsIgnoreCase(other.path) && this.name.equalsIgnoreCase(other.name);
        }
        catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    /** Equal folders (same path and name ignoring case) give the same hash. */
    @Override
    public int hashCode() {
        return 31 * path.toLowerCase().hashCode() + name.toLowerCase().hashCode();
    }
}
