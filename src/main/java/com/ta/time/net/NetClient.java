/*
 * Static entry point for network requests: request forwards the URL path, the body and the gzip
 * flag to EnhancedCrypto.invoke and casts the result to NetResponse. Loading the class turns on
 * HTTP keep-alive for the whole process through a system property.
 */
package com.ta.time.net;

import com.security.inner.enhance.EnhancedCrypto;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.AccessHelper;

public class NetClient {
	
	private static final String ENCODED_DATA = "~Mi41LjE=~Q2hhcnNldA==~Q29udGVudC1UeXBl~R0VU~UE9TVA==~VVRGLTg=~YXBwbGljYXRpb24veC13d3ctZm9ybS11cmxlbmNvZGVk~cmVwc29uc2UudGltZXN0YW1wOg==~c2lnbmF0dXJl~dGltZXN0YW1wOg==~eC1hdWRpZC1hcHBrZXk=~eC1hdWRpZC1hcHBuYW1l~eC1hdWRpZC1zZGs=~eC1hdWRpZC10aW1lc3RhbXA=~";

	static {
		if (0 != 0) {
			AccessHelper.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// 设置http长连接
		System.setProperty("http.keepAlive", "true");
	}

	private static HostnameSslSocketFactory socketFactory = null;

	private static NetConfig config = null;
	/*
	 * Request strategy
	 */
	public static NetResponse request(String urlPath, String postingContent, boolean isGzip) {
	    return (NetResponse)EnhancedCrypto.invoke(67108879,urlPath, postingContent, isGzip);
	}
}
