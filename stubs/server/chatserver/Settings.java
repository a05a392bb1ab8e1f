// Replacement for the app's unavailable chat server (not the real backend): its settings.
package chatserver;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Settings from a properties file (UTF-8) and from {@code key=value} command-line arguments, which
 * win over the file. The argument {@code settings=FILE} names the file; without it
 * {@code stubs/server/server.properties} is read when it exists. File paths given in the file
 * (key store) are taken relative to the file's folder (without a file: stubs/server).
 */
public final class Settings {
    public static final String DEFAULT_FILE = "stubs/server/server.properties";

    private final Properties values = new Properties();
    private Path baseDir = Path.of("stubs/server");

    public static Settings fromArgs(String... args) throws IOException {
        Settings settings = new Settings();
        String file = null;
        for (String arg : args) {
            if (arg != null && arg.startsWith("settings=")) {
                file = arg.substring("settings=".length());
            }
        }
        Path path = Path.of(file != null ? file : DEFAULT_FILE);
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                settings.values.load(reader);
            }
            settings.baseDir = path.toAbsolutePath().getParent();
        } else if (file != null) {
            throw new IOException("settings file not found: " + path.toAbsolutePath());
        }
        for (String arg : args) {
            if (arg == null || arg.isBlank() || arg.startsWith("settings=")) {
                continue;
            }
            int eq = arg.indexOf('=');
            if (eq <= 0) {
                throw new IllegalArgumentException("expected key=value, got: " + arg);
            }
            settings.values.setProperty(arg.substring(0, eq).trim(), arg.substring(eq + 1).trim());
        }
        return settings;
    }

    public String get(String key, String fallback) {
        String value = values.getProperty(key);
        return value == null ? fallback : value.trim();
    }

    public int getInt(String key, int fallback) {
        String value = get(key, null);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    public long getLong(String key, long fallback) {
        String value = get(key, null);
        return value == null || value.isEmpty() ? fallback : Long.parseLong(value);
    }

    public boolean getBool(String key, boolean fallback) {
        String value = get(key, null);
        return value == null || value.isEmpty() ? fallback : Boolean.parseBoolean(value);
    }

    /** A comma-separated list; empty entries are dropped. */
    public List<String> getList(String key, String fallback) {
        List<String> list = new ArrayList<>();
        for (String part : get(key, fallback).split(",")) {
            if (!part.isBlank()) {
                list.add(part.trim());
            }
        }
        return list;
    }

    /** A file path; a relative one is taken from the settings file's folder. */
    public Path getPath(String key, String fallback) {
        Path path = Path.of(get(key, fallback));
        return path.isAbsolute() ? path : baseDir.resolve(path).normalize();
    }
}
