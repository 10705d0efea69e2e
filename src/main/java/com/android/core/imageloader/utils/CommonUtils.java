/*
 * File helpers for image caching and saving. They sum a folder's size recursively, format a byte
 * count as readable text, check that external storage is mounted, and guess an image type from a
 * file's first bytes.
 */
package com.android.core.imageloader.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

/**
 * 描述    : 图片缓存与保存用到的文件工具
 */
public class CommonUtils {

    /**
     * 文件夹（含子文件夹）的大小，单位字节
     */
    public static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a plain file and for a missing or unreadable path. A plain
        // file counts its own length, and anything else counts as 0.
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File child : files) {
            // Subfolders are summed recursively.
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    /**
     * 把字节数格式化为 B、KB、MB、GB
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        // Example: 1536 divides once to 1.5 and prints "1.50KB", while 500 stays in bytes and
        // prints "500B". TB is the cap, so larger values print as large TB counts.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Bytes get no decimals. Larger units keep two decimals, rounded half up.
        return new BigDecimal(size).setScale(unit == 0 ? 0 : 2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    public static boolean isSDCardExsit() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 按文件头判断图片类型，返回带点的扩展名，如 ".png"；认不出时为 ".jpg"
     */
    public static String getPicType(String path) {
        byte[] head = new byte[12];
        int read = 0;
        // Reads up to 12 bytes. A missing or unreadable file leaves read at 0, and an empty file
        // gives -1, so every check below fails and ".jpg" is returned.
        try (InputStream is = new FileInputStream(path)) {
            read = is.read(head);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each check first makes sure enough bytes were read. The last one needs all 12, because
        // it compares bytes at offsets 8 and 9.
        if (read >= 4 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return ".png";
        }
        if (read >= 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return ".gif";
        }
        if (read >= 2 && head[0] == 'B' && head[1] == 'M') {
            return ".bmp";
        }
        if (read >= 12 && head[0] == 'R' && head[1] == 'I' && head[8] == 'W' && head[9] == 'E') {
            return ".webp";
        }
        return ".jpg";
    }
}
