/*
 * Bundle activator that, on start, creates a SpeechDecoder from the bundle context and publishes
 * it under the SpeechDecode interface name; stop removes that service and drops the reference.
 */
package com.iflytek.inputmethod.speechengine;

import app.SpeechDecoder;

import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;

public class BundleActivatorImpl implements BundleActivator
{
    private SpeechDecode speechDecode;
    
    @Override
    public void start(BundleContext context)
    {
        speechDecode = new SpeechDecoder(context);
        context.publishService(SpeechDecode.class.getName(), speechDecode);
    }

    @Override
    public void stop(BundleContext context)
    {
        context.removeService(SpeechDecode.class.getName());
        // Cleared after removal so a later start begins with a fresh decoder.
        speechDecode = null;
    }
}
