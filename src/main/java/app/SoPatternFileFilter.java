package app;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Engine library files whose whole name matches the pattern.
 */
public class SoPatternFileFilter implements FileFilter {
    private final Pattern pattern;

    public SoPatternFileFilter(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && pattern.matcher(file.getName()).matches();
    }
}
