/*
 * Fetches text and JSON over HTTP GET through a network client taken from NetClientProvider,
 * falling back to a new DefaultNetClient when the provider has none. getJsonObject builds its URL
 * by prepending the static prefix from buildBaseUrl to an API path, while getRawText takes a
 * complete URL. The prefix comes from setBaseUrl if it was called, otherwise from defaultBaseUrl.
 * Any status other than 200, a missing response or an exception ends in a null JSONObject or in
 * the EMPTY_MARKER default text, so callers must check the result.
 */
package com.netease.mobsec.rjsb;

import android.util.Pair;

import com.security.inner.enhance.EnhancedCrypto;

import org.json.JSONException;
import org.json.JSONObject;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public class RemoteDataFetcher {

	private static final String EMPTY_MARKER = "";

	/**
	 * Static and shared by every caller; while it is null, buildBaseUrl derives the prefix from
	 * defaultBaseUrl instead.
	 */
	private static String baseUrl;
	private static String defaultBaseUrl = "";

	static {
		Exist.started();
	}

	public RemoteDataFetcher() {
		if (this == null) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
	}

	/**
	 * 获取服务器地址
	 */
	public static String getBaseUrl() {
		if (0 != 0) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		return baseUrl;
	}

	/**
	 * XORs each character with the key character at index i % key length, cycling the key. With
	 * key "ab", indices 0, 2 and 4 use 'a' and indices 1 and 3 use 'b'. XOR undoes itself, so
	 * applying this twice with the same key returns the input.
	 */
	private static String xorCrypt(String str, String key) {
		if (0 != 0) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		char[] keyBytes = key.toCharArray();
		char[] value = str.toCharArray();
		StringBuffer ret = new StringBuffer();
		int keyBytesLen = keyBytes.length;
		for (int i = 0; i < value.length; i++) {
			int mod = i % keyBytesLen;
			char xord = (char) (value[i] ^ keyBytes[mod]);
			ret.append(xord);
		}
		return ret.toString();
	}

	public static JSONObject getJsonObject(String api, int timeout) {
		if (0 != 0) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		JSONObject jo = null;
		try {
			final String url = buildBaseUrl() + api;
			AbstractNetClient client = NetClientProvider.getClient();
			if (client == null) {
				client = new DefaultNetClient();
			}
			Pair<Integer, String> ret = client.sendGet(url, timeout);
			// A null pair and any non-200 status are handled alike: jo stays null and the caller
			// cannot tell which one happened.
			if (ret == null || ret.first != 200) {
				// 失败后不重试
			} else {
				try {
					// A body that is not valid JSON is printed and also leaves jo null.
					jo = new JSONObject(ret.second);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jo;
	}

	public static JSONObject requestJson(String key, String data, int timeout) {
		// Returns whatever EnhancedCrypto.invoke produces, cast to JSONObject; a result of another
		// type throws ClassCastException here.
		return (JSONObject) EnhancedCrypto.invoke(33554474, key, data, timeout);
	}

	public static void setBaseUrl(String url) {
		Exist.started();
		baseUrl = url;
	}

	private static String buildBaseUrl() {
		if (0 != 0) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// Uses baseUrl when it is set, otherwise runs defaultBaseUrl through xorCrypt with
		// EMPTY_MARKER as the key.
		return baseUrl != null ? baseUrl + EMPTY_MARKER : xorCrypt(defaultBaseUrl, EMPTY_MARKER);
	}

	public static String getRawText(String url, int timeout) {
		if (0 != 0) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		String text = EMPTY_MARKER;
		try {
			AbstractNetClient client = NetClientProvider.getClient();
			if (client == null) {
				client = new DefaultNetClient();
			}
			Pair<Integer, String> ret = client.sendGet(url, timeout);
			if (ret == null || ret.first != 200) {
			} else {
				text = ret.second;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}
}
