package com.iflytek.common.util.data;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Reads ini files.
 */
public class IniUtils {

    /**
     * The ini file's sections, each a map of its keys to values; null when the file cannot be
     * read. Lines starting with ';' or '#' are comments; keys before any section are left out.
     */
    public static HashMap<String, HashMap<String, String>> parseIni(String path) {
        HashMap<String, HashMap<String, String>> sections = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
            HashMap<String, String> section = null;
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = new HashMap<>();
                    sections.put(line.substring(1, line.length() - 1).trim(), section);
                } else if (section != null) {
                    int equals = line.indexOf('=');
                    if (equals > 0) {
                        section.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
                    }
                }
            }
        } catch (IOException e) {
            return null;
        }
        return sections;
    }
}
