/*
 * Formats a byte count as a short size string using 1024-based units.
 */
package com.alnonix.zfyl.utils;

import java.math.BigDecimal;

/*
通用工具
 */
public class PickerUtil {

      // 格式化

   public static String getFileSizeString(long fileS) {
       String fileSizeString = "";
       // Zero and negative sizes both give 0B.
       if (fileS <= 0) {
           fileSizeString = "0B";
       } else if (fileS < 1024) {
           fileSizeString = fileS + "B";
       } else if (fileS >= 1024 && fileS < 1024*1024) {
           // Kilobytes are rounded half-up to a whole number; for example, 1536 bytes is 1.5,
           // which rounds to 2K.
           double dout = (fileS*1.0)/1024;
           BigDecimal b  =   new   BigDecimal(dout);
           dout  =  b.setScale(0,  BigDecimal.ROUND_HALF_UP).doubleValue();
           fileSizeString = (int)dout + "K";
       } else if (fileS >= 1024*1024 && fileS < 1024*1024*1024) {
           double dout = (fileS*1.0)/(1024*1024);
           BigDecimal b  =   new   BigDecimal(dout);
           // Megabytes keep one decimal; for example, 1200000 bytes is about 1.144, which gives
           // 1.1M.
           dout  =  b.setScale(1,  BigDecimal.ROUND_HALF_UP).doubleValue();
           fileSizeString = dout + "M";
       } else {
           // Gigabytes keep two decimals; 1024*1024*1024 still fits in an int, so this divisor
           // does not overflow.
           double dout = (fileS*1.0)/(1024*1024*1024);
           BigDecimal b  =   new   BigDecimal(dout);
           dout  =  b.setScale(2,  BigDecimal.ROUND_HALF_UP).doubleValue();
           fileSizeString = dout + "GB";
       }
       return fileSizeString;
   }
}
