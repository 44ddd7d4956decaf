package com.ta.time.net;

/**
 * Type of NetClient's config field, which no visible code sets or reads; it holds nothing.
 */
public class NetConfig {
}
