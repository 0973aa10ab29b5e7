/*
 * Computes MD5 digests of a string's UTF-8 bytes, of a byte array, or of a file read in 4096-byte
 * chunks. Each digest is turned into a string by HexDump.toHex.
 */
package com.alnonix.zfyl.utils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/** 
 * md5加密字符串
 * 支持文,英文，以各种数字字符
 */ 
public class MD5 { 
	
	/**
	 * 对字符串进行MD5加密
	 * 默认的编码是UTF-8
	 * @param s 需要加密的字符串
	 * @return 加密后字符串
	 */
	public static String getStringMD5(String s){  
		String md5Hex = null;  
		// Null, empty or whitespace-only input returns null without hashing; trimming is only used
		// for this test, and the untrimmed string is what gets hashed.
		if (null != s && s.trim().length()>=1){  
			try {  
				md5Hex = getMD5(s.getBytes("UTF-8"));  
			} catch (UnsupportedEncodingException e) {  
				// UTF-8 is a charset every Java platform must support, so this wrap is not
				// expected to fire.
				throw new RuntimeException(e.getMessage(), e);  
			}  
		}  
		return md5Hex;  
	}  
	
	 
	/**
	 * 对字节数组进行MD5加密
	 * @param b 需要加密的字节数组
	 * @return 加密后字符串
	 */
	public static String getMD5( byte[] b ){   
		try {   
			MessageDigest md = MessageDigest.getInstance("MD5");   
			return HexDump.toHex(md.digest(b));    
		} catch (Exception e) {   
			throw new RuntimeException(e.getMessage(), e);   
		}   
	}
	
	
	/**
	 * 对文件进行MD5加密
	 * @param FileName 需要加密的文件名
	 * @return 加密后字符串
	 * 
	 * 用MessageDigest 获取文件的md5值，不用把文件的内容读取到内存
	 */
	public static String getStreamMD5( String FileName ){   
		BufferedInputStream bis =null;
		String str=null;
		try {   
			int len = 0;   
			byte[] buffer = new byte[4096];   
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			bis = new BufferedInputStream(new FileInputStream(FileName));
			// Feeding each chunk into the digest keeps memory at one buffer whatever the file
			// size.
			while ((len = bis.read(buffer)) > 0) {   
				md5.update(buffer, 0, len);   
			}  
			bis.close();
			return  HexDump.toHex(md5.digest());
		} catch (Exception e) {   
			e.printStackTrace(); 
		}finally{
			try {
				if (bis!=null)
					bis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return str;
	}  
}
