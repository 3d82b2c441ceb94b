/*
 * Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib.recorder.wav), written for this project:
 * reads and writes WAV headers.
 */
package com.zlw.main.recorderlib.recorder.wav;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class WavUtils {

    private WavUtils() {
    }

    /** The length in ms of the WAV file at path, or -1 when its header cannot be read. */
    public static long getWavDuration(String path) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            byte[] id = new byte[4];
            in.readFully(id);
            if (!"RIFF".equals(new String(id, "US-ASCII"))) {
                return -1;
            }
            readIntLE(in);
            in.readFully(id);
            if (!"WAVE".equals(new String(id, "US-ASCII"))) {
                return -1;
            }
            long byteRate = 0;
            while (true) {
                in.readFully(id);
                long size = readIntLE(in) & 0xFFFFFFFFL;
                String chunk = new String(id, "US-ASCII");
                if ("fmt ".equals(chunk)) {
                    byte[] fmt = new byte[(int) size];
                    in.readFully(fmt);
                    byteRate = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN).getInt(8) & 0xFFFFFFFFL;
                } else if ("data".equals(chunk)) {
                    return byteRate > 0 ? size * 1000 / byteRate : -1;
                } else {
                    skipFully(in, size + (size & 1));
                }
            }
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    /** The 44-byte header of a PCM WAV file holding dataLength bytes of samples. */
    public static byte[] generateWavFileHeader(long dataLength, int sampleRate, int channels, int bitsPerSample) {
        int byteRate = sampleRate * channels * bitsPerSample / 8;
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt((int) (36 + dataLength)).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels)
                .putInt(sampleRate).putInt(byteRate).putShort((short) (channels * bitsPerSample / 8))
                .putShort((short) bitsPerSample);
        b.put("data".getBytes()).putInt((int) dataLength);
        return b.array();
    }

    private static int readIntLE(DataInputStream in) throws IOException {
        return Integer.reverseBytes(in.readInt());
    }

    private static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            if (skipped <= 0) {
                throw new EOFException();
            }
            n -= skipped;
        }
    }
}
