/*
 * Small lookups that give null or zero instead of throwing: file existence, system properties and
 * whole-file reads.
 */
package com.zallador.talsec.security;

import android.os.SystemProperties;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Paths;

/**
 * Looks files and system properties up
 */
public final class FileUtils {

    /**
     * @return the absolute path when the file exists, else null
     */
    public static String findPath(String path) {
        File file = new File(path);
        return file.exists() ? file.getAbsolutePath() : null;
    }

    /**
     * @return the value of the system property, null when it is not set
     */
    public static String getProperty(String name) {
        // An unset property comes back as an empty string, which is mapped to null, so callers
        // test only for null.
        String value = SystemProperties.get(name);
        return value == null || value.isEmpty() ? null : value;
    }

    /**
     * @return the number the system property holds, 0 when it holds none
     */
    public static Integer getIntProperty(String name) {
        String value = getProperty(name);
        try {
            // Trimming first lets padded values parse: " 42 " gives 42, while "abc" or an unset
            // property gives 0, so 0 also means absent.
            return value == null ? 0 : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * @return the trimmed content of the file, null when it can't be read
     */
    public static String readString(String path) {
        try {
            // Reads the whole file into memory at once, decodes it as UTF-8 and trims it, so a
            // one-line file ending in a newline yields just its text.
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8).trim();
        } catch (IOException | InvalidPathException e) {
            return null;
        }
    }
}
