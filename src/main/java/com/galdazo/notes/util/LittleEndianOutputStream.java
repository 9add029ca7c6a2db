/*
 * Adds little-endian writers for ints, longs and floats to a wrapped stream, passing each byte
 * straight to it without buffering.
 */
package com.galdazo.notes.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes primitives least-significant byte first, the counterpart of LittleEndianInputStream.
 */
public class LittleEndianOutputStream extends FilterOutputStream {
    public LittleEndianOutputStream(OutputStream out)
    {
        super(out);
    }

    public void writeByte(int b) throws IOException {
        // OutputStream.write keeps only the low 8 bits of b.
        out.write(b);
    }

    public void writeBytes(String s) throws IOException {
        // Writes the low byte of each char, as DataOutputStream.writeBytes does.
        for (int i = 0; i < s.length(); i++) {
            out.write((byte) s.charAt(i));
        }
    }

    public void writeInt(int i) throws IOException {
        // For example, 0x12345678 is written as the bytes 78 56 34 12.
        out.write(i & 0xFF);
        out.write((i >>> 8) & 0xFF);
        out.write((i >>> 16) & 0xFF);
        out.write((i >>> 24) & 0xFF);
    }

    public void writeLong(long l) throws IOException {
        for (int shift = 0; shift < 64; shift += 8) {
            // Eight bytes, from bits 0-7 up to bits 56-63.
            out.write((int) (l >>> shift) & 0xFF);
        }
    }

    public void writeFloat(float f) throws IOException {
        // Writes the IEEE 754 bits in the same order as writeInt; floatToIntBits turns every NaN
        // into a single bit pattern.
        writeInt(Float.floatToIntBits(f));
    }
}
