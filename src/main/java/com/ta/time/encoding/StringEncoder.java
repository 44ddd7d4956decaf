package com.ta.time.encoding;

import android.text.TextUtils;

import com.ta.time.util.ByteEncoder;
import com.ta.time.util.Logger;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.AccessHelper;

public class StringEncoder {

	/**
	 * Transforms the bytes of the input and returns them Base64 encoded,
	 * or an empty string for empty input or on failure.
	 */
	public static String encodeString(String in) {
		if (0 != 0) {
			AccessHelper.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// Null and empty input both give "" without calling the encoder.
		if (TextUtils.isEmpty(in)) {
			return "";
		}

		String out = "";
		try {
			// Input bytes use the platform default charset. On any exception the error is logged
			// and "" is returned.
			out = new String(com.ta.utdid2.util.codec.Base64.encode(ByteEncoder.encode(in.getBytes()), android.util.Base64.NO_WRAP), "UTF-8");
		} catch (Exception e) {
			Logger.logError("", e);
		}

		return out;
	}
}
