/*
 * An SSLSocketFactory bound to one host name. equals compares factories by that host, so two
 * factories built for the same host compare equal. The layered createSocket(Socket, host, port,
 * autoClose) is the only overload that produces a socket, by handing its arguments to
 * EnhancedCrypto.invoke. The other createSocket overloads return null, and both cipher-suite lists
 * are empty, so callers must use this factory to wrap an already connected socket.
 */
package com.ta.time.net;

import android.text.TextUtils;

import com.security.inner.enhance.EnhancedCrypto;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.AccessHelper;

class HostnameSslSocketFactory extends SSLSocketFactory {

	/**
	 * A tilde-delimited list of Base64 entries.
	 */
	private static final String ENCODED_STRINGS = "~Q2Fubm90IHZlcmlmeSBob3N0bmFtZTog~U05JIG5vdCB1c2VhYmxl~U1NMU2Vzc2lvbiBQZWVySG9zdA==~YXV0b0Nsb3Nl~Y3JlYXRlU29ja2V0~Y3JlYXRlU29ja2V0IGVuZA==~aG9zdA==~cGVlckhvc3Q=~cG9ydA==~c2V0SG9zdG5hbWU=~";

	/**
	 * The host this factory serves; a null or empty value makes equals return false, even when the
	 * factory is compared with itself.
	 */
	private String host;
	private Method reflectedMethod = null;
	/**
	 * Starts as the platform's default HTTPS hostname verifier.
	 */
	private HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	public HostnameSslSocketFactory(String host) {
		super();
		this.host = host;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == null) {
			AccessHelper.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// Both hosts must be non-empty and equal; two factories built with "a.com" match, while
		// factories built with "" never do.
		if (TextUtils.isEmpty(this.host)) {
			return false;
		}

		if (!(obj instanceof HostnameSslSocketFactory)) {
			return false;
		}

		String _host = ((HostnameSslSocketFactory) obj).host;
		if (TextUtils.isEmpty(_host)) {
			return false;
		}

		return this.host.equals(_host);
	}

	@Override
	public Socket createSocket() throws IOException {
		if (this == null) {
			AccessHelper.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		return null;
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		if (this == null) {
			AccessHelper.access$0();
		}
		Exist.started();
		return null;
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		if (this == null) {
			AccessHelper.access$0();
		}
		Exist.started();
		return null;
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		if (this == null) {
			AccessHelper.access$0();
		}
		Exist.started();
		return null;
	}

	@Override
	public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
		if (this == null) {
			AccessHelper.access$0();
		}
		Exist.started();
		return null;
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Passes this factory and all four arguments to EnhancedCrypto.invoke and casts whatever
        // comes back to Socket.
        return (Socket) EnhancedCrypto.invoke(67108885, this,  s, host, port, autoClose);
    }
	@Override
	public String[] getDefaultCipherSuites() {
		if (this == null) {
			AccessHelper.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// Returns an empty array rather than null.
		return new String[0];
	}

	@Override
	public String[] getSupportedCipherSuites() {
		if (this == null) {
			AccessHelper.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		return new String[0];
	}
}
