/*
 * Maps permission strings to group names for the dialogs. The static block fills one shared map
 * with each group's permissions, and transformText turns a request list into unique names in
 * first-seen order.
 */
package com.rm.kit.requestpermission;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Readable Chinese names of permissions for the permission dialogs.
 */
public final class PermissionConfig {

    /**
     * Keyed by permission string, valued by group name; a permission put twice keeps the last
     * group.
     */
    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        // Every permission of a group points at the same name, so a request for several phone
        // permissions still yields one name.
        put("电话", Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP,
                Manifest.permission.PROCESS_OUTGOING_CALLS, "android.permission.READ_PHONE_NUMBERS",
                "android.permission.ANSWER_PHONE_CALLS");
        put("相机", Manifest.permission.CAMERA);
        put("存储", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        put("定位", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                "android.permission.ACCESS_BACKGROUND_LOCATION");
        put("麦克风", Manifest.permission.RECORD_AUDIO);
        put("通讯录", Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.GET_ACCOUNTS);
        put("日历", Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        put("短信", Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH,
                Manifest.permission.RECEIVE_MMS);
        put("身体传感器", Manifest.permission.BODY_SENSORS);
    }

    private PermissionConfig() {
    }

    private static void put(String name, String... permissions) {
        for (String permission : permissions) {
            NAMES.put(permission, name);
        }
    }

    /**
     * The readable names of the permissions, in order, each name once. A permission without a
     * known name shows as the last part of its constant (e.g. "BLUETOOTH").
     */
    public static String[] transformText(Context context, String[] permissions) {
        List<String> names = new ArrayList<>();
        if (permissions == null) {
            // A null array gives an empty array, never null.
            return new String[0];
        }
        for (String permission : permissions) {
            if (permission == null) {
                // Null entries are skipped rather than named.
                continue;
            }
            String name = NAMES.get(permission);
            if (name == null) {
                int dot = permission.lastIndexOf('.');
                // Falls back to the text after the last dot, or to the whole string when there is
                // no dot, e.g. android.permission.BLUETOOTH gives BLUETOOTH.
                name = dot >= 0 ? permission.substring(dot + 1) : permission;
            }
            // Drops duplicates and keeps the order: CAMERA, READ_EXTERNAL_STORAGE,
            // WRITE_EXTERNAL_STORAGE gives 相机, 存储.
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names.toArray(new String[0]);
    }
}
