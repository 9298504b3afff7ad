/*
 * Translates hardware key events and touch flings into commands for the input method.
 * handleKeyEvent is the entry point. It first gives digit, star and pound keys to
 * handleAdapterKey, which uses the adapter's per-key items to choose click or long-press actions.
 * Other keys then update modifier state through MetaStateManager and are dispatched by key code to
 * function, meta, text or candidate commands. The send helpers build each command in the shared
 * static ImeCommand and pass it to the CommandSender. Collaborators are injected through the
 * setters and must be set before events arrive, and the speech key relies on a delayed message to
 * DelayedKeyHandler.
 */
package app;

import android.content.Context;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.iflytek.common.util.system.ImeUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.mode.SubMode;
import com.iflytek.inputmethod.service.data.interfaces.IAdapter;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KeyEventProcessor
{
  /**
   * Shared by all instances and reused by every send helper, so its contents are overwritten by
   * the next send.
   */
  public static ImeCommand command = new ImeCommand();
  public HardKeyConfig hardKeyConfig;
  public EditorConnection editorConnection;
  public SmartDecode smartDecode;
  public InputState inputState;
  public CommandSender commandSender;
  public CandidateManager candidateManager;
  public IAdapter adapter;
  public SpeechController speechController;
  /**
   * Holds 0 after a rightward horizontal fling and 2 after a leftward one, and is passed as the
   * argument of the fling command to the candidate manager.
   */
  public int swipeDirection;
  /**
   * Set when a held digit key ran its long-press action, so the following key-up is consumed
   * instead of also running the click action.
   */
  public boolean longPressHandled;
  /**
   * Key whose long-press action already ran during this hold, so further auto-repeat key-downs
   * don't run it again; reset to -9999 on key-up.
   */
  public int lastLongPressKey;
  // key codes currently held down, used to detect repeats (long presses)
  public ArrayList<Integer> pressedKeys;
  /**
   * Time the speech key went down, or 0 while it isn't held; a non-zero value stops auto-repeat
   * from re-arming the 500 ms timer.
   */
  public long speechKeyDownTime = 0L;
  /**
   * Bound to the main looper, so the delayed speech-key message is handled on the main thread.
   */
  public Handler handler = new DelayedKeyHandler(this, Looper.getMainLooper());
  public Context context;
  
  public KeyEventProcessor(Context context)
  {
    this.context = context;
    // Installs the modifier-state implementation into the static MetaStateManager, which the key
    // handling below queries.
    MetaStateManager.setMetaStateImpl(new MetaStateImpl());
  }
  
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    int result = 0;
    if (isEditorActive() && this.inputState.isHardKeyboard())
    {
      // Only mostly horizontal flings reach the candidate manager. Example: x going from 100 to 40
      // with y changing by 10 gives 60 > 10, and since 40 is not greater than 100 the direction is
      // 2. A mostly vertical fling is just reported as consumed.
      if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY()))
      {
        if (!(e2.getX() > e1.getX())) {
          result = 2;
        }
        this.swipeDirection = result;
        // Handwriting mode uses command 3020 and the other modes use 3008, both with the stored
        // direction.
        if (isHandwriting()) {
          result = this.candidateManager.processCommand(3020, this.swipeDirection) ? 1 : 0;
        } else {
          result = this.candidateManager.processCommand(3008, this.swipeDirection) ? 1 : 0;
        }
      }
      else
      {
        result = 1;
      }
    }
    // With an inactive editor or a soft keyboard, result stays 0 and the fling is not consumed.
    return result != 0;
  }
  
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    // Scroll and down gestures are claimed only while the input view is visible.
    return this.editorConnection.isInputViewShown();
  }
  
  public boolean onDown(MotionEvent event)
  {
    return this.editorConnection.isInputViewShown();
  }
  
  public void updateHardKeyboardState(InputMethodService service, KeyEventProcessor processor, AdapterProvider provider)
  {
    // Acts when the adapter reports an active hardware keyboard but either the device has none, or
    // it has one and the adapter's next show type is 0.
    if (((!PhoneInfoUtils.hasHardKeyboard(service)) && (processor.isHardKeyboardActive())) || ((PhoneInfoUtils.hasHardKeyboard(service)) && (provider.getAdapter().getNextHkShowType() == 0) && (processor.isHardKeyboardActive())))
    {
      provider.getAdapter().setAdapterKeyboardType(0);
      // This command comes from the obtain pool rather than the shared static one, and is recycled
      // once sent.
      ImeCommand hideCommand = ImeCommand.obtain(15, -1, 0, null);
      this.commandSender.send(hideCommand);
      hideCommand.recycle();
    }
  }
  
  public boolean updateStatusIcon(ImeStatus status, InputMethodService service, boolean iconShown)
  {
    // The language, case and layout modes choose the icon. English needs layout 2 or 3, and case
    // modes 2, 1 or any other value pick the upper-lock, upper or lower variant.
    int language = status.getMode(4L);
    int caseMode = status.getMode(128L);
    int layout = status.getMode(256L);
    if ((status.isHardKeyboard()) && (!isBlackBerryDevice()))
    {
      int iconId;
      if (language == 0) {
        iconId = ResourceIds.StatusIcon.ime_pinyin;
      } else if (language == 1)
      {
        if (layout == 2)
        {
          if (caseMode == 2) {
            iconId = ResourceIds.StatusIcon.ime_en_upper_lock_dict;
          } else if (caseMode == 1) {
            iconId = ResourceIds.StatusIcon.ime_en_upper_dict;
          } else {
            iconId = ResourceIds.StatusIcon.ime_en_lower_dict;
          }
        }
        else if (layout == 3)
        {
          if (caseMode == 2) {
            iconId = ResourceIds.StatusIcon.ime_en_upper_lock_abc;
          } else if (caseMode == 1) {
            iconId = ResourceIds.StatusIcon.ime_en_upper_abc;
          } else {
            iconId = ResourceIds.StatusIcon.ime_en_lower_abc;
          }
        }
        else
        {
          iconId = 0;
        }
      } else if (language == 4) {
        iconId = ResourceIds.StatusIcon.digit_123;
      } else if (language == 2) {
        iconId = ResourceIds.StatusIcon.ime_bihua;
      } else {
        iconId = 0;
      }
      // An icon is shown only for a valid editor, and with an invalid editor a shown icon is
      // hidden; when no icon matches, the shown state is left as it was.
      if (iconId != 0)
      {
        if (ImeUtils.isEditorInfoValid(this.editorConnection.getEditorInfo()))
        {
          service.showStatusIcon(iconId);
          iconShown = true;
        }
        else if (iconShown)
        {
          service.hideStatusIcon();
          iconShown = false;
        }
      }
    }
    else if (iconShown)
    {
      service.hideStatusIcon();
      iconShown = false;
    }
    // Returns whether an icon is shown after this call, so the caller can keep track of it.
    return iconShown;
  }
  
  /**
   * Handles keys 0-9, '*' and '#' through the adapter's key mapping.
   * Returns 0 when consumed, 1 when not handled.
   */
  public int handleAdapterKey(KeyEvent event)
  {
    int result = 1;
    int keyCode = event.getKeyCode();
    int action = event.getAction();
    // KEYCODE_0 (7) through KEYCODE_POUND (18) qualify, except on the hardware keyboard when mode
    // 16 equals 1.
    if ((keyCode >= 7) && (keyCode <= 18) && ((!this.inputState.isHardKeyboard()) || (this.inputState.getMode(16L) != 1)))
    {
      AdapterData adapterData = this.adapter.getAdapterData();
      if (adapterData != null)
      {
        if (action == 0)
        {
          // A key-down on these keys first switches away from the soft keyboard if it is active.
          switchToHardKeyboard(keyCode);
          AdapterItem item = findAdapterItem(adapterData, keyCode);
          if (item != null)
          {
            // A key-down while the key is still held is an auto-repeat, so the long-press action
            // runs instead of waiting for key-up.
            if (markKeyPressed(keyCode))
            {
              KeyAction longPressAction = item.getLongPressAction();
              if (longPressAction == null) {
                return result;
              }
              this.longPressHandled = true;
              // A fixed result code on the action is returned as it is, without running the
              // action.
              if (longPressAction.getResultCode() != null) {
                return longPressAction.getResultCode();
              }
              // The long-press action runs once per hold even though auto-repeat keeps sending
              // key-downs.
              if (this.lastLongPressKey == keyCode) {
                return 0;
              }
              this.lastLongPressKey = keyCode;
              handleKeyAction(longPressAction);
            }
            else if (item.getClickAction() == null)
            {
              return result;
            }
            // A first key-down with a click action is consumed now, and the click itself runs on
            // key-up. Example: holding '5' consumes the first down, runs the long press on the
            // second, and swallows the up.
            result = 0;
          }
        }
        else
        {
          // Key-up ends the hold, so the key and the long-press guard are forgotten.
          releaseKey(keyCode);
          this.lastLongPressKey = -9999;
          // After a long press, the key-up is swallowed so the click action doesn't also run.
          if (this.longPressHandled)
          {
            this.longPressHandled = false;
            result = 0;
          }
          else
          {
            AdapterItem item = findAdapterItem(adapterData, keyCode);
            if (item != null)
            {
              KeyAction clickAction = item.getClickAction();
              if (clickAction != null) {
                // A fixed result code wins over running the action; otherwise handleKeyAction's 0
                // or 1 is returned.
                result = clickAction.getResultCode() != null ? clickAction.getResultCode().intValue() : handleKeyAction(clickAction);
              }
            }
          }
        }
      }
    }
    return result;
  }
  
  public int handleKeyAction(KeyAction action)
  {
    int keyCode = action.getKeyCode();
    int result;
    // sendMetaKey is called only for meta keys, and a meta key it rejects falls through to the
    // normal handling.
    if ((MetaKeyCodes.isMetaKey(keyCode)) && (sendMetaKey(keyCode)))
    {
      result = 0;
    }
    else
    {
      int inputMode = this.inputState.getMode(8L);
      // The key selects a candidate only while candidates are showing and either digit selection
      // applies or mode 8 equals 4. Otherwise the action's text, an apostrophe for -1070, its
      // candidate list, or its raw key code is sent, in that order.
      if (((!canSelectCandidateByDigit()) && (inputMode != 4)) || (!this.candidateManager.isCandidateShowing()))
      {
        if (action.getText() != null)
        {
          sendText(action.getText());
          result = 0;
        }
        else if (keyCode == -1070)
        {
          // 39 is the character code of the apostrophe.
          sendKeyCode(39);
          result = 0;
        }
        else
        {
          String[] candidates = action.getCandidates();
          if ((candidates != null) && (candidates.length > 0))
          {
            sendCandidates(candidates);
            result = 0;
          }
          else
          {
            result = sendKeyCode(keyCode) ? 0 : 1;
          }
        }
      }
      else
      {
        // digits select a candidate: '1'..'9' -> 0..8, '0' -> 9
        if (keyCode == 48) {
          keyCode = 9;
        } else {
          // Example: '3' (51) becomes 51 - 49 = 2.
          keyCode -= 49;
        }
        this.candidateManager.selectCandidate(keyCode);
        result = 0;
      }
    }
    return result;
  }
  
  public boolean canSelectCandidateByDigit()
  {
    // Digit selection applies unless the adapter is in keyboard type 1, in which case it needs the
    // hardware keyboard with hardware type 1.
    return (this.adapter.getAdapterKeyboardType() != 1) || ((this.inputState.isHardKeyboard()) && (this.inputState.getHardKeyboardType() == 1));
  }
  
  public void releaseKey(int keyCode)
  {
    if ((this.pressedKeys != null) && (!this.pressedKeys.isEmpty()) && (this.pressedKeys.contains(keyCode))) {
      // Integer.valueOf makes this remove by value, because remove(int) would treat the key code
      // as an index; a null list or an absent key is ignored.
      this.pressedKeys.remove(Integer.valueOf(keyCode));
    }
  }
  
  public AdapterItem findAdapterItem(AdapterData adapterData, int keyCode)
  {
    // Returns the first item in the key's group whose condition or alternative condition matches
    // the input state, so list order sets priority. Returns null when there is no group, no item
    // list or no match.
    AdapterItemGroup group = adapterData.keyGroups.get(keyCode);
    AdapterItem item;
    if (group == null)
    {
      item = null;
    }
    else
    {
      List<AdapterItem> items = group.getItems();
      if (items != null)
      {
        for (int i = 0; i < items.size(); i++)
        {
          item = items.get(i);
          if ((KeyMatcher.matches(this.inputState, item.getCondition())) || (KeyMatcher.matches(this.inputState, item.getAltCondition()))) {
            return item;
          }
        }
        return null;
      }
      item = null;
    }
    return item;
  }
  
  /**
   * Records the key as pressed; returns true if it was already held down.
   */
  public boolean markKeyPressed(int keyCode)
  {
    if ((this.pressedKeys != null) && (!this.pressedKeys.isEmpty()))
    {
      Iterator<Integer> iterator = this.pressedKeys.iterator();
      // Walks the list, and reaching the end without a match appends the key and reports a first
      // press.
      do
      {
        if (!iterator.hasNext())
        {
          this.pressedKeys.add(Integer.valueOf(keyCode));
          return false;
        }
      } while (keyCode != iterator.next().intValue());
      return true;
    }
    // The list is created lazily, and a null or empty list also means a first press.
    this.pressedKeys = new ArrayList<>();
    this.pressedKeys.add(Integer.valueOf(keyCode));
    return false;
  }
  
  public void switchToHardKeyboard(int keyCode)
  {
    // Runs only for digit, star or pound while the soft keyboard is active. The data is 1 when the
    // configuration reports a QWERTY hardware keyboard (keyboard == 2) and 0 otherwise, and the
    // adapter's next show type is then reset to 0.
    if ((keyCode >= 7) && (keyCode <= 18) && (!this.inputState.isHardKeyboard()))
    {
      Configuration configuration = this.context.getResources().getConfiguration();
      sendCommand(15, -1, 1,
          Integer.valueOf((PhoneInfoUtils.hasHardKeyboard(configuration)) && (configuration.keyboard == 2) ? 1 : 0));
      this.adapter.setNextHkShowType(0);
    }
  }
  
  public static boolean isBlackBerryDevice()
  {
    // Matches a small set of devices by model-name prefix.
    return (Build.MODEL.startsWith("BBB100-")) || (Build.MODEL.startsWith("BBF100-"));
  }
  
  public boolean isEditorActive()
  {
    // The editor must be valid. It must also have a shown input view, requested input, null editor
    // info, or a field that is not of the phone class (3), has a non-zero input type and has an id
    // other than -1.
    return ((this.editorConnection.isInputViewShown()) || (this.editorConnection.getInputMethodService().isShowInputRequested()) || (this.editorConnection.getEditorInfo() == null)
        || (((this.editorConnection.getEditorInfo().inputType & 0xF) != 3) && (this.editorConnection.getEditorInfo().inputType != 0)
        && (this.editorConnection.getEditorInfo().fieldId != -1))) && (ImeUtils.isEditorInfoValid(this.editorConnection.getEditorInfo()));
  }
  
  public boolean handleKeyEvent(KeyEvent event)
  {
    int handled = 0;
    if (isEditorActive())
    {
      int action = event.getAction();
      int keyCode = event.getKeyCode();
      // On the matched models, Alt plus the 0 key on key-down sends command 15 but is not
      // consumed. A 0-key key-up without Alt starts speech (command 14, -1064) when neither
      // candidates nor speech are showing, and every other event for this key is consumed.
      if ((isBlackBerryDevice()) && (keyCode == 7))
      {
        if ((action == 0) && (event.isAltPressed()))
        {
          sendCommand(15, -1, 1, Integer.valueOf(1));
        }
        else
        {
          if ((action == 1) && (!event.isAltPressed()))
          {
            CandidateState candidateState = this.candidateManager.getCandidateState();
            if ((!((candidateState != null) && (candidateState.isShowing()))) && (!isSpeechMode()))
            {
              sendCommand(14, -1064, 0, null);
              this.editorConnection.clearCandidate();
              return true;
            }
          }
          handled = 1;
        }
      }
      else
      {
        // On a 26-key hardware keyboard, a digit or letter (KEYCODE_0..9 or A..Z) typed while the
        // soft keyboard is active or the view is hidden sends command 15 before any other
        // handling.
        if (((!this.inputState.isHardKeyboard()) || (!this.editorConnection.isInputViewShown())) && (PhoneInfoUtils.has26HardKeyboard(this.context))
            && (((keyCode >= 7) && (keyCode <= 16)) || ((keyCode >= 29) && (keyCode <= 54))))
        {
          sendCommand(15, -1, 1, Integer.valueOf(1));
        }
        keyHandling:
        switch (handleAdapterKey(event))
        {
        case 0:
          handled = 1;
          break;
        case 2:
          break;
        default:
          // Modifier keys update the shared meta state first, and Caps Lock and Shift also change
          // the input language or case.
          if (MetaStateManager.isMetaKey(keyCode, event))
          {
            MetaStateManager.getStateLong(keyCode, event);
            // Clears released Shift and Alt bits from the editor so they don't stick to the next
            // key.
            clearReleasedMetaState();
            if ((keyCode != 59) && (keyCode != 60))
            {
              // Caps Lock (115) in English sends -1016 or -1018 depending on caps state and case
              // mode. In pinyin with caps off, it sends -1054 then -1017 and sets
              // capslock_py_to_en_upper, which a later Caps Lock in English with method type 1 and
              // case 2 clears while sending -1056.
              if (keyCode == 115)
              {
                if ((isEnglishMode()) && (action == 0))
                {
                  int methodType = this.inputState.getMethodType();
                  int caseMode = this.inputState.getMode(128L);
                  if ((methodType == 1) && (keyCode == 115) && (caseMode == 2) && (event.isCapsLockOn())
                      && (RunConfig.getBoolean("capslock_py_to_en_upper", false)))
                  {
                    RunConfig.setBoolean("capslock_py_to_en_upper", false);
                    sendFunctionKey(-1056);
                  }
                  else if (keyCode == 115)
                  {
                    if (event.isCapsLockOn())
                    {
                      if ((caseMode == 2) || (caseMode == 1)) {
                        sendFunctionKey(-1016);
                      }
                    }
                    else if (caseMode == 0)
                    {
                      sendFunctionKey(-1018);
                    }
                  }
                }
                else if ((action == 0) && (isPinyinMode()) && (!event.isCapsLockOn()))
                {
                  sendFunctionKey(-1054);
                  sendFunctionKey(-1017);
                  RunConfig.setBoolean("capslock_py_to_en_upper", true);
                }
              }
            }
            else if ((isEnglishMode()) && (action == 0) && (event.getRepeatCount() == 0))
            {
              if (!event.isCapsLockOn()) {
                sendFunctionKey(-1056);
              }
            }
            else if ((action == 0) && (isPinyinMode()) && (event.getRepeatCount() == 0))
            {
              String inputSpell = this.smartDecode.getSmartDecodeResult().getInputSpell();
              this.editorConnection.commitText(inputSpell);
              sendFunctionKey(-1054);
            }
          }
          if (action == 0)
          {
            int motoKeyHandled;
            // On one phone model, page-down (93) toggles caps lock, turning it off if locked and
            // otherwise advancing the meta state; motoKeyHandled feeds the Shift+Space case below.
            if ((PhoneInfoUtils.isMotoA953()) && (keyCode == 93))
            {
              if (MetaStateManager.isCapsLocked())
              {
                // The OFF ordinal is written as the whole meta state.
                MetaStateManager.setMetaState((long) MetaState.ModifierState.OFF.ordinal());
                motoKeyHandled = 0;
              }
              else
              {
                MetaStateManager.getStateLong(keyCode, event);
                MetaStateManager.adjustMetaAfterKeypress(keyCode, event);
                motoKeyHandled = 1;
              }
            }
            else
            {
              motoKeyHandled = 0;
            }
            boolean inputViewShown = this.editorConnection.isInputViewShown();
            // Key codes are the platform KeyEvent constants: 4 back, 5 call, 19 to 22 D-pad
            // arrows, 23 D-pad center, 57 and 58 Alt, 59 and 60 Shift, 62 space, 63 symbol, 66
            // enter, 67 delete, 130 media record.
            switch (keyCode)
            {
            case 4:
              // Navigation and editing keys are consumed only while the input view is shown, so
              // the system handles them otherwise.
              if (inputViewShown) {
                handled = sendFunctionKey(-1072) ? 1 : 0;
              }
              break;
            case 5:
              // The call key sends -1066 but is not consumed.
              sendFunctionKey(-1066);
              break;
            case 19:
              if (inputViewShown) {
                handled = sendFunctionKey(-1004) ? 1 : 0;
              }
              break;
            case 20:
              if (inputViewShown) {
                handled = sendFunctionKey(-1005) ? 1 : 0;
              }
              break;
            case 21:
              if (inputViewShown) {
                handled = sendFunctionKey(-1002) ? 1 : 0;
              }
              break;
            case 22:
              if (inputViewShown) {
                handled = sendFunctionKey(-1003) ? 1 : 0;
              }
              break;
            case 23:
              if (inputViewShown) {
                handled = sendFunctionKey(-1078) ? 1 : 0;
              }
              break;
            case 29:
            case 31:
            case 50:
            case 52:
              // A, C, V, X: left to the system while Ctrl is held
              if (((!MetaStateManager.isModifierActive()) && ((event.getMetaState() & 0x1000) == 0)) || (!this.hardKeyConfig.isEnabled())) {
                // 0x1000 is META_CTRL_ON, and when the hardware-key config is disabled these
                // letters are processed even with Ctrl held.
                handled = handleKeyCode(keyCode, event, inputViewShown) ? 1 : 0;
              }
              break;
            case 57:
            case 58:
              if (event.isShiftPressed())
              {
                if (!this.inputState.isHardKeyboard()) {
                  handled = 1;
                }
                // handled doubles as the argument: 1 when the soft keyboard is active and 0
                // otherwise.
                sendCommand(15, -1, handled, Integer.valueOf(1));
                handled = 1;
              }
              break;
            case 59:
            case 60:
              if (event.isAltPressed())
              {
                if (!this.inputState.isHardKeyboard()) {
                  handled = 1;
                }
                sendCommand(15, -1, handled, Integer.valueOf(1));
                handled = 1;
              }
              break;
            case 62:
              // Alt+Space stops early when the view is hidden and the hardware keyboard shows no
              // candidates. Otherwise it sends -1016 if Shift is UPPER, then meta -1200 while the
              // view is shown.
              if (event.isAltPressed())
              {
                if ((!inputViewShown) && (isHardKeyboardActive()) && (!this.editorConnection.showCandidatesForHardkeyboard())) {
                  break;
                }
                if (MetaStateManager.getShiftState() == MetaState.ShiftState.UPPER) {
                  sendFunctionKey(-1016);
                }
                if (inputViewShown) {
                  handled = sendMetaKey(-1200) ? 1 : 0;
                }
                break;
              }
              if (event.isShiftPressed())
              {
                // Shift+Space sends meta -2005 on the matched models and otherwise reuses
                // motoKeyHandled, while a plain space sends -1071.
                if (isBlackBerryDevice())
                {
                  handled = sendMetaKey(-2005) ? 1 : 0;
                  break;
                }
                handled = motoKeyHandled;
                break;
              }
              handled = sendFunctionKey(-1071) ? 1 : 0;
              break;
            case 63:
              // The condition holds whenever the view is hidden, so the symbol key sends -1200
              // only while the view is shown.
              if (((!inputViewShown) && (isHardKeyboardActive()) && (!this.editorConnection.showCandidatesForHardkeyboard())) || (!inputViewShown)) {
                break;
              }
              handled = sendMetaKey(-1200) ? 1 : 0;
              break;
            case 66:
              if (inputViewShown) {
                handled = sendFunctionKey(-1001) ? 1 : 0;
              }
              break;
            case 67:
              // Delete goes to the engine as -2006 when system delete is disabled, or in
              // handwriting mode on an active hardware keyboard.
              if ((inputViewShown) && ((!this.hardKeyConfig.isSystemDeleteEnabled()) || ((isHardKeyboardActive()) && (isHandwriting())))) {
                handled = sendMetaKey(-2006) ? 1 : 0;
              }
              break;
            case 130:
              {
                CandidateState candidateState = this.candidateManager.getCandidateState();
                // Key-down of the media-record key sends command 15 with data 8 when neither
                // candidates nor speech are showing.
                if ((!((candidateState != null) && (candidateState.isShowing()))) && (!isSpeechMode())) {
                  sendCommand(15, -1, 1, Integer.valueOf(8));
                }
                // a press held for 500 ms is handled by the delayed message
                if (this.speechKeyDownTime == 0L)
                {
                  // Removing any pending message first leaves at most one queued.
                  this.handler.removeMessages(0);
                  this.handler.sendMessageDelayed(this.handler.obtainMessage(0), 500L);
                  this.speechKeyDownTime = System.currentTimeMillis();
                }
                handled = 1;
                // break keyHandling leaves the outer switch, skipping the meta adjustment at the
                // end.
                break keyHandling;
              }
            default:
              handled = handleKeyCode(keyCode, event, inputViewShown) ? 1 : 0;
              break;
            }
          }
          else if ((action == 1) && (keyCode == 130))
          {
            // Example: a release after 300 ms cancels the message and calls handleSpeechKey
            // directly, while a release after 800 ms sends command 14 with -1065.
            this.handler.removeMessages(0);
            long elapsed = System.currentTimeMillis() - this.speechKeyDownTime;
            // Resetting to 0 lets the next press arm the timer again.
            this.speechKeyDownTime = 0L;
            if (elapsed < 500L) {
              handleSpeechKey();
            } else {
              sendCommand(14, -1065, 0, null);
            }
          }
          // Non-modifier keys advance the meta state after the press, and a consumed key also
          // clears released Shift and Alt bits from the editor.
          if (!KeyEvent.isModifierKey(keyCode))
          {
            MetaStateManager.adjustMetaAfterKeypress(keyCode, event);
            if (handled != 0) {
              clearReleasedMetaState();
            }
          }
          break;
        }
      }
    }
    return handled != 0;
  }
  
  /**
   * Shared by the tap path and the delayed long-press message. It starts speech (-1064) and clears
   * candidates when neither candidates nor speech are showing; in speech mode it sends -1111 for
   * session status other than 0 and 1, and -1065 otherwise.
   */
  public void handleSpeechKey()
  {
    CandidateState candidateState = this.candidateManager.getCandidateState();
    if ((!((candidateState != null) && (candidateState.isShowing()))) && (!isSpeechMode()))
    {
      sendCommand(14, -1064, 0, null);
      this.editorConnection.clearCandidate();
    }
    else if ((isSpeechMode()) && (this.speechController != null) && (this.speechController.getSpeechSession() != null))
    {
      int speechStatus = this.speechController.getSpeechSession().getSpeechStatus();
      if ((speechStatus != 0) && (speechStatus != 1)) {
        sendCommand(14, -1111, 0, null);
      } else {
        sendCommand(14, -1065, 0, null);
      }
    }
  }
  
  public boolean handleKeyCode(int keyCode, KeyEvent event, boolean inputViewShown)
  {
    // The model-specific key is tried first, and non-printing keys are left unconsumed.
    if (handleMotoKey(keyCode, event)) {
      return true;
    }
    if (!event.isPrintingKey()) {
      return false;
    }
    return handlePrintingKey(event, inputViewShown);
  }
  
  public boolean handlePrintingKey(KeyEvent event, boolean inputViewShown)
  {
    boolean handled = false;
    int unicodeChar = event.getUnicodeChar(event.getMetaState());
    // control characters are ignored
    if ((unicodeChar < 0) || (unicodeChar > 31))
    {
      int inputMode = this.inputState.getMode(8L);
      int language = this.inputState.getMode(4L);
      int layout = this.inputState.getMode(256L);
      // Letters leave handwriting mode, and leave speech mode only after a speech error; otherwise
      // the letter is swallowed in speech mode.
      if (Character.isLetter(unicodeChar))
      {
        if (inputMode == 4)
        {
          this.inputState.resetMode();
        }
        else if (isSpeechMode())
        {
          if (!SubMode.isSpeechError(this.inputState.getMode(4096L))) {
            return true;
          }
          this.inputState.resetMode();
        }
        else if ((language == 1) && (layout == 3) && (inputMode == 0))
        {
          // In English layout 3 with input mode 0, letters are typed directly, lower case for case
          // mode 0 and upper case for any other value.
          sendText(String.valueOf((char) (this.inputState.getMode(128L) == 0 ? Character.toLowerCase(unicodeChar)
              : Character.toUpperCase(unicodeChar))));
          return true;
        }
      }
      else if (Character.isDigit(unicodeChar))
      {
        // Digits only select candidates: '1' picks index 0 and '0' picks 9, and without visible
        // candidates the digit is not consumed.
        if ((this.editorConnection.isInputViewShown()) && (this.candidateManager.isCandidateShowing()))
        {
          int index = unicodeChar == 48 ? 9 : unicodeChar - 49;
          this.candidateManager.selectCandidate(index);
          handled = true;
        }
        return handled;
      }
      handled = handleCharacter(event, unicodeChar, inputViewShown);
    }
    return handled;
  }
  
  public boolean handleCharacter(KeyEvent event, int unicodeChar, boolean inputViewShown)
  {
    boolean handled = false;
    int inputMode = this.inputState.getMode(8L);
    int language = this.inputState.getMode(4L);
    int layout = this.inputState.getMode(256L);
    int keyboardMode = this.inputState.getMode(16L);
    // The else branch covers pinyin, or English layout 2 with keyboard mode 1, both in input mode
    // 0, which feed letters to the decoder as key codes.
    if ((((language != 0) && ((language != 1) || (layout != 2) || (keyboardMode != 1))) || (inputMode != 0)))
    {
      // A character code of 0 means the event carries a string, which is sent as text.
      if (unicodeChar == 0)
      {
        sendText(event.getCharacters());
        return true;
      }
    }
    else
    {
      // Shift in pinyin types an upper-case letter directly and drops the pending candidates.
      if ((language == 0) && (inputMode == 0) && (event.isShiftPressed()))
      {
        this.editorConnection.clearCandidate();
        sendText(String.valueOf((char) Character.toUpperCase(unicodeChar)));
        return true;
      }
      if (Character.isLetter(unicodeChar))
      {
        // Letters reach the decoder only while the input view or the hardware-keyboard candidates
        // are shown.
        if ((!inputViewShown) && ((!isHardKeyboardActive()) || (!this.editorConnection.showCandidatesForHardkeyboard()))) {
          return handled;
        }
        return sendKeyCode(unicodeChar);
      }
      // In pinyin, an apostrophe goes to the decoder as a key code when the hardware-key config is
      // disabled.
      if ((unicodeChar == 39) && (language == 0) && (!this.hardKeyConfig.isEnabled())) {
        return sendKeyCode(unicodeChar);
      }
    }
    if (this.editorConnection.isInputViewShown())
    {
      // Languages 0, 2 and 3 pass punctuation through PunctuationConverter, and others type the
      // character as it is; nothing is typed while the view is hidden.
      sendText((language != 0) && (language != 2) && (language != 3) ? String.valueOf((char) unicodeChar) : PunctuationConverter.convert(unicodeChar));
      handled = true;
    }
    return handled;
  }
  
  public boolean sendFunctionKey(int keyCode)
  {
    // Resetting first stops text, data or candidates from a previous send carrying over. The send
    // helpers differ only in type: 3 here, 15 for meta, 2 for key code, 0 for text and 16 for
    // candidates.
    command.reset();
    command.setType(3);
    command.setKeyCode(keyCode);
    return this.commandSender.send(command);
  }
  
  public boolean sendMetaKey(int keyCode)
  {
    command.reset();
    command.setType(15);
    command.setKeyCode(keyCode);
    return this.commandSender.send(command);
  }
  
  public boolean sendKeyCode(int keyCode)
  {
    command.reset();
    command.setType(2);
    command.setKeyCode(keyCode);
    return this.commandSender.send(command);
  }
  
  public boolean sendText(String text)
  {
    command.reset();
    command.setType(0);
    command.setText(text);
    return this.commandSender.send(command);
  }
  
  public boolean sendCandidates(String[] candidates)
  {
    command.reset();
    command.setType(16);
    command.setCandidates(candidates);
    return this.commandSender.send(command);
  }
  
  public boolean sendCommand(int type, int keyCode, int arg, Object data)
  {
    // The general form, used here for commands 14 and 15, where arg and data depend on the type.
    command.reset();
    command.setType(type);
    command.setKeyCode(keyCode);
    command.setArg(arg);
    command.setData(data);
    return this.commandSender.send(command);
  }
  
  public void clearReleasedMetaState()
  {
    int metaMask = 0;
    if (MetaStateManager.getState(1) == MetaState.ModifierState.OFF) {
      // 193 is META_SHIFT_ON with its left and right bits (1 | 0x40 | 0x80), and 0x32 is
      // META_ALT_ON with its left and right bits (0x2 | 0x10 | 0x20); modifier 1 pairs with the
      // Shift bits and modifier 2 with the Alt bits.
      metaMask = 193;
    }
    if (MetaStateManager.getState(2) == MetaState.ModifierState.OFF) {
      metaMask |= 0x32;
    }
    if (metaMask != 0) {
      this.editorConnection.clearMetaState(metaMask);
    }
  }
  
  public boolean isEnglishMode()
  {
    int language = this.inputState.getMode(4L);
    return (this.inputState.getMode(8L) == 0) && (language == 1);
  }
  
  public boolean isPinyinMode()
  {
    int language = this.inputState.getMode(4L);
    int inputMode = this.inputState.getMode(8L);
    return (language == 0) && (inputMode == 0);
  }
  
  public boolean isSpeechMode()
  {
    // Speech mode is input mode 11 when the speech keyboard setting is on, and input mode 2
    // otherwise.
    boolean speech = true;
    int inputMode = this.inputState.getMode(8L);
    if (Settings.isSpeechKeyboardMode())
    {
      if (inputMode != 11) {
        speech = false;
      }
    }
    else if (inputMode != 2)
    {
      speech = false;
    }
    return speech;
  }
  
  public boolean isHandwriting()
  {
    return this.inputState.getMode(8L) == 4;
  }
  
  public boolean handleMotoKey(int keyCode, KeyEvent event)
  {
    boolean handled;
    if ((keyCode == 1000) && (PhoneInfoUtils.isMotoXT316()))
    {
      if (event.isAltPressed()) {
        sendFunctionKey(-1100);
      } else {
        sendFunctionKey(-1053);
      }
      handled = true;
    }
    else
    {
      handled = false;
    }
    return handled;
  }
  
  public void setSpeechController(SpeechController speechController)
  {
    this.speechController = speechController;
    // Also takes the adapter from the controller, replacing any earlier one.
    this.adapter = speechController.getAdapter();
  }
  
  public void setCommandSender(CommandSender commandSender)
  {
    this.commandSender = commandSender;
  }
  
  public void setCandidateManager(CandidateManager candidateManager)
  {
    this.candidateManager = candidateManager;
  }
  
  public void setInputMethodSession(EditorConnection editorConnection)
  {
    this.editorConnection = editorConnection;
  }
  
  public void setSmartDecode(SmartDecode smartDecode)
  {
    this.smartDecode = smartDecode;
  }
  
  public void setInputState(InputState inputState)
  {
    this.inputState = inputState;
  }
  
  public void setHardKeyConfig(HardKeyConfig hardKeyConfig)
  {
    this.hardKeyConfig = hardKeyConfig;
  }
  
  public boolean isHardKeyboardActive()
  {
    // Adapter keyboard type 1 forces true, 0 forces false, and any other value defers to the
    // device's reported hardware keyboard.
    if (this.adapter.getAdapterKeyboardType() == 1) {
      return true;
    }
    if (this.adapter.getAdapterKeyboardType() == 0) {
      return false;
    }
    return hasHardKeyboard();
  }
  
  public boolean hasHardKeyboard()
  {
    return PhoneInfoUtils.hasHardKeyboard(this.context);
  }
}
