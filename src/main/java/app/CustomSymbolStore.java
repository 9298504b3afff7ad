/*
 * Holds every symbol in one in-memory JSON object that maps each category to an object of names
 * and contents. The constructor loads it through recoverCustomSymbolData. Each save updates the
 * object and writes all of it back as one string under the key symbols.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.inputmethod.service.data.interfaces.ICustomSymbol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义符号：每个类别下按名称存内容，每次保存都写进应用的设置；创建与 recover 时从那里读回全部符号，之后的保存与读回的并存。
 */
public class CustomSymbolStore implements ICustomSymbol {

    private final SharedPreferences preferences;
    /**
     * Example: saving ("math", "pi", "π") gives {"math":{"pi":"π"}}; saving the same category and
     * name again replaces the content.
     */
    private JSONObject symbols = new JSONObject();

    public CustomSymbolStore(Context context) {
        preferences = context.getSharedPreferences("custom_symbol", Context.MODE_PRIVATE);
        recoverCustomSymbolData();
    }

    @Override
    public synchronized void saveCustomSymbolData(String category, String name, String content) {
        try {
            JSONObject names = symbols.optJSONObject(category);
            if (names == null) {
                names = new JSONObject();
                symbols.put(category, names);
            }
            names.put(name, content);
        } catch (JSONException e) {
            // 没有类别或名称的符号不存
            return;
        }
        // apply writes to disk asynchronously, after the in-memory object already holds the
        // change.
        preferences.edit().putString("symbols", symbols.toString()).apply();
    }

    @Override
    public synchronized void recoverCustomSymbolData() {
        try {
            symbols = new JSONObject(preferences.getString("symbols", "{}"));
        } catch (JSONException e) {
            // If the stored text cannot be parsed, there are no symbols; that text stays as it is
            // until the next save overwrites it.
            symbols = new JSONObject();
        }
    }
}
