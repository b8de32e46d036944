// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

/**
 * The stand-in's log: each line goes to stdout and is appended to the file named by the system
 * property "standin.log" (default target/standin.log). Verification codes that the real server
 * would send by SMS are written here.
 */
public final class StandinLog {

    private StandinLog() {
    }

    public static Path file() {
        return Paths.get(System.getProperty("standin.log", "target/standin.log"));
    }

    /** Writes "[stand-in] verification code for PHONE: CODE". */
    static void verificationCode(String phone, String code) {
        line("verification code for " + phone + ": " + code);
    }

    static synchronized void line(String text) {
        String line = "[stand-in] " + text;
        System.out.println(line);
        Path file = file();
        try {
            Path parent = file.toAbsolutePath().getParent();
            if (parent != null) Files.createDirectories(parent);
            Files.writeString(file, line + System.lineSeparator(), StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.out.println("[stand-in] cannot write log file " + file + ": " + e);
        }
    }
}
