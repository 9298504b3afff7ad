/*
 * A static holder that forwards each modifier-state query and update to one shared MetaState
 * implementation, installed through setMetaStateImpl. KeyEventProcessor's constructor installs
 * that implementation, so these calls rely on a processor having been built.
 */
package app;

import android.view.KeyEvent;

public class MetaStateManager
{
  private static MetaState metaState;
  
  public static void setMetaState(long state)
  {
    metaState.setMetaState(state);
  }
  
  public static void adjustMetaAfterKeypress(int keyCode, KeyEvent event)
  {
    metaState.adjustMetaAfterKeypress(keyCode, event);
  }
  
  public static boolean isModifierActive()
  {
    return metaState.isModifierActive();
  }
  
  public static boolean isMetaKey(int keyCode, KeyEvent event)
  {
    return metaState.isMetaKey(keyCode, event);
  }
  
  public static boolean isCapsLocked()
  {
    return metaState.isCapsLocked();
  }
  
  public static boolean isMetaActive()
  {
    return metaState.isMetaActive();
  }
  
  /**
   * Unlike the other accessors, this one reports 0 when no implementation has been installed yet.
   */
  public static long getMetaState()
  {
    if (metaState == null) {
      return 0L;
    }
    return metaState.getMetaState();
  }
  
  public static MetaState.ShiftState getShiftState()
  {
    return metaState.getShiftState();
  }
  
  public static MetaState.ModifierState getState(int modifier)
  {
    return metaState.getState(modifier);
  }
  
  public static long getStateLong(int keyCode, KeyEvent event)
  {
    return metaState.getStateLong(keyCode, event);
  }
  
  public static void setMetaStateImpl(MetaState impl)
  {
    // Replaces the shared implementation for every caller, because the field is static.
    metaState = impl;
  }
}
