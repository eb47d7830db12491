/*
 * Part of the stand-in for the app's backend (stubs/server): makes its placeholder images, small
 * PNGs of one solid-colour shape each, written with java.util.zip only (no AWT).
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Png {

    static final int SIZE = 64;

    private static final int[] COLOURS = {
            0xe91e63, 0x2196f3, 0x4caf50, 0xff9800, 0x9c27b0, 0x009688, 0xf44336, 0x3f51b5
    };

    private Png() {
    }

    /**
     * A SIZE x SIZE image, light background, with a circle, square or diamond whose colour and
     * shape are picked from {@code seed} (so each path keeps its own picture).
     */
    static byte[] placeholder(String seed) {
        int h = seed.hashCode() & 0x7fffffff;
        int colour = COLOURS[h % COLOURS.length];
        int shape = (h / COLOURS.length) % 3;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        int c = SIZE / 2;
        for (int y = 0; y < SIZE; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < SIZE; x++) {
                int dx = Math.abs(x - c);
                int dy = Math.abs(y - c);
                boolean inside;
                if (shape == 0) {
                    inside = dx * dx + dy * dy <= 24 * 24;
                } else if (shape == 1) {
                    inside = dx <= 20 && dy <= 20;
                } else {
                    inside = dx + dy <= 26;
                }
                int rgb = inside ? colour : 0xf2f2f2;
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        try {
            ByteArrayOutputStream deflated = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(deflated);
            z.write(raw.toByteArray());
            z.close();

            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream ihdr = new DataOutputStream(header);
            ihdr.writeInt(SIZE);
            ihdr.writeInt(SIZE);
            ihdr.writeByte(8); // bit depth
            ihdr.writeByte(2); // colour type: RGB
            ihdr.writeByte(0);
            ihdr.writeByte(0);
            ihdr.writeByte(0);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream png = new DataOutputStream(out);
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", header.toByteArray());
            chunk(png, "IDAT", deflated.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
