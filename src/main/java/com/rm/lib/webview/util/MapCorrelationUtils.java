/*
 * Offers navigation to a destination through whichever of two map apps is installed, plus the
 * coordinate conversion one of them needs. getNaviAppList probes two package names and returns
 * display labels. navi turns that list into a bottom-sheet menu, reports to a callback, and on a
 * tap hands off to goToBaiduMap or goToAmap. Those build deep-link URIs from the string
 * coordinates, the first after converting them with gcj02_To_Bd09, and launch them through
 * startMapApp.
 */
package com.rm.lib.webview.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.rm.kit.webview.CompletionHandler;
import com.rm.kit.widget.MgBottomDialog;

import java.util.ArrayList;

public class MapCorrelationUtils {
    /**
     * Multiplier used inside the sine and cosine terms of gcj02_To_Bd09; it is public and not
     * final, so changing it alters every later conversion.
     */
    public static double x_pi = 52.35987755982988;


    /**
     * 将 GCJ-02(火星坐标系) 转为 BD-09(百度坐标系)，返回 {纬度, 经度}
     */
    public static double[] gcj02_To_Bd09(double lat, double lng) {
        // Example with lat 0 and lng 0: z = 0 + 0.00002*sin(0) = 0 and theta = atan2(0,0) +
        // 0.000003*cos(0) = 0.000003, so the result is {0.006, 0.0065}, which is only the fixed
        // offsets.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * x_pi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * x_pi);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lng};
    }

    public static boolean isInstalledAnyMap(Context context) {
        return getNaviAppList(context).size() > 0;
    }


    /*
      * @Description  获取导航应用列表
      * @param context
      * @return java.util.ArrayList<java.lang.String>
      */
    public static ArrayList<String> getNaviAppList(Context context) {
        // Labels are added in a fixed order, first package then second; navi relies on that order
        // to map menu positions and to pick the single-app branch by comparing with the first
        // label.
        ArrayList<String> tempList = new ArrayList<>();

        if (checkApkExist(context, "com.baidu.BaiduMap")) {
            tempList.add("百度地图");
        }
        if (checkApkExist(context, "com.autonavi.minimap")) {
            tempList.add("高德地图");
        }
        return tempList;
    }

    /**
     * 检查包名是否存在
     */
    public static boolean checkApkExist(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        } else {
            try {
                // The GET_UNINSTALLED_PACKAGES flag also matches packages removed with their data
                // kept, so true here does not guarantee an activity can be launched; startMapApp
                // absorbs that case.
                context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
                return false;
            }
        }
    }



    public static MgBottomDialog navi(final Context context, final String destinationLatitude, final String destinationLongitude, final String address, final String poiname, boolean isDropDown, final CompletionHandler<String> callBack) {
        ArrayList<String> appList = getNaviAppList(context);
        if(appList != null && appList.size() > 0){
            // With one app the menu has one entry and its handler ignores position; with two,
            // position 0 is the first label and 1 the second, matching getNaviAppList's order.
            if(appList.size() == 1) {
                if (appList.get(0).equals("百度地图")){
                    return new MgBottomDialog.Builder(context)
                            .addMenu("百度地图")
                            .setOnMenuClickListener((v, position) -> {
                                if(callBack != null){
                                    // The callback is told success before the map app is started,
                                    // so it reports that a menu entry was chosen, not that a
                                    // launch worked.
                                    callBack.complete("{\"success\":true,\"message\":\"\"}");
                                }
                                goToBaiduMap(context,destinationLatitude, destinationLongitude,poiname,isDropDown);
                            })
                            .create();
                }else {
                    return new MgBottomDialog.Builder(context)
                            .addMenu("高德地图")
                            .setOnMenuClickListener((v, position) -> {
                                if(callBack != null){
                                    callBack.complete("{\"success\":true,\"message\":\"\"}");
                                }
                                goToAmap(context,destinationLatitude, destinationLongitude,poiname,isDropDown);
                            })
                            .create();
                }
            }else {
                return new MgBottomDialog.Builder(context)
                        .addMenu("百度地图")
                        .addMenu("高德地图")
                        .setOnMenuClickListener((v, position) -> {
                            if(callBack != null){
                                callBack.complete("{\"success\":true,\"message\":\"\"}");
                            }
                            if(position == 0){
                                goToBaiduMap(context,destinationLatitude, destinationLongitude,"",isDropDown);
                            }else {
                                goToAmap(context,destinationLatitude, destinationLongitude,"",isDropDown);
                            }
                        })
                        .create();
            }
        }else {
            // When neither package is found, the callback gets success false and the caller
            // receives null instead of a dialog, so callers must check for null.
            if(callBack != null){
                callBack.complete("{\"success\":false,\"message\":\"\"}");
            }
            return null;
        }
    }

    public static void goToBaiduMap(Context context,String destinationLatitude, String destinationLongitude, String poiname,boolean isDropDown) {
        // Rejects empty coordinates and the literal text null in any letter case, showing a short
        // toast and launching nothing.
        if(TextUtils.isEmpty(destinationLatitude) || "null".equals(destinationLatitude.toLowerCase())
                || TextUtils.isEmpty(destinationLongitude) || "null".equals(destinationLongitude.toLowerCase())){
            Toast.makeText(context, "经纬度有误", Toast.LENGTH_SHORT).show();
            return;
        }
        double latitude = StringUtils.toDouble(destinationLatitude);
        double longitude = StringUtils.toDouble(destinationLongitude);
        double[] ll = new double[2];//终点坐标
        // Conversion runs only when both parsed values are nonzero; otherwise ll keeps its default
        // zeros and point becomes 0.0,0.0.
        if (latitude != 0 && longitude != 0) {//根据经纬度算百度地图需要的坐标
            ll = MapCorrelationUtils.gcj02_To_Bd09(latitude, longitude);
        }
        String point = ll[0] + "," + ll[1];
        // isDropDown picks the URI form: false uses the direction path with name, latlng and
        // driving mode, while true uses the navi path with only the location.
        if (!isDropDown) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(
                    "baidumap://map/direction?destination=" +
                            "name:" + Uri.encode(poiname) +  //终点名称
                            "|latlng:" + point + "&mode=driving"));
            startMapApp(context, intent);
        } else {
            Intent intent = new Intent();
            intent.setData(Uri.parse(
                    "baidumap://map/navi?location=" + point));
            startMapApp(context, intent);
        }
    }

    /**
     * Passes the coordinate strings on unchanged, without the checks or conversion goToBaiduMap
     * applies, and pins each intent to the com.autonavi.minimap package.
     */
    public static void goToAmap(Context context,String destinationLatitude, String destinationLongitude, String poiname,boolean isDropDown) {//高德导航
        if (!isDropDown) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri
                    .parse("amapuri://route/plan/?sid=BGVIS1&did=BGVIS2&dlat=" + destinationLatitude + "&dlon="
                            + destinationLongitude + "&dname=" + Uri.encode(poiname) + "&dev=0&t=0"));
            intent.setPackage("com.autonavi.minimap");
            // Started directly rather than through startMapApp, so that a failure of the route URI
            // can fall back to the navi URI in startGaoDeMapError.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startGaoDeMapError(context, destinationLatitude, destinationLongitude, poiname);
            }
        } else {
            Intent intent = new Intent("android.intent.action.VIEW", Uri
                    .parse("androidamap://navi?sourceApplication="+context.getPackageName()+"&poiname="+Uri.encode(poiname)+"&lat="+destinationLatitude+"&lon="+destinationLongitude+"&dev=1&style=2"));
            intent.setPackage("com.autonavi.minimap");
            startMapApp(context, intent);
        }
    }

    private static void startGaoDeMapError(Context context, String destinationLatitude, String destinationLongitude, String poiname) {//高德导航
        // Builds the same navi URI as the isDropDown branch of goToAmap; a second failure here is
        // swallowed by startMapApp.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("androidamap://navi?sourceApplication="+context.getPackageName()+"&poiname="+Uri.encode(poiname)+"&lat="+destinationLatitude+"&lon="+destinationLongitude+"&dev=1&style=2"));
        intent.setPackage("com.autonavi.minimap");
        startMapApp(context, intent);
    }

    /**
     * Opens a map app. If nothing handles the intent (the app was removed with its data kept),
     * nothing opens.
     */
    private static void startMapApp(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        }
    }

}
