/*
 * Parses a Base64 token into a TokenInfo. Only 24-character input that decodes to exactly 18 bytes
 * is read. The first 4 bytes become the timestamp through ByteConverter.toLong, and byte 8 becomes
 * the version.
 */
package com.ta.time.token;

import com.ta.time.util.ByteConverter;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.AccessHelper;

public class TokenParser {

	public static TokenInfo parse(String token) {
		if (0 != 0) {
			AccessHelper.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		TokenInfo token_info = new TokenInfo();
		// A null token, or any length other than 24, is marked invalid.
		if (token == null || token.length() != 24) {
			token_info.setValid(false);
			return token_info;
		}

		byte[] decoded;
		try {
			decoded = com.ta.utdid2.util.codec.Base64.decode(token, android.util.Base64.NO_WRAP);
		} catch (Exception e) {
			token_info.setValid(false);
			return token_info;
		}
		if (decoded.length != 18) {
			return token_info;
		}

		byte[] timestampBytes = new byte[4];
		System.arraycopy(decoded, 0, timestampBytes, 0, 4);
		byte version = decoded[8];

		try {
			// Valid is set before the conversion, so if toLong throws, the result stays valid but
			// has no timestamp or version.
			token_info.setValid(true);
			token_info.setTimestamp(ByteConverter.toLong(timestampBytes));
			token_info.setVersion(version);
		} catch (Exception e) {
			// return whatever was filled in before the failure
		}

		return token_info;
	}
}
