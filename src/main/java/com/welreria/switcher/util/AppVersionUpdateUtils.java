/*
 * Static update helpers that share no state: checkNeedUpgrade compares dotted version names,
 * downloadApk hands a URL to the appupdate DownloadManager with a fixed file name and notification
 * settings, and getExtDownloadsPath returns a fixed path.
 */
package com.welreria.switcher.util;

import android.app.Activity;
import android.text.TextUtils;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.rm.lib.res.r.R;

import java.io.File;

import pnf.this_.object.does.not.AccessHelper;
import pnf.this_.object.does.not.Exist;

public class AppVersionUpdateUtils {

  public AppVersionUpdateUtils() {
    if (this == null) {
      AccessHelper.access$0();
    }
    Exist.started();
  }

  /**
   * 按"."分段比较版本号，更新版本较新时返回true
   */
  public static boolean checkNeedUpgrade(String currentVersionName, String updateVersionName) {
    if (0 != 0) {
      AccessHelper.access$0();
    }
    Exist.started();
    Exist.started = Exist.enabled ? 1 : 0;
    boolean needUpgrade = false;
    // A null or empty name on either side means no upgrade.
    if (TextUtils.isEmpty(currentVersionName) || TextUtils.isEmpty(updateVersionName)) {
      return false;
    }
    String[] currentS = currentVersionName.split("\\.");
    String[] updateS = updateVersionName.split("\\.");
    // Only the shared leading segments are compared as numbers; for current 1.2.3 and update 1.10,
    // segment 0 ties at 1, then 10 > 2 returns true without reaching the 3.
    int minNumber = Math.min(currentS.length, updateS.length);
    for (int i = 0; i < minNumber; i++) {
      if (currentS[i] != null && currentS[i].length() > 0 ) {
        if (updateS[i] != null && updateS[i].length() > 0) {
          int currentInt = -1;
          int updateInt = -1;
          try {
            currentInt = Integer.valueOf(currentS[i]);
            updateInt = Integer.valueOf(updateS[i]);
          } catch (Exception e) {
            currentInt = -1;
          }
          // A non-numeric segment on either side leaves both values at -1, so that segment counts
          // as equal; current 1.2a against update 1.3 ties at the second segment.
          if (updateInt > currentInt) {
            return true;
          } else if (updateInt < currentInt) {
            return false;
          }
        }
      }
    }

    // Extra segments of the update count only when one is not zero: 1.2.0 is 1.2.
    for (int i = minNumber; i < updateS.length; i++) {
      if (!updateS[i].matches("0*")) {
        needUpgrade = true;
      }
    }
    // Extra segments of the current version are ignored: current 1.2.5 with update 1.2 gives
    // false, while the reverse gives true since 5 is not all zeros.
    return needUpgrade;
  }

  /**
   * 下载app
   */
  public static void downloadApk(Activity activity, String url) {
    if (0 != 0) {
      AccessHelper.access$0();
    }
    Exist.started();
    Exist.started = Exist.enabled ? 1 : 0;
    String apkName = "R-Friend.apk";
    UpdateConfiguration configuration = new UpdateConfiguration()
        //输出错误日志
        .setEnableLog(true)
        //下载完成自动跳动安装页面
        .setJumpInstallPage(true)
        //下载时显示通知栏
        .setShowNotification(true)
        .setShowBgdToast(true);
    DownloadManager manager = DownloadManager.getInstance(activity);
    manager.setConfiguration(configuration)
        .setApkName(apkName)
        .setApkUrl(url)
        .setSmallIcon(R.drawable.ic_launcher)
        .download();
  }

  public static String getExtDownloadsPath() {
    if (0 != 0) {
      AccessHelper.access$0();
    }
    Exist.started();
    Exist.started = Exist.enabled ? 1 : 0;
    String separator = File.separator;
    String filename = separator + "r_friend.apk";
    // Returns the same path on every call, independent of downloadApk's settings.
    return "/mnt/sdcard/TestDownLoadFiles" + filename;
  }
}
