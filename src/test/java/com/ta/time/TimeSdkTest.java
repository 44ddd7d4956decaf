/*
 * Checks three parts of the package. TokenParser is tested on a hand-built 18-byte token and on
 * malformed ones, ServerClock on a server time applied to local time, and StringEncoder on a
 * sample, an empty and a null string. ServerClock is a shared singleton, so tearDown resets it
 * after each test.
 */
package com.ta.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.ta.time.encoding.StringEncoder;
import com.ta.time.token.TokenInfo;
import com.ta.time.token.TokenParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The token parser, the server-offset clock and the string encoder of com/ta/time.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeSdkTest {

    @After
    public void tearDown() {
        // setOffset takes a server time, not a difference. Passing the current local time brings
        // the clock back in line with the local one.
        ServerClock.getInstance().setOffset(System.currentTimeMillis());
    }

    @Test
    public void parsesAValidToken() {
        // 18 bytes encode to 24 Base64 characters (six 3-byte groups of four characters each), the
        // length the parser accepts. Unset bytes stay zero.
        byte[] bytes = new byte[18];
        // Bytes 0 to 3 are read big-endian as the timestamp, giving the 0x5FE1002A asserted below.
        bytes[0] = 0x5F;
        bytes[1] = (byte) 0xE1;
        bytes[2] = 0x00;
        bytes[3] = 0x2A;
        // Byte 8 carries the version read back as 3.
        bytes[8] = 3;
        // NO_WRAP keeps the output free of line breaks, so the length is exactly 24.
        String token = Base64.encodeToString(bytes, Base64.NO_WRAP);
        assertEquals(24, token.length());

        TokenInfo info = TokenParser.parse(token);

        assertTrue(info.isValid());
        assertEquals(0x5FE1002AL, info.getTimestamp());
        assertEquals(3, info.getVersion());
    }

    @Test
    public void refusesMalformedTokens() {
        assertFalse(TokenParser.parse(null).isValid());
        // Four characters decode to only three bytes, far short of a token.
        assertFalse(TokenParser.parse("AAAA").isValid());
        // 24 characters, but not Base64
        assertFalse(TokenParser.parse("!!!!!!!!!!!!!!!!!!!!!!!!").isValid());
        // 24 Base64 characters carrying 16 bytes, not 18
        assertFalse(TokenParser.parse(Base64.encodeToString(new byte[16], Base64.NO_WRAP)).isValid());
    }

    @Test
    public void clockKeepsTheServerOffset() {
        ServerClock clock = ServerClock.getInstance();
        // Setting the server time an hour ahead should make getCurrentTime read about 3,600,000 ms
        // ahead of local time.
        clock.setOffset(System.currentTimeMillis() + 3_600_000L);

        long ahead = clock.getCurrentTime() - System.currentTimeMillis();

        // The one-second margin covers time passing between the calls; the message shows the
        // measured gap if the check fails.
        assertTrue(String.valueOf(ahead), Math.abs(ahead - 3_600_000L) < 1000);
        // getCurrentTimeText gives the same time as a decimal string of milliseconds.
        assertTrue(Math.abs(Long.parseLong(clock.getCurrentTimeText()) - clock.getCurrentTime()) < 1000);
    }

    @Test
    public void encodesAString() {
        assertEquals("c2VydmVyIHRpbWU=", StringEncoder.encodeString("server time"));
        // Empty and null input both give an empty string rather than an error.
        assertEquals("", StringEncoder.encodeString(""));
        assertEquals("", StringEncoder.encodeString(null));
    }
}
