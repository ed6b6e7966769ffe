/*
 * Turns a byte count into a two-decimal string in the largest 1024-based unit that keeps the
 * number at least 1; formatSize appends the unit and formatSizeValue returns the bare number.
 */
package app.common.util;

import java.math.BigDecimal;

public class FileSizeUtils {
    /**
     * Each level divides tempValue by another 1024 and stops at the first unit where the quotient
     * drops below 1, then divides sizeValue by the unit one step smaller.
     */
    public static String formatSizeValue(double sizeValue) {
        double tempValue = sizeValue / 1024;
        double kb = 1024;
        if (tempValue < 1) {
            // Any input below 1024 bytes, including zero and negatives, gives "0".
            return "0";
        } else {
            tempValue = tempValue / 1024;
            double mb = kb * 1024;
            if (tempValue < 1) {
                // Going through Double.toString rounds HALF_UP on the double's shortest decimal
                // text; e.g. 1536 bytes is 1.5, printed "1.50".
                BigDecimal sizeData = new BigDecimal(Double.toString(sizeValue / kb));
                String size = sizeData.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                return size;
            } else {
                tempValue = tempValue / 1024;
                double gb = mb * 1024;
                if (tempValue < 1) {
                    BigDecimal sizeData = new BigDecimal(Double.toString((sizeValue / (mb))));
                    String size = sizeData.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                    return size;
                } else {
                    tempValue = tempValue / 1024;
                    if (tempValue < 1) {
                        BigDecimal sizeData = new BigDecimal(Double.toString((sizeValue / (gb))));
                        String size = sizeData.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                        return size;
                    } else {
                        // Sizes of 1024 GB and above are shown in TB with no higher unit, e.g.
                        // exactly 2 TB of bytes gives "2.00".
                        BigDecimal sizeData = new BigDecimal((sizeValue / (gb * 1024)));
                        String size = sizeData.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                        return size;
                    }
                }
            }
        }
    }

    public static String formatSize(double sizeValue) {
        double tempValue = sizeValue / 1024;
        double kb = 1024;
        // Below 1024 bytes, including zero or negative input, the result is "0K".
        if (tempValue < 1)
            return "0K";
        else {
            tempValue = tempValue / 1024;
            double mb = kb * 1024;
            if (tempValue < 1) {
                BigDecimal sizeData = new BigDecimal(Double.toString((sizeValue / kb)));
                String size = sizeData.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                return size + "K";
            } else {
                tempValue = tempValue / 1024;
                double gb = mb * 1024;
                if (tempValue < 1) {
                    BigDecimal sizeData = new BigDecimal(Double.toString((sizeValue / (mb))));
                    String size = sizeData.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                    // E.g. 5,242,880 bytes is 5 MB and gives "5.00M"; GB and TB use two letters
                    // while K and M use one.
                    return size + "M";
                } else {
                    tempValue = tempValue / 1024;
                    if (tempValue < 1) {
                        BigDecimal sizeData = new BigDecimal(Double.toString(sizeValue / (gb)));
                        String size = sizeData.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                        return size + "GB";
                    } else {
                        BigDecimal sizeData = new BigDecimal(sizeValue / (gb * 1024));
                        String size = sizeData.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                        return size + "TB";
                    }
                }
            }
        }
    }
}
