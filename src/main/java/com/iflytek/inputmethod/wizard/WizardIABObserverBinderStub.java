/*
 * Receives AB-test data-change callbacks for the wizard. On each change it stops observing and
 * saves the test value through UserRemainAdFactor. It holds the activity through a weak reference,
 * so a destroyed activity is skipped.
 */
package com.iflytek.inputmethod.wizard;

import com.iflytek.inputmethod.blc.constants.UserRemainAdFactor;
import com.iflytek.inputmethod.blc.constants.UserRemainFactor;
import com.iflytek.inputmethod.depend.assistapp.IABObserverBinder;
import com.iflytek.inputmethod.depend.datacollect.abtest.IABTest;

import java.lang.ref.WeakReference;

class WizardIABObserverBinderStub extends IABObserverBinder.Stub {

    private WeakReference<WizardActivity> mRef;
    private IABTest mAbTest;

    WizardIABObserverBinderStub(WizardActivity act, IABTest abTest){
        mRef= new WeakReference<>(act);
        mAbTest=abTest;
    }

    @Override
    public void onDataChanged() {
        WizardActivity act =mRef.get();
        // The activity may have been collected already, and then nothing is done.
        if(act==null){
            return;
        }

        if(mAbTest!=null){
            mAbTest.removeObserver(act.observerBinder);
        }
        UserRemainAdFactor.saveAbTestValue(mAbTest);
        if (UserRemainFactor.getUserRemainTestCase() == 1){
        }

    }
}
