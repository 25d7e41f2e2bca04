/*
 * Takes a file's name, lowercases it so the extension is matched case-insensitively, asks the JDK
 * to guess a MIME type from it, and keeps only the part before the slash.
 */
package com.cyrerel.represent.utils;

import java.io.File;
import java.net.URLConnection;

/**
 * 文件类型
 */
public class FileType {

    /**
     * 按扩展名取 MIME 类型的大类，如 "image"、"video"；未知时返回 "*"
     */
    public static String getMIMEType(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName().toLowerCase());
        if (type == null) return "*";
        return type.substring(0, type.indexOf('/'));
    }
}
