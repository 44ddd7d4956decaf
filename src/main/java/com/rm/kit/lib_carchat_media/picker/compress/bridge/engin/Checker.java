package com.rm.kit.lib_carchat_media.picker.compress.bridge.engin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * What the engines need to know about a picture before they encode it again: whether it is a JPEG,
 * how far its EXIF orientation turns it, and by how much to shrink it while decoding. Each read
 * starts at the stream's current place, so a fresh stream goes in each time.
 */
enum Checker {
    SINGLE;

    /** computeSize keeps the longer side at or above this many pixels. */
    private static final int TARGET_LONG_SIDE = 1280;

    private static final int MARKER_APP1 = 0xE1;
    private static final int MARKER_SOS = 0xDA;
    private static final int MARKER_EOI = 0xD9;
    private static final int TAG_ORIENTATION = 0x0112;

    /**
     * True when the stream starts with a JPEG's start-of-image marker.
     */
    boolean isJPG(InputStream is) {
        try {
            return is != null && is.read() == 0xFF && is.read() == 0xD8 && is.read() == 0xFF;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The clockwise turn in degrees (0, 90, 180 or 270) that makes the JPEG upright, from its EXIF
     * orientation; 0 when it has none or cannot be read.
     */
    int getOrientation(InputStream is) {
        if (is == null) {
            return 0;
        }
        try {
            DataInputStream in = new DataInputStream(is);
            if (in.readUnsignedByte() != 0xFF || in.readUnsignedByte() != 0xD8) {
                return 0;
            }
            while (true) {
                int marker = in.readUnsignedByte();
                if (marker != 0xFF) {
                    return 0;
                }
                while (marker == 0xFF) {
                    marker = in.readUnsignedByte();
                }
                if (marker == MARKER_SOS || marker == MARKER_EOI) {
                    return 0;
                }
                int length = in.readUnsignedShort() - 2;
                if (length < 0) {
                    return 0;
                }
                byte[] segment = new byte[length];
                in.readFully(segment);
                if (marker == MARKER_APP1 && length > 6 && segment[0] == 'E' && segment[1] == 'x'
                        && segment[2] == 'i' && segment[3] == 'f' && segment[4] == 0 && segment[5] == 0) {
                    return degrees(orientationOf(segment, 6));
                }
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * The orientation entry of the first image directory of the TIFF block that starts at start;
     * 1 (upright) when there is none.
     */
    private static int orientationOf(byte[] data, int start) {
        if (data.length < start + 8) {
            return 1;
        }
        boolean littleEndian;
        if (data[start] == 'I' && data[start + 1] == 'I') {
            littleEndian = true;
        } else if (data[start] == 'M' && data[start + 1] == 'M') {
            littleEndian = false;
        } else {
            return 1;
        }
        int directory = start + readInt(data, start + 4, littleEndian);
        if (directory < start || directory + 2 > data.length) {
            return 1;
        }
        int entries = readShort(data, directory, littleEndian);
        for (int i = 0; i < entries; i++) {
            int entry = directory + 2 + i * 12;
            if (entry + 12 > data.length) {
                return 1;
            }
            if (readShort(data, entry, littleEndian) == TAG_ORIENTATION) {
                return readShort(data, entry + 8, littleEndian);
            }
        }
        return 1;
    }

    private static int degrees(int orientation) {
        switch (orientation) {
            case 3:
                return 180;
            case 6:
                return 90;
            case 8:
                return 270;
            default:
                return 0;
        }
    }

    private static int readShort(byte[] data, int offset, boolean littleEndian) {
        int a = data[offset] & 0xFF;
        int b = data[offset + 1] & 0xFF;
        return littleEndian ? (b << 8) | a : (a << 8) | b;
    }

    private static int readInt(byte[] data, int offset, boolean littleEndian) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int b = data[offset + (littleEndian ? 3 - i : i)] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }

    /**
     * The decode sample factor: the largest power of two that keeps the longer side at or above
     * TARGET_LONG_SIDE; 1 for a picture that is already smaller.
     */
    int computeSize(int width, int height) {
        int longSide = Math.max(width, height);
        int size = 1;
        while (longSide / (size * 2) >= TARGET_LONG_SIDE) {
            size *= 2;
        }
        return size;
    }
}
