/*
 * Five file categories, with a lookup from an ordinal back to its constant.
 */
package com.alnonix.zfyl.utils;

/*
    文件类型枚举
 */
public enum  FileType {

   image,audio,video,document,other ;

    /**
     * 根据序号获取FileType枚举类
     * @param ordinal 序号
     * @return 根据序号获取FileType枚举类
     */
    public static FileType getFileTypeByOrdinal(int ordinal){
        // image is the fallback when no ordinal matches, such as -1 or 5; ordinals 0 to 4 map to
        // image through other.
        FileType fileType = FileType.image;
        for (FileType file : FileType.values()){
            if (file.ordinal() == ordinal){
                fileType = file;
            }
        }
        return fileType;
    }

}
