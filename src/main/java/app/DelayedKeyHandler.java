/*
 * Turns the delayed message with what code 0, posted when the speech key goes down, into the
 * processor's speech-key handling on the given looper.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DelayedKeyHandler
  extends Handler
{
  final KeyEventProcessor processor;
  
  DelayedKeyHandler(KeyEventProcessor processor, Looper looper)
  {
    super(looper);
    this.processor = processor;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0:
      // the speech key has been held long enough
      this.processor.handleSpeechKey();
      break;
    default:
      break;
    }
  }
}
