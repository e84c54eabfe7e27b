// Stand-in for the app's REST server: placeholder files (PNG images, a WAV intro) and multipart parsing.
package com.galvetix.standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class Media {

    private Media() {
    }

    /** A small PNG: a disc on a background, both coloured from the name, so each file looks different. */
    static byte[] placeholderPng(String name) {
        int h = name.hashCode();
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((h & 0xff) / 255f, 0.35f, 0.95f));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.getHSBColor(((h >> 8) & 0xff) / 255f, 0.8f, 0.6f));
        g.fillOval(18, 18, 60, 60);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fifteen seconds of a 440 Hz tone (a tutor's voice intro): 8 kHz, 8-bit mono PCM WAV. */
    static byte[] placeholderWav() {
        int rate = 8000;
        int size = rate * 15;
        ByteBuffer b = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + size)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(size);
        for (int i = 0; i < size; i++) b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / rate)));
        return b.array();
    }

    static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        if (name.endsWith(".wav")) return "audio/wav";
        return "application/octet-stream";
    }

    /** A multipart/form-data body: text fields into fields, the first file part's bytes returned. */
    static byte[] parseMultipart(String contentType, byte[] body, Map<String, String> fields) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return null;
        String boundary = contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] file = null;
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headersEnd < 0 ? start : headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int contentEnd = next - 2; // the CRLF before the next delimiter
            Map<String, String> disposition = disposition(headers);
            String name = disposition.get("name");
            if (disposition.containsKey("filename")) {
                if (file == null) file = Arrays.copyOfRange(body, contentStart, Math.max(contentStart, contentEnd));
            } else if (name != null) {
                int length = Math.max(0, contentEnd - contentStart);
                fields.put(name, new String(body, contentStart, length, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return file;
    }

    private static Map<String, String> disposition(String headers) {
        Map<String, String> out = new HashMap<>();
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) continue;
            for (String part : line.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) out.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim().replace("\"", ""));
            }
        }
        return out;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
