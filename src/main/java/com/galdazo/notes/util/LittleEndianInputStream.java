/*
 * Reads primitives from a wrapped byte stream with the least significant byte first, under
 * DataInput-style method names. Each multi-byte method reads its bytes one at a time from the
 * underlying stream, masks each to eight bits by shifting, places it at its byte position and
 * throws EOFException when the last byte read is -1. readFloat and readDouble reuse readInt and
 * readLong by reinterpreting the bits, and readUTF decodes a length-prefixed modified UTF-8
 * string.
 */
package com.galdazo.notes.util;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UTFDataFormatException;

public class LittleEndianInputStream extends FilterInputStream {
    public LittleEndianInputStream(InputStream in)
    {
        super(in);
    }

    /**
     * Any nonzero byte reads as true.
     */
    public boolean readBoolean() throws IOException {
        int c = in.read();
        if (c == -1)
        {
            throw new EOFException();
        }

        return (c != 0);
    }

    public byte readByte() throws IOException {
        final int d = in.read();
        if (d == -1)
        {
            throw new EOFException();
        }
        return (byte)d;
    }

    /**
     * Loops because read may return fewer bytes than asked, throwing EOFException if the stream
     * ends first; bytes are decoded with the platform default charset, and length 0 gives an empty
     * string.
     */
    public String readString(int length) throws IOException {
        byte[] b = new byte[length];
        int off = 0;
        while (off < length)
        {
            int r = read(b, off, length - off);
            if (r == -1)
            {
                throw new EOFException();
            }
            off += r;
        }
        return new String(b);
    }

    public int readUnsignedByte() throws IOException {
        final int b = in.read();
        if (b == -1)
        {
            throw new EOFException();
        }
        return b;
    }

    public short readShort() throws IOException {
        int b1 = in.read();
        int b2 = in.read();
        if (b2 == -1)
        {
            throw new EOFException();
        }
        // (b2 << 24 >>> 16) keeps b2's low eight bits at bits 8–15 and (b1 << 24 >>> 24) keeps
        // b1's at bits 0–7, so bytes 0x34, 0x12 give 0x1234; the short cast makes values from
        // 0x8000 negative.
        return (short)((b2 << 24 >>> 16) + (b1 << 24 >>> 24));
    }
    public int readUnsignedShort() throws IOException {
        int b1 = in.read();
        int b2 = in.read();
        if (b2 == -1)
        {
            throw new EOFException();
        }
        // Same assembly as readShort but kept as an int in 0..65535, e.g. bytes 0xFF, 0xFF give
        // 65535.
        return (b2 << 24 >>> 16) + (b1 << 24 >>> 24);
    }

    public char readChar() throws IOException {
        int b1 = in.read();
        int b2 = in.read();
        if (b2 == -1)
        {
            throw new EOFException();
        }
        return (char)((b2 << 24 >>> 16) + (b1 << 24 >>> 24));
    }

    public int readInt() throws IOException {
        int b1;
        int b2;
        int b3;
        int b4;
        // The lock keeps the four reads together against another thread's readInt on the same
        // object.
        synchronized (this) {
            b1 = this.in.read();
            b2 = this.in.read();
            b3 = this.in.read();
            b4 = this.in.read();
        }
        if (b4 == -1)
        {
            throw new EOFException();
        }
        // b4 goes straight to the top byte, so bytes 01 00 00 00 give 1 and a high bit in b4 gives
        // a negative int.
        return  ((b4 << 24) + (b3 << 24 >>> 8) + (b2 << 24 >>> 16) + (b1 << 24 >>> 24));
    }

    public long readLong() throws IOException {
        long b1 = this.in.read();
        long b2 = this.in.read();
        long b3 = this.in.read();
        long b4 = this.in.read();
        long b5 = this.in.read();
        long b6 = this.in.read();
        long b7 = this.in.read();
        long b8 = this.in.read();
        if (b8 == -1)
        {
            throw new EOFException();
        }
        // Same scheme in long arithmetic: shifting left 56 then unsigned right keeps each byte's
        // eight bits at its position, b1 lowest.
        return ((b8 << 56) +
                (b7 << 56 >>> 8) +
                (b6 << 56 >>> 16) +
                (b5 << 56 >>> 24) +
                (b4 << 56 >>> 32) +
                (b3 << 56 >>> 40) +
                (b2 << 56 >>> 48) +
                (b1 << 56 >>> 56));
    }

    /**
     * Follows the modified UTF-8 layout of DataInputStream: the two-byte prefix counts encoded
     * bytes, not chars, and is read high byte first, unlike the numeric reads here. One-, two- and
     * three-byte sequences are decoded; a stray continuation byte, a 1111 lead or a sequence
     * longer than the prefix allows throws UTFDataFormatException.
     */
    public String readUTF() throws IOException {
        int b1 = in.read();
        int b2 = in.read();
        if (b2 == -1)
        {
            throw new EOFException();
        }
        final int utflen = (b1 << 8) + b2;
        char[] str = new char[utflen];
        int count = 0;
        int strlen = 0;

        while (count < utflen) {
            int c = readUnsignedByte();
            final int d = c >> 4;
            switch (d) {
                case 0: case 1: case 2: case 3:
                case 4: case 5: case 6: case 7: {
                    // 0xxxxxxx
                    ++count;
                    str[strlen++] = (char) c;
                    break;
                }
                case 12: case 13: {
                    // 110x xxxx 10xx xxxx
                    count += 2;
                    // Checked before reading the continuation byte so a sequence cannot run past
                    // the declared length.
                    if (count > utflen)
                    {
                        throw new UTFDataFormatException();
                    }
                    int c2 = readUnsignedByte();
                    if ((c2 & 0xC0) != 0x80)
                    {
                        throw new UTFDataFormatException();
                    }
                    // e.g. bytes C3 A9 give (0x03 << 6) | 0x29 = 0xE9, which is 'é'.
                    str[strlen++] = (char)(((c & 0x1F) << 6)
                            | (c2 & 0x3F));
                    break;
                }
                case 14: {
                    // 1110 xxxx 10xx xxxx 10xx xxxx
                    count += 3;
                    if (count > utflen)
                    {
                        throw new UTFDataFormatException();
                    }
                    int c2 = readUnsignedByte();
                    int c3 = readUnsignedByte();
                    if (((c2 & 0xC0) != 0x80) || ((c3 & 0xC0) != 0x80))
                    {
                        throw new UTFDataFormatException();
                    }
                    str[strlen++] = (char)(((c & 0x0F) << 12) | ((c2 & 0x3F) << 6) | (c3 & 0x3F));
                    break;
                }
                default: {
                    // 10xx xxxx, 1111 xxxx
                    throw new UTFDataFormatException();
                }
            }
        }

        // The number of chars produced may be less than utflen
        return new String(str, 0, strlen);
    }

    public final double readDouble() throws IOException {
        // Eight little-endian bytes reinterpreted as IEEE 754 double bits.
        return Double.longBitsToDouble(readLong());
    }
    public final float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    public final int skipBytes(int n) throws IOException {
        int skipped = 0;

        while (skipped < n)
        {
            // skip may return 0 without the stream having ended, so one byte is read instead to
            // tell a stall from end of stream.
            long s = skip(n - skipped);
            if (s <= 0)
            {
                if (read() == -1)
                {
                    break;
                }
                s = 1;
            }
            skipped += s;
        }

        // Returns the number of bytes skipped, fewer than n only at end of stream.
        return skipped;

    }
}
