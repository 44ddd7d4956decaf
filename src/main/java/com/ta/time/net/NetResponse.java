package com.ta.time.net;

/**
 * What NetClient.request returns. Its body is hidden (hardening runtime), so which fields the
 * response carries is not shown; this type holds none.
 */
public class NetResponse {
}
