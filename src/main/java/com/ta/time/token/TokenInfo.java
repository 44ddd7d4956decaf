package com.ta.time.token;

/**
 * What TokenParser reads from a token. A token stays invalid until the parser finds it well formed.
 */
public class TokenInfo {

    private boolean valid = false;
    private long timestamp;
    private byte version;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public byte getVersion() {
        return version;
    }

    public void setVersion(byte version) {
        this.version = version;
    }
}
