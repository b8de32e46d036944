// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;

/**
 * A multipart/form-data body read into the JSON shape the endpoints take: each text part as a
 * text field, each file part as {"filename", "content_type", "size", "data"} (data: its bytes).
 */
final class Multipart {

    private Multipart() {
    }

    static ObjectNode parse(byte[] body, String contentType) {
        ObjectNode node = JsonNodeFactory.instance.objectNode();
        int at = contentType.indexOf("boundary=");
        if (at < 0) throw new ApiError(400, "multipart body without a boundary");
        String boundary = contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps each byte to one char, so offsets in the text are offsets in the bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int headersStart = start + delimiter.length();
            if (text.startsWith("--", headersStart)) break;
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) throw new ApiError(400, "malformed multipart body");
            String headers = text.substring(headersStart, headersEnd);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            int contentStart = headersEnd + 4;
            if (name != null) {
                if (filename != null) {
                    ObjectNode file = node.putObject(name);
                    file.put("filename", filename);
                    file.put("content_type", header(headers, "content-type"));
                    file.put("size", next - contentStart);
                    file.put("data", java.util.Arrays.copyOfRange(body, contentStart, next));
                } else {
                    node.put(name, new String(body, contentStart, next - contentStart, StandardCharsets.UTF_8));
                }
            }
            start = next + 2;
        }
        return node;
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) at = headers.indexOf(";" + name + "=\"");
        if (at < 0) return null;
        int from = at + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static String header(String headers, String name) {
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) return line.substring(colon + 1).trim();
        }
        return "";
    }
}
