/*
 * Turns recognized local voice commands into editor actions. Each command arrives in a Bundle as
 * the matched pattern text plus its captured values. The actions are returning to the main
 * keyboard, opening a guide page, switching functions through the result listener, sending, fixing
 * a misheard character by its pinyin, and changing or adding punctuation. handleLocalCommand picks
 * the branch from the pattern text and then reports the command name, its outcome and the
 * surrounding text to the input logger. The edit paths read text around the cursor from the
 * listener and the input connection and send replace actions to the semantic handler.
 * lastOriginText carries the edited context from those paths back to the report.
 */
package app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputConnection;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.entity.Pair;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.datacollect.InputLogger;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.speech.api.entity.SemanticResult;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 本地命令处理类
 */
public class LocalCmdProcessor {
    private static final String TAG = "LocalCmdProcessor";

    private InputController inputController;
    private SmsResultListener inputState;
    private ImeSettings settings;
    private InputLogger inputLogger;
    private CandidateProvider provider;
    private SemanticResultHandler semanticDispatcher;

    /**
     * Set by the replace path of applyModification and by replaceSurroundingText, then read
     * straight after modifyText or applyModification as the report's origin text; when the current
     * command did not set it, it still holds the previous command's value.
     */
    private String lastOriginText;

    public LocalCmdProcessor(InputController stateReseter, SmsResultListener inputState, ImeSettings settings, InputLogger inputLogger, SemanticResultHandler semanticDispatchCallBack) {
        this.inputController = stateReseter;
        this.inputState = inputState;
        this.settings = settings;
        this.inputLogger = inputLogger;
        this.semanticDispatcher = semanticDispatchCallBack;
    }


    /**
     * Until a provider is set, backToMainBoard, applyModification and modifyText do nothing and
     * the two edit paths return false, so this must be called before those commands can act.
     */
    public void setProvider(CandidateProvider provider) {
        this.provider = provider;
    }

    /**
     * Returns false on every path; the real outcome is only passed to reportLocalSemantic. The key
     * is the regular-expression text itself, and a String switch compares with equals, so only an
     * exact copy of one of these pattern strings selects a branch.
     */
    public boolean handleLocalCommand(Bundle localCmd) {
        boolean result = true;
        String lcKey = localCmd.getString("lckey");
        ArrayList<String> lcValues = localCmd.getStringArrayList("lcvalue");
        // A missing key or value list skips all work, including the report.
        if (lcKey != null && lcValues != null) {

            // cmd stays null for a key that matches no case, which makes reportLocalSemantic log
            // without recording.
            String cmd = null;
            String origin = null;
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "hit cmd  " + lcKey);
            }
            switch (lcKey) {
                case "^(返回键盘)$":
                    cmd = "back_main_board";
                    backToMainBoard();
                    break;
                case "^(飞飞助手怎么用)(？)?$":
                    cmd = "user_guide_launch";
                    openVoiceGuide();
                    break;
                case "^(打开|开启)(毛笔特效|长文本模式)(。)?$":
                    cmd = "open_settings_local";
                    dispatchFunctionResult("FUNCTION_OPEN", lcValues);
                    break;
                case "^(关闭)(毛笔特效|长文本模式)(。)?$":
                    cmd = "close_settings_local";
                    dispatchFunctionResult("FUNCTION_CLOSE", lcValues);
                    break;
                case "^(.{2,7})的(.{1,4})(。)?$":
                    cmd = "modify_text";
                    // Expects the whole phrase first and the meant character(s) second: for "国泰的泰"
                    // the values are 国泰 and 泰, so 泰 is looked up by pinyin near the cursor.
                    if (lcValues.size() >= 2) {
                        String text = lcValues.get(0);
                        String modified = lcValues.get(1);
                        // The meant part must be non-empty, no longer than the phrase and
                        // contained in it. A phrase longer than two characters that contains 删除 is
                        // rejected, so that phrase is not taken as a correction.
                        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(modified)
                                && modified.length() <= text.length() && text.contains(modified) && (text.length() > "删除".length() ? !text.contains("删除") : true)) {
                            result = modifyText(modified);
                            origin = lastOriginText;
                            if (Settings.isMagicKeyboardOn()) {
                                LogAgent.collectStatLog("1657", 1);
                            } else {
                                LogAgent.collectStatLog("1663", 1);
                            }
                        } else {
                            // Returning here skips reportLocalSemantic, so rejected phrases are
                            // never recorded.
                            return false;
                        }

                    } else {
                        return false;
                    }
                    break;
                // Both patterns share one branch. With one to three captured values, the last
                // value is always taken as the spoken symbol name.
                case "^(改成|改为)?(.{1,6})(。)?$":
                case "^(,|，)?(添加|加上)?(.{1,10})(。)?$":
                    cmd = "modify_symbol";
                    if (lcValues.size() >= 1 && lcValues.size() <= 3) {
                        String symbolName = lcValues.get(lcValues.size() - 1);
                        if (Logging.isDebugLogging()) {
                            Logging.d(TAG, " termainal symbolName" + symbolName);
                        }
                        boolean isAppend = false;
                        // The test is whether the literal contains the value, so a partial capture
                        // such as 加 also switches to append mode.
                        for (String string : lcValues) {
                            if ("加上".contains(string) || "添加".contains(string)) {
                                isAppend = true;
                                break;
                            }
                        }

                        // origin is read after the call because applyModification updates
                        // lastOriginText only on its replace path.
                        result = applyModification(symbolName, isAppend);
                        origin = lastOriginText;
                        if (Settings.isMagicKeyboardOn()) {
                            LogAgent.collectStatLog("1668", 1);
                        } else {
                            LogAgent.collectStatLog("1671", 1);
                        }
                    } else {
                        return false;
                    }
                    break;
                case "^(发送)(。)?$":
                    cmd = "send";
                    autoSendText();
                    break;
            }
            // Reached by every matched branch that did not return early.
            reportLocalSemantic(cmd, result, origin, lcValues);
        }
        return false;
    }

    /**
     * Only a non-empty command is sent to the input logger; the debug log line is written either
     * way.
     */
    private void reportLocalSemantic(String cmd, boolean result, String origin, List<String> lcValues) {
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "cmd: " + cmd + ", result: " + result + ", text: " + origin + ",data: " + StringUtils.simpleJoin(lcValues, "|"));
        }
        if (!TextUtils.isEmpty(cmd)) {
            inputLogger.addSpeechLocalSemantic(cmd, origin, lcValues, result);
        }
    }


    /**
     * Builds a result with status 5 and hands it to the listener. For values ending in 打开 and 毛笔特效
     * the message is 打开毛笔特效 and the function slot is 毛笔特效. Any throwable is swallowed, so with
     * fewer than two values nothing is dispatched.
     */
    private void dispatchFunctionResult(String oper, ArrayList<String> lcValues) {
        try {
            if (inputState != null) {
                SmsResult result = new SmsResult();
                result.semResult = new SemanticResult();
                result.mVoiceAsssistSlot = new JSONObject();
                result.semResult.msg = lcValues.get(lcValues.size() - 2) + lcValues.get(lcValues.size() - 1);
                result.mVoiceAsssistSlot.put("operation", oper);
                result.mVoiceAsssistSlot.put("function", lcValues.get(lcValues.size() - 1));
                result.rStatus = 5;
                inputState.onResult(result);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * The listener is reset before launching. The guide address key and the stat counter both
     * follow Settings.isMagicKeyboardOn, and the launch uses request code 2007.
     */
    private void openVoiceGuide() {
        inputState.reset();
        try {
            if (Settings.isMagicKeyboardOn()) {
                LogAgent.collectStatLog("1674", 1);
                CommonSettingUtils.launchMmpActivity(inputController.getContext(), UrlAddresses.getUrlNonblocking("voiceassistmagicguide"), false, 2007);
            } else {
                CommonSettingUtils.launchMmpActivity(inputController.getContext(), UrlAddresses.getUrlNonblocking("voiceassistguide"), false, 2007);
                LogAgent.collectStatLog("1675", 1);
            }
        } catch (Throwable e) {
            // When the page cannot be opened, the spoken intent name is committed as plain text,
            // so the user's words are not lost.
            inputController.commitText(semanticDispatcher.getIntentName());
        }
    }

    /**
     * Does nothing without a provider. A failed switch commits the intent name as text, and the
     * stat counter is counted only on success.
     */
    private void backToMainBoard() {
        if (provider != null) {
            inputState.reset();
            if (!provider.switchToMainBoard()) {
                inputController.commitText(semanticDispatcher.getIntentName());
            } else {
                LogAgent.collectStatLog("1662", 1);
            }
        }
    }


    /**
     * 自动发送文本
     */
    private void autoSendText() {
        // Any failure is only logged in debug builds, so a throwing accessor stops the send
        // silently.
        try {
            String speechText = semanticDispatcher.getSpeechText();
            String smsTitle = inputState.getSmsTitle();
            String text = speechText + smsTitle;
            // The listener gets the combined length of the speech text and the title before
            // autoSend runs.
            inputState.onStateChanged(text.length());//change state
            inputController.autoSend();
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, " auto send err " + e.toString());
            }
        }
    }


    /**
     * 按语音指令修改或添加标点符号
     */

    private boolean applyModification(String symbolName, boolean isAppend) {
        // Returns true only when a replace action was accepted or a resolved symbol was committed.
        // On every false outcome the spoken name, or the side symbol chosen when there is no text,
        // is committed as plain text at the end.
        boolean success = false;
        if (provider != null && !TextUtils.isEmpty(symbolName)) {
            inputState.reset();
            // The content and number strings are passed to computeSymbolResult as the text before
            // and after the cursor. When both are empty, there is nothing to inspect.
            if (!TextUtils.isEmpty(inputState.getSmsContent()) || !TextUtils.isEmpty(inputState.getSmsNumber())) {
                Pair<Integer, String> pair = computeSymbolResult(symbolName, inputState.getSmsContent(), inputState.getSmsNumber(),
                        isAppend);
                String typeSymbolName = pair.getSecond();
                Integer type = pair.getFirst();
                boolean deleteLastChar = false, isReplace = false;
                // The type codes come from computeSymbolResult. 0 replaces one character, except
                // that a name contained in 换行 or 空格 is committed instead. 3 replaces two
                // characters. 1 and 2 commit the symbol.
                switch (type) {
                    case 0:
                        isReplace = true;
                        deleteLastChar = false;
                        if ("换行".contains(symbolName) || "空格".contains(symbolName)) {
                            isReplace = false;
                        }
                        break;
                    case 1:
                        isReplace = false;
                        deleteLastChar = true;
                        break;
                    case 2:
                        deleteLastChar = false;
                        isReplace = false;
                        break;
                    case 3:
                        deleteLastChar = true;
                        isReplace = true;
                        break;
                }

                // A null symbol means the existing mark already matches, so the code falls through
                // to commitIfNotEmpty, which commits nothing for null.
                if (isReplace && typeSymbolName != null) {
                    int lastInsert = inputState.getSmsType();
                    SemanticResult semanticResult = new SemanticResult();
                    semanticResult.originText = inputState.getSmsId();
                    lastOriginText = semanticResult.originText;
                    // For getSmsType 10 without deletion, begin and end are both 10 and the item
                    // spans 9 to 10, one character. With deletion, begin is 9 and end is 10, so
                    // the item spans 8 to 10, two characters.
                    int begin = deleteLastChar ? lastInsert - 1 : lastInsert;
                    int end = deleteLastChar ? begin + 1 : begin;
                    semanticResult.addAction(new SemanticResult.SemanticItem(begin - 1, end, typeSymbolName, 2));
                    success = semanticDispatcher.matchesSemantic(semanticResult, false);
                } else {
                    // commitIfNotEmpty only commits the text; its second argument does not change
                    // what it does.
                    success = commitIfNotEmpty(typeSymbolName, deleteLastChar);
                }

            } else {
                // With no text around the cursor, the provider's symbol for the name goes through
                // the left/right choice, and success stays false so that choice is committed
                // below.
                symbolName = pickSideCandidate(symbolName, provider.getSymbol(symbolName, true), true);
            }

            // Commits symbolName, which on the text path is still the spoken name rather than the
            // resolved symbol.
            if (!success) {
                inputController.commitText(symbolName);
            }
        }
        return success;
    }

    /**
     * Built lazily by initPunctuationSets on first use. punctuationSet holds full-width sentence
     * ends and newline. sentenceEndSet holds half-width ones, which count as a sentence end only
     * when followed by a space.
     */
    private Set punctuationSet;
    private Set sentenceEndSet;

    private void initPunctuationSets() {
        punctuationSet = new HashSet(6);
        punctuationSet.add("。");
        punctuationSet.add("？");
        punctuationSet.add("！");
        punctuationSet.add("；");
        punctuationSet.add( "……");
        punctuationSet.add("\n");

        sentenceEndSet = new HashSet(5);
        sentenceEndSet.add(".");
        sentenceEndSet.add("?");
        sentenceEndSet.add("!");
        sentenceEndSet.add(";");
        sentenceEndSet.add("…");
    }


    /**
     * A full-width mark always counts. A half-width mark counts only when prev is a single space:
     * "." with prev " " gives true, while "." with prev null gives false.
     */
    private boolean isPunctuationEnd(String curr, String prev) {
        boolean result = true;
        if (punctuationSet == null) {
            initPunctuationSets();
        }
        if (punctuationSet.contains(curr) || (sentenceEndSet.contains(curr) &&
                (prev != null && (" ".equals(prev))))) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Callers stop their character scan when this returns true, that is, at a sentence end or when
     * prev is an empty string.
     */
    private boolean shouldContinueModify(String curr, String prev) {
        boolean result = true;
        if (punctuationSet == null) {
            initPunctuationSets();
        }
        if (isPunctuationEnd(curr, prev) || "".equals(prev)) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Used for paired marks. It asks the provider for 左 and 右 forms of the name. If either exists,
     * it compares their last positions in the listener's id text: when the closing form appears at
     * or after the opening one, or neither appears, the opening form is returned to start a new
     * pair; otherwise the closing form is returned to close the open one. Without any side form,
     * the given candidate is returned.
     */
    private String pickSideCandidate(String searchText, String candidate, boolean insertBefore) {
        String left = provider.getSymbol("左" + searchText, insertBefore);
        String right = provider.getSymbol("右" + searchText, insertBefore);
        String brackets;
        if (!TextUtils.isEmpty(left) || !TextUtils.isEmpty(right)) {
            int leftPosion = inputState.getSmsId().lastIndexOf(left);
            int rightPosion = inputState.getSmsId().lastIndexOf(right);
            brackets = rightPosion >= leftPosion ? left : right;
        } else {
            brackets = candidate;
        }
        return brackets;
    }

    /**
     * Returns a type code for applyModification plus the symbol to write, looking first at the
     * last character before the cursor, then scanning back, then scanning forward. The default is
     * type 2 with the symbol from the provider's non-preferred lookup.
     */
    private Pair<Integer, String> computeSymbolResult(String term, String textBefore, String textAfter,
                                                      boolean insertBeforePriority) {
        Pair<Integer, String> result = new Pair<>();
        if (textBefore != null) {
            char[] smsBeforeText = textBefore.toCharArray();
            if (smsBeforeText.length > 0) {
                String textBeModifying = String.valueOf(smsBeforeText[smsBeforeText.length - 1]);
                // The last character is a full-width sentence end. With insertBeforePriority the
                // type becomes 1 or 2 instead of 0. The symbol is cleared when it equals the
                // existing mark, so repeating the same mark changes nothing.
                if (isPunctuationEnd(textBeModifying, null)) {
                    result.setFirst(0);
                    boolean beforePrior = !sentenceEndSet.contains(textBeModifying);
                    String smartPuncuationText = provider.getSymbol(term, beforePrior);
                    smartPuncuationText = pickSideCandidate(term, smartPuncuationText, beforePrior);
                    if (insertBeforePriority) {
                        result.setFirst(beforePrior ? 1 : 2);
                    }

                    if (textBeModifying != null && textBeModifying.equals(smartPuncuationText)) {
                        smartPuncuationText = null;
                    }
                    result.setSecond(smartPuncuationText);
                    return result;

                    //双标点
                } else if(provider != null && provider.isSymbol(String.valueOf(smsBeforeText[smsBeforeText.length - 1]))){
                    // The last character is some other provider symbol. Type 3 marks two symbols
                    // in a row, so both are replaced. The symbol is set only when it differs from
                    // the one already there; in append mode a double mark becomes 1 and a single
                    // one becomes 2.
                    result.setFirst(0);
                    if(smsBeforeText.length >= 2 && provider.isSymbol(String.valueOf(smsBeforeText[smsBeforeText.length - 2]))) {
                        result.setFirst(3);
                    }
                    if (!String.valueOf(smsBeforeText[smsBeforeText.length - 1]).equals(provider.getSymbol(term, true))) {
                        String replace = pickSideCandidate(term, provider.getSymbol(term, true), true);
                        if(insertBeforePriority){
                            result.setFirst(result.getFirst() == 3 ? 1 : 2);
                        }
                        result.setSecond(replace);
                    }
                    return result;
                } else {

                    // Walks back from the cursor. The first Chinese character found makes the
                    // result type 1 with the preferred symbol.
                    for (int i = smsBeforeText.length - 1; i >= 0; --i) {
                        if (isChineseChar(smsBeforeText[i])) {
                            result.setFirst(1);
                            result.setSecond(pickSideCandidate(term, provider.getSymbol(term, true), true));
                            return result;
                        } else {
                            // For text "ok. go" the scan passes o, g and the space, then stops at
                            // "." because it is followed by a space, so Chinese text before that
                            // sentence end is not considered.
                            if (i <= smsBeforeText.length - 2 && shouldContinueModify(String
                                            .valueOf(smsBeforeText[i]),
                                    String.valueOf(smsBeforeText[i + 1]))) {
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Reached when the backward scan found no Chinese character before a stop. Scans forward
        // after the cursor with the same stop rule, and a Chinese character again gives type 1.
        if (textAfter != null) {
            char[] smsAfterText = textAfter.toCharArray();
            if (smsAfterText.length > 0) {
                for (int i = 0; i < smsAfterText.length; ++i) {
                    if (isChineseChar(smsAfterText[i])) {
                        result.setFirst(1);
                        result.setSecond(pickSideCandidate(term, provider.getSymbol(term, true), true));
                        return result;
                    } else {
                        if (i <= smsAfterText.length - 2 && shouldContinueModify(String
                                        .valueOf(smsAfterText[i]),
                                String.valueOf(smsAfterText[i + 1]))) {
                            break;
                        }
                    }
                }
            }
        }

        result.setFirst(2);
        result.setSecond(pickSideCandidate(term, provider.getSymbol(term, false), false));

        return result;

    }


    /**
     * Returns true only when non-empty text was committed, so a null or empty symbol reports
     * failure to the caller.
     */
    private boolean commitIfNotEmpty(String text, boolean appendBefore) {
        boolean needDefaultCommit = false;
        if (!TextUtils.isEmpty(text) && inputController != null) {
            inputController.commitText(text);
            needDefaultCommit = true;
        }
        return needDefaultCommit;
    }


    /**
     * 局部修改文本
     *
     * @param pinyinCmd 局部修改命令,例如:“国泰的泰”中的“泰”就是局部修改命令
     * @return 是否修改成功
     */
    private boolean modifyText(String pinyinCmd) {
        // Returns false without touching the editor when there is no provider, no title text or no
        // command.
        boolean needDefaultCommit = false;
        if (provider != null) {

            // Its length decides how much text before the cursor is removed.
            String textBeModifying = inputState.getSmsTitle();
            if (TextUtils.isEmpty(textBeModifying) || TextUtils.isEmpty(pinyinCmd)) {
                return needDefaultCommit;
            }

            // Unless the setting keeps it, the title-length text before the cursor is removed
            // first. On any failure, including a thrown one, the removed text is committed back
            // below.
            boolean textRemoved = !settings.isTextKeptOnModify();
            if (textRemoved) {
                inputController.deleteSurroundingTextAndClearBuffer(textBeModifying.length(), 0);
            }

            // A throwable here counts as failure, which sends the removed title text back through
            // the commit below.
            try {
                needDefaultCommit = replaceSurroundingText(pinyinCmd);
            } catch (Throwable th) {
            }

            if (!needDefaultCommit && textRemoved) {
                inputController.commitText(textBeModifying);
            }
        }

        return needDefaultCommit;
    }


    /**
     * Deletes the speech text before the cursor, then tries the four characters before the cursor
     * and, failing that, the four after. If neither window matches, the speech text is committed
     * back. In every case the windows read are stored as lastOriginText.
     */
    private boolean replaceSurroundingText(String pinyinCmd) {
        boolean needDefaultCommit = false;
        // For a provider result such as "guó|guò,tài" the split yields first readings guo and tai
        // and the joined string "guotai".
        Pair<String[], String> pair = splitPinyinPairs(provider.getPinyin(pinyinCmd));
        if (pair != null) {
            String targetPinyin = pair.getSecond();
            String[] targetPinyinFirst = pair.getFirst();
            if (!(TextUtils.isEmpty(targetPinyin) || targetPinyinFirst == null)) {
                InputConnection ic = inputController.getInputConnection();
                String textBeModifying = semanticDispatcher.getSpeechText();

                // Without an input connection nothing is deleted or read, and false is returned.
                if (ic != null) {
                    if (!TextUtils.isEmpty(textBeModifying)) {
                        inputController.deleteSurroundingTextAndClearBuffer(textBeModifying.length(), 0);
                    }

                    // 获取光标前4个字符
                    String textBeforeCursor = ic.getTextBeforeCursor(4, 0).toString();
                    String textAfterCursor = "";

                    String smsId = inputState.getSmsId();
                    // The first attempt passes true and the second false, so a match before the
                    // cursor wins, taken from the rightmost position.
                    needDefaultCommit = tryReplaceAtCursor(textBeforeCursor, targetPinyinFirst, smsId, targetPinyin, pinyinCmd, true);
                    if (!needDefaultCommit) {
                        textAfterCursor = ic.getTextAfterCursor(4, 0).toString();
                        needDefaultCommit = tryReplaceAtCursor(textAfterCursor, targetPinyinFirst, smsId, targetPinyin, pinyinCmd, false);
                    }
                    if (!needDefaultCommit) {
                        inputController.commitText(textBeModifying);
                    }
                    // When the backward attempt succeeds, textAfterCursor is still empty, so only
                    // the before-cursor window is stored.
                    lastOriginText = textBeforeCursor + textAfterCursor;

                }

            }
        }
        return needDefaultCommit;
    }

    /**
     * Covers the basic CJK Unified Ideographs range U+4E00 to U+9FA5, so Latin letters, digits,
     * punctuation and extension-block characters all count as non-Chinese.
     */
    private static boolean isChineseChar(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /**
     * Replaces toned vowels with plain ones and writes ü as v, so pinyin from different sources
     * compares equal.
     */
    private static String removeToneMarks(String string) {
        String t1 = "aeiouv";
        String t2 = "āáǎàēéěèīíǐìōóǒòūúǔùǖǘǚǜ";
        //每4个带声调字母对应aeiouv中的一个
        for (int i = t2.length() - 1; i >= 0; i--) {
            char toneChar = t2.charAt(i);
            // Each vowel has four tone forms, so the index divided by four picks the vowel: index
            // 5 (é) gives 1, which is e, and indices 20 to 23 give 5, which is v.
            int vowelIndex = (i - i % 4) / 4;
            char plainVowel = t1.charAt(vowelIndex);
            string = string.replace(String.valueOf(toneChar), String.valueOf(plainVowel));
        }
        string = string.replace("ü", "v");
        return string;
    }

    /**
     * Produces one comma-separated entry per character, so entry positions line up with character
     * positions. Non-Chinese characters are kept as themselves. Its third argument does not affect
     * the output.
     */
    private String toPinyinSequence(String textBeforeCursor, String pinyinCmdFirst, boolean scanFromLast) {

        String[] pinyin = new String[textBeforeCursor.length()];
        char[] smsBeforeTextChars = textBeforeCursor.toCharArray();
        StringBuffer pinyinArray = new StringBuffer();
        for (int i = 0; i < smsBeforeTextChars.length; ++i) {

            if (!isChineseChar(smsBeforeTextChars[i])) {
                pinyinArray.append(smsBeforeTextChars[i]);
                if (i < smsBeforeTextChars.length - 1) {
                    pinyinArray.append(",");
                }
                continue;
            }
            pinyin[i] = String.valueOf(smsBeforeTextChars[i]);
            String charPinyin = provider.getPinyin(pinyin[i]);
            charPinyin = removeToneMarks(charPinyin);
            // For a character with several readings, one equal to pinyinCmdFirst is preferred,
            // otherwise the first listed reading is used.
            if (charPinyin.contains("|")) {
                String[] sts = charPinyin.split("\\|");
                String currentPinyin = "";
                for (String st : sts) {
                    if (st.equals(pinyinCmdFirst)) {
                        currentPinyin = st;
                    }
                }
                if (TextUtils.isEmpty(currentPinyin)) {
                    currentPinyin = sts[0];
                }
                pinyinArray.append(currentPinyin);
                if (i < smsBeforeTextChars.length - 1) {
                    pinyinArray.append(",");
                }
            } else {
                pinyinArray.append(charPinyin);
                if (i < smsBeforeTextChars.length - 1) {
                    pinyinArray.append(",");
                }
            }
        }
        return pinyinArray.toString();
    }

    /**
     * Returns true once a replace action is sent; the handler's own return value is not used here.
     */
    private boolean tryReplaceAtCursor(String textBeforeCursor, String[] pinyinCmdFirst, String smsId, String targetPinyin, String pinyinCmd, boolean scanFromLast) {
        boolean needDefaultCommit = false;
        if (!(TextUtils.isEmpty(textBeforeCursor) || TextUtils.isEmpty(pinyinCmd))) {
            String smsTitle = inputState.getSmsContent();

            int smsTitleLength = 0;
            if (!TextUtils.isEmpty(smsTitle)) {
                smsTitleLength = smsTitle.length();
            }
            int index = 0;
            // Turns the window into an absolute offset. Before the cursor, it is the last
            // occurrence of the window in the content text. After the cursor, it is the content
            // length plus the window's position in the number text: content of length 5 with the
            // window at the start of the after-text gives 5.
            if (scanFromLast) {
                index = smsTitle.lastIndexOf(textBeforeCursor);
            } else {
                index = smsTitleLength + inputState.getSmsNumber().indexOf(textBeforeCursor);
            }

            String pinyinArray = toPinyinSequence(textBeforeCursor, targetPinyin, scanFromLast);
            Pair<Integer, String> result = matchPinyinSequence(textBeforeCursor, pinyinCmd, pinyinArray, pinyinCmdFirst, scanFromLast);
            if (result != null && result.getSecond() != null) {
                String match = result.getSecond();


                // The matched pinyin must contain the command's joined first readings, and an id
                // text must exist to serve as the action's origin.
                if (!TextUtils.isEmpty(match) && !TextUtils.isEmpty(targetPinyin) &&
                        !TextUtils.isEmpty(smsId) &&

                        match.length() >= targetPinyin.length() && match.contains(targetPinyin)) {
                    SemanticResult semanticResult = new SemanticResult();
                    semanticResult.originText = smsId;
                    // With the window at offset 10, a match at position 1 and command 泰, the
                    // action replaces the range 11 to 12 with 泰.
                    SemanticResult.SemanticItem item = new SemanticResult.SemanticItem(index + result
                            .getFirst(), result.getFirst() + index + pinyinCmd.length(), pinyinCmd, 2);
                    semanticResult.addAction(item);
                    needDefaultCommit = true;
                    semanticDispatcher.matchesSemantic(semanticResult, false);

                }
            }
        }
        return needDefaultCommit;
    }

    /**
     * Any throwable yields null, which replaceSurroundingText treats as no match.
     */
    private static Pair<String[], String> splitPinyinPairs(String pinyinArray) {
        Pair<String[], String> result = null;
        try {
            result = new Pair<>();
            pinyinArray = removeToneMarks(pinyinArray);

            String[] pinyinTermArray = pinyinArray.split(",");
            String[] pinyinFirstTermArray = new String[pinyinTermArray.length];
            StringBuffer pinyinFirstArray = new StringBuffer();
            for (int i = 0; i < pinyinTermArray.length; ++i) {
                if (pinyinTermArray[i].contains("|")) {

                    String[] pinyinTerms = pinyinTermArray[i].split("\\|");
                    pinyinFirstTermArray[i] = pinyinTerms[0];
                    pinyinFirstArray.append(pinyinTerms[0]);
                } else {
                    pinyinFirstTermArray[i] = pinyinTermArray[i];
                    pinyinFirstArray.append(pinyinTermArray[i]);
                }
            }
            result.setFirst(pinyinFirstTermArray);
            result.setSecond(pinyinFirstArray.toString());
        } catch (Throwable th) {
            result = null;
        }
        return result;
    }

    /**
     * Looks for a window position whose pinyin equals the command's first reading but whose
     * character differs, that is, a same-sounding wrong character. The first element of the result
     * is the position (0 when none is found). The second is the matched pinyin, set only on a
     * match, so a null second means no match. Any exception, such as an out-of-range substring,
     * returns null.
     */
    private static Pair<Integer, String> matchPinyinSequence(String textBeModifying, String pinyinCmd, String pinyinArrayString, String[] targetPinyingFirst, boolean scanFromBack) {

        boolean match = false;
        if (Logging.isDebugLogging()) {
            Logging.e(TAG, " textBeModifying " + textBeModifying);
            Logging.e(TAG, " zdCmd " + pinyinCmd);
            Logging.e(TAG, " pinyinArrayString " + pinyinArrayString);
            Logging.e(TAG, " targetPinyingFirst " + targetPinyingFirst[0]);
        }
        Pair<Integer, String> result = null;
        try {
            result = new Pair<>();
            int index = 0;
            pinyinArrayString = removeToneMarks(pinyinArrayString);
            String[] pinyinFirstArray = pinyinArrayString.split(",");
            String[] matchPinyin = new String[pinyinCmd.length()];
            // Going backward finds the rightmost candidate. For window "国太好" with pinyin guo, tai,
            // hao and command 泰, hao fails, then tai matches at 1 because 太 differs from 泰.
            if (scanFromBack) {
                for (int i = pinyinFirstArray.length - 1; i >= 0; --i) {
                    if (pinyinCmd.length() == 1) {
                        if (pinyinFirstArray[i].equals(targetPinyingFirst[0]) &&
                                (!textBeModifying.substring(i, i + 1).equals(pinyinCmd.substring(0, 1)))) {
                            index = i;
                            match = true;
                            matchPinyin[0] = pinyinFirstArray[i];
                            break;
                        }
                    } else if (pinyinCmd.length() >= 2) {
                        // For commands of two or more characters, only the first two positions are
                        // compared. The start must leave room for the whole command inside the
                        // window.
                        if (i <= pinyinFirstArray.length - pinyinCmd.length() && pinyinFirstArray[i].equals(targetPinyingFirst[0]) &&
                                (!textBeModifying.substring(i, i + 1).equals(pinyinCmd.substring(0, 1)))
                                && pinyinFirstArray[i + 1].equals(targetPinyingFirst[1]) &&
                                (!textBeModifying.substring(i + 1, i + 2).equals(pinyinCmd.substring(1, 2)))) {
                            index = i;
                            match = true;
                            for (int k = 0; k < matchPinyin.length; ++k) {
                                matchPinyin[matchPinyin.length - 1 - k] = pinyinFirstArray[i + k];
                            }
                            break;
                        }
                    }
                }

            } else {

                for (int i = 0; i < pinyinFirstArray.length; ++i) {
                    if (pinyinCmd.length() == 1) {
                        if (pinyinFirstArray[i].equals(targetPinyingFirst[0]) &&
                                (!textBeModifying.substring(i, i + 1).equals(pinyinCmd.substring(0, 1)))) {
                            index = i;
                            match = true;
                            matchPinyin[0] = pinyinFirstArray[i];
                            break;
                        }
                    } else if (pinyinCmd.length() >= 2) {
                        if (i <= pinyinFirstArray.length - pinyinCmd.length() && pinyinFirstArray[i].equals(targetPinyingFirst[0]) &&
                                (!textBeModifying.substring(i, i + 1).equals(pinyinCmd.substring(0, 1)))
                                && pinyinFirstArray[i + 1].equals(targetPinyingFirst[1]) &&
                                (!textBeModifying.substring(i + 1, i + 2).equals(pinyinCmd.substring(1, 2)))) {
                            index = i;
                            match = true;
                            for (int k = 0; k < matchPinyin.length; ++k) {
                                matchPinyin[k] = pinyinFirstArray[i + k];
                            }
                            break;
                        }
                    }
                }
            }

            result.setFirst(index);
            StringBuffer pinyinString = new StringBuffer();
            // The backward branch filled matchPinyin in reverse, and reading it back to front
            // restores text order. Both branches therefore join the pinyin in reading order.
            if (scanFromBack) {
                for (int i = matchPinyin.length - 1; i >= 0; --i) {
                    pinyinString.append(matchPinyin[i]);
                }
            } else {
                for (int i = 0; i < matchPinyin.length; ++i) {
                    pinyinString.append(matchPinyin[i]);
                }
            }
            String pinyinArray = pinyinString.toString();
            // Without a match the second element stays null even though a position of 0 is set.
            if (match) {
                result.setSecond(pinyinArray);
            }
        } catch (Throwable th) {
            result = null;
        }
        return result;
    }
}
