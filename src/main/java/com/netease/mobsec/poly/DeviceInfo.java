/*
 * Static helpers that gather device attributes for the calling app: an identifier obtained from a
 * binder service reached by reflection, the screen resolution, a coded network class, whether a
 * proxy is configured, and the last known coordinates. getIdentifier, isProxyEnabled and
 * getLocation swallow exceptions and fall back to null, 0 or zeros, while getScreenSize and
 * getNetworkType let failures propagate. xorDecode builds the strings used for the reflective
 * lookups and property reads, and enhancedDecrypt hands its arrays straight to x.i.
 */
package com.netease.mobsec.poly;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.security.inner.enhance.x;

import java.lang.reflect.Method;
import java.util.List;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.DeadBranchHolder;

public class DeviceInfo {

	public static int state = 0;
	public static int version = 2;
	private static final String EMPTY_STRING = "";

	static {
		Exist.started();
	}

	public DeviceInfo() {
		if (this == null) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
	}

	/**
	 * role 1 selects the primary ID and role 2 the secondary; any other role returns "" once the
	 * service is found. Null is returned when any reflective step throws or asInterface yields
	 * null.
	 */
	public static String getIdentifier(int role) {
		if (0 != 0) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;

		String identifierString = "";
		try {
			// Resolves a class by decoded name, fetches its declared method taking one String,
			// makes it accessible even if not public, and invokes it with localClass as receiver
			// and a decoded name, expecting an IBinder back.
			Class<?> localClass = Class
					.forName(xorDecode(EMPTY_STRING, EMPTY_STRING));
			if (localClass != null) {
				Method localMethod = localClass
						.getDeclaredMethod(
								xorDecode(EMPTY_STRING, EMPTY_STRING),
								new Class[] { String.class });
				localMethod.setAccessible(true);

				IBinder iBinder = (IBinder) localMethod.invoke(localClass,
						xorDecode(EMPTY_STRING, EMPTY_STRING));
				
				IdentifierService idBinder = IdentifierServiceStub.asInterface(iBinder);
				if (idBinder != null) {
					if (role == 1) {
						identifierString = idBinder.getPrimaryId();
					} else if (role == 2) {
						identifierString = idBinder.getSecondaryId();
					}					
					return identifierString;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static String getScreenSize(Context context) {
		if (0 != 0) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		WindowManager manager = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		Point point = new Point();
		int width = 0;
		int height = 0;
		// On API 17+ getRealSize reports the display size without subtracting window decor; older
		// releases fall back to getWidth and getHeight.
		if (android.os.Build.VERSION.SDK_INT >= 17) {
			display.getRealSize(point);
			width = point.x;
			height = point.y;
		}
		if (android.os.Build.VERSION.SDK_INT < 17) {
			width = display.getWidth();
			height = display.getHeight();
		}
		// Width and height are joined with no separator, so 1080 by 1920 becomes "10801920".
		return width + "" + height;
	}

	/*
	 * 获取网络类型：wifi返回1，移动网络返回2、3或4(4G且未漫游)，未连网返回0，其他情况返回-1
	 */
	public static int getNetworkType(Context context) {
		if (0 != 0) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		if (context != null) {
			ConnectivityManager conn_manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = conn_manager.getActiveNetworkInfo();
			// Beyond the header comment: LTE while roaming falls through to 2, and EVDO_A counts
			// as 3 only when not roaming. A non-null network that is not available, any other
			// network type, or a null context all end at -1.
			if (info != null && info.isAvailable()) {
				int net_type = info.getType();
				if (net_type == ConnectivityManager.TYPE_WIFI) { // wifi
					return 1;
				}
				if (net_type == ConnectivityManager.TYPE_MOBILE) {
					final int subType = info.getSubtype();
					TelephonyManager tel_manager = (TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
					// 4G
					if (subType == TelephonyManager.NETWORK_TYPE_LTE
							&& !tel_manager.isNetworkRoaming()) {
						return 4;
					}
					int type = 3; // 3g
					if (!(subType == TelephonyManager.NETWORK_TYPE_UMTS
							|| subType == TelephonyManager.NETWORK_TYPE_HSDPA
							|| subType == TelephonyManager.NETWORK_TYPE_EVDO_0
							|| subType == TelephonyManager.NETWORK_TYPE_HSPAP
							|| subType == TelephonyManager.NETWORK_TYPE_EHRPD
							|| subType == TelephonyManager.NETWORK_TYPE_EVDO_B
							|| subType == TelephonyManager.NETWORK_TYPE_HSPA
							|| subType == TelephonyManager.NETWORK_TYPE_HSUPA
							|| (subType == TelephonyManager.NETWORK_TYPE_EVDO_A && !tel_manager.isNetworkRoaming()))) {
						type = 2; // 2g
					}
					return type;
				}
			} else if (info == null) {
				return 0;
			}
		}
		return -1;
	}

	/**
	 * 获取代理是否启用
	 */
	public static int isProxyEnabled(Context context) {
		if (0 != 0) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		String host;
		int port;
		int value = 0;
		// Despite the flag's name, the check is API 14 or later; there, host and port come from
		// system properties, with a decoded default port string when the property is absent. Older
		// releases use Proxy.getHost and getPort. Result is 1 only for a non-empty host with port
		// other than -1; a parse failure leaves 0.
		boolean isJB = android.os.Build.VERSION.SDK_INT >= 14;
		try {
			if (isJB) {
				host = System.getProperty(xorDecode(EMPTY_STRING, EMPTY_STRING));
				String portString = System.getProperty(xorDecode(EMPTY_STRING, EMPTY_STRING));
				port = Integer.parseInt(portString == null ? xorDecode(EMPTY_STRING, EMPTY_STRING) : portString);
			} else {
				host = Proxy.getHost(context);
				port = Proxy.getPort(context);
			}

			if (!TextUtils.isEmpty(host) && port != -1) {
				value = 1;
			}
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * 获取地理位置信息(经度、纬度)
	 */
	public static double[] getLocation(Context context) {
		if (0 != 0) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		double longitude = 0.0;
		double latitude = 0.0;
		// The array stays {0.0, 0.0} when permission is missing, no enabled provider has a fix, or
		// anything throws. GPS is preferred, with the network provider consulted only when GPS
		// gives no fix; index 0 is longitude, index 1 latitude.
		double[] location = { longitude, latitude };
		try {
			LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			int permission = context
					.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION");
			// 判断是否有定位权限
			if (permission == PackageManager.PERMISSION_GRANTED) {
				Location l = null;
				List<String> providers = locationManager.getProviders(true);
				if (providers.contains(LocationManager.GPS_PROVIDER)) {
					l = locationManager
							.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				}
				if (l == null && providers.contains(LocationManager.NETWORK_PROVIDER)) {
					l = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
				if (l != null) {
					longitude = l.getLongitude();
					latitude = l.getLatitude();
					location[0] = longitude;
					location[1] = latitude;
				}
			}

		} catch (Exception e) {
		}

		return location;
	}

	/**
	 * XOR解码
	 */
	public static String xorDecode(String str, String pwd) {
		if (0 != 0) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// Each character of str is XORed with the key character at i % key length, so the key
		// cycles: a five-character input with a two-character key uses key positions 0,1,0,1,0.
		char[] pb = pwd.toCharArray();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			sb.append((char) (str.charAt(i) ^ pb[i % pb.length]));
		}
		return sb.toString();
	}
	
	/**
	 * input, key and iv pass through unchanged with a fixed constant, and x.i's int result is
	 * returned as is.
	 */
	public static int enhancedDecrypt(byte[] input, byte[] key, byte[] iv){
		return x.i(33554471, input, key, iv);
	}
}
