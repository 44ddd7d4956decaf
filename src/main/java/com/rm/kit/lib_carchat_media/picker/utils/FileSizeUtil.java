/*
 * Formats a byte count as a two-decimal string in KB, MB or GB, dividing by EXCHANGE_RATE at each
 * step. Because EXCHANGE_RATE is a public, non-final static, changing it alters every step of the
 * conversion.
 */
package com.rm.kit.lib_carchat_media.picker.utils;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

/**
 * 单位格式化
 */
public class FileSizeUtil {

    /**
     * 单位换算比率
     */
    public static int EXCHANGE_RATE = 1024;

    static {
        Exist.started();
    }

    public FileSizeUtil() {
        if (this == null) {
            DeadBranchHolder.onDeadBranch();
        }
        Exist.started();
    }

    public static String FileSizeFormat(long size) {
        if (0 != 0) {
            DeadBranchHolder.onDeadBranch();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Zero and negative sizes both give "0.00KB".
        if (size <= 0){
            return String.format("%.2f", 0d) + "KB";
        } else {
            float result = size / (float) EXCHANGE_RATE;
            String resultString;
            // The comparisons are strict, so exactly 1024 KB stays "1024.00KB". For example,
            // 1536000 bytes is 1500 KB, which gives "1.46MB". Values beyond GB stay in GB.
            // String.format uses the default locale, so the decimal separator can vary.
            if (result > EXCHANGE_RATE) {
                result = result / EXCHANGE_RATE;
                if (result > EXCHANGE_RATE) {
                    result = result / EXCHANGE_RATE;
                    resultString = String.format("%.2f", result) + "GB";
                } else {
                    resultString = String.format("%.2f", result) + "MB";
                }
            }else{
                resultString = String.format("%.2f", result) + "KB";
            }

            return resultString;
        }
    }
}
