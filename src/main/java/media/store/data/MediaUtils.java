/*
 * Static helpers that classify a path by extension, test whether a file exists and render a byte
 * count as text; MediaRepository uses the first two to filter its file scan.
 */
package media.store.data;

import java.io.File;
import java.text.DecimalFormat;

/**
 * @function 多媒体数据操作
 *
 */
public class MediaUtils {

    /**
     * Case-insensitive extension check: Office documents give 0, .apk gives 1, .zip/.rar/.tar/.gz
     * give 2, and anything else gives -1; for example "Report.DOCX" gives 0. A null path throws
     * NullPointerException.
     */
    public static int getFileType(String data) {
        data = data.toLowerCase();
        if (data.endsWith(".doc") || data.endsWith(".docx") ||
                data.endsWith(".xls") || data.endsWith(".xlsx") ||
                data.endsWith(".ppt") || data.endsWith(".pptx")) {
            return 0;
        } else if (data.endsWith(".apk")) {
            return 1;
        } else if (data.endsWith(".zip") || data.endsWith(".rar") ||
                data.endsWith(".tar") || data.endsWith(".gz")) {
            return 2;
        }
        return -1;
    }

    //判断文件是否存在
    public static boolean exists(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    // 输出文件大小，返回的是一个字符串
    public static String formatSize(long size) {
        // Picks the largest unit whose value stays at least 1 and prints it with two decimals:
        // 1536 becomes 1536/1024.0 = 1.5, printed "1.50KB". 0 is handled separately as "0B"
        // because "#.00" would print ".00".
        DecimalFormat format = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        }
        if (size < 1024L) {
            return format.format((double) size) + "B";
        }

        if (size < 1048576L) {
            return format.format(size / 1024.0) + "KB";
        }

        if (size < 1073741824L) {
            return format.format(size / 1048576.0) + "MB";
        }
        return format.format(size / 1073741824.0) + "GB";
    }
}
