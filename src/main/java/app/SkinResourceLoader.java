/*
 * Reads layout resources from the app's raw resources, looking them up by name at run time. Layout
 * info is a properties file giving an integer id and a name. Each layout file holds one row of
 * keys per non-blank line, with key names separated by whitespace. A missing resource, an I/O
 * error or a non-numeric id gives null rather than an exception.
 */
package app;

import android.content.Context;
import android.content.res.Resources;

import com.iflytek.inputmethod.depend.input.skin.entities.LayoutInfo;
import com.iflytek.inputmethod.service.data.entity.ResData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 布局资源都在 res/raw：layout_info（属性文本 id、name），每个布局组的键盘一份 layout_组_键盘类型（横屏是加 _land 的那份），
 * 每行一排按键，键名以空格分开
 */
public class SkinResourceLoader implements ResourceLoader {

    /**
     * Reported as the matched directory for either orientation.
     */
    private static final String RES_DIR = "layout";

    private final Context context;

    public SkinResourceLoader(Context context) {
        this.context = context;
    }

    @Override
    public ResData getMatchRes(boolean isLand) {
        // isLand is ignored, so both orientations get the same directory.
        ResData res = new ResData();
        res.matched_dir = RES_DIR;
        return res;
    }

    @Override
    public LayoutInfo loadLayoutInfo() {
        InputStream in = open("layout_info");
        if (in == null) {
            return null;
        }
        Properties properties = new Properties();
        try {
            try {
                properties.load(in);
            } finally {
                // Closed in finally, so the stream is released even when parsing throws.
                in.close();
            }
            // A missing id defaults to "0", while a non-numeric id such as "x" makes parseInt
            // throw and is caught below as null. The name is null when absent.
            return new LayoutInfo(Integer.parseInt(properties.getProperty("id", "0").trim()), properties.getProperty("name"));
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    @Override
    public LayoutData loadLayoutData(int layoutType, int layoutSetId, int keyboardType, boolean isLand, String dir) {
        // For example, dir "layout", set 2, keyboard type 5 in landscape opens the raw resource
        // layout_2_5_land.
        InputStream in = open(dir + "_" + layoutSetId + "_" + keyboardType + (isLand ? "_land" : ""));
        if (in == null) {
            return null;
        }
        List<String[]> rows = new ArrayList<String[]>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Blank lines are skipped, and each line is trimmed before splitting, so "  q
                    // w  e " gives [q, w, e].
                    if (line.trim().length() > 0) {
                        rows.add(line.trim().split("\\s+"));
                    }
                }
            } finally {
                // Closing the reader also closes the raw stream beneath it.
                reader.close();
            }
        } catch (IOException e) {
            return null;
        }
        return new LayoutData(layoutType, keyboardType, rows);
    }

    private InputStream open(String name) {
        // Looks only in this app's package; getIdentifier returns 0 when no raw resource has this
        // name, and that becomes null below.
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        try {
            return id == 0 ? null : context.getResources().openRawResource(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
