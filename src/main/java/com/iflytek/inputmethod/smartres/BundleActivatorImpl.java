/*
 * Bundle activator that, on start, builds a SmartResProvider from the bundle's app context and
 * publishes it under the ISmartRes interface name; stop removes that published name.
 */
package com.iflytek.inputmethod.smartres;

import app.SmartResProvider;

import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.smart.api.interfaces.ISmartRes;

public class BundleActivatorImpl implements BundleActivator
{
    private ISmartRes mSmartRes;

    @Override
    public void start(BundleContext context)
    {
        mSmartRes = new SmartResProvider(context.getBundleAppContext(this));
        context.publishService(ISmartRes.class.getName(), mSmartRes);
    }

    @Override
    public void stop(BundleContext context)
    {
        // Only the published entry is removed; mSmartRes still references the provider afterwards.
        context.removeService(ISmartRes.class.getName());
    }
}
