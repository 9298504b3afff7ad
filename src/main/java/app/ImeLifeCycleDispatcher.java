/*
 * Implements IImeLifeCycle by fanning each IME lifecycle event out to every listener in the
 * activator's ImeLifeCycleListeners list. ImeLifeCycleRegistry creates one instance on the first
 * listener registration and adds it to the lifecycle manager; events reach this class only from
 * then on. Every method runs the same sequence inside a lock on the list: beginBroadcast,
 * getBroadcastItem for each index, then finishBroadcast. A RemoteException from one listener is
 * swallowed so the remaining listeners still get the event.
 */
package app;

import android.os.RemoteException;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.main.services.ime.IImeLifeCycle;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

public class ImeLifeCycleDispatcher implements IImeLifeCycle{

	final BundleActivatorImpl activator;

	/**
	 * The constructor is package-private, so instances are created only from package app, as
	 * ImeLifeCycleRegistry does.
	 */
	ImeLifeCycleDispatcher(BundleActivatorImpl activator) {
		this.activator = activator;
	}

	@Override
	public void onCreate() {
		// With no listener list the event is dropped.
		if(BundleActivatorImpl.getImeLifeCycleListeners(activator) != null){
			// Locking on the list serializes broadcasts from different threads, so each
			// begin/finish pair completes before the next one begins.
			synchronized (BundleActivatorImpl.getImeLifeCycleListeners(activator)) {
			// N fixes the loop bound at the count returned when the broadcast began.
			final int N = BundleActivatorImpl.getImeLifeCycleListeners(activator).beginBroadcast();
			for (int i = 0; i < N; i++) {
				try {
					// getBroadcastItem is only valid for indexes 0 to N-1 between beginBroadcast
					// and finishBroadcast. Example: with three listeners where the second throws
					// RemoteException, the first and third still get onCreate.
					BundleActivatorImpl.getImeLifeCycleListeners(activator).getBroadcastItem(i).onCreate();
				} catch (RemoteException e) {
				}
			}
			// This is reached after the loop because each RemoteException is caught per item. The
			// begin/finish pair must stay balanced for the next broadcast to start.
			BundleActivatorImpl.getImeLifeCycleListeners(activator).finishBroadcast();
			}
		}
	}

	@Override
	public void onCreateInputView() {
		// Same broadcast sequence as onCreate, carrying the input-view creation event.
		if(BundleActivatorImpl.getImeLifeCycleListeners(activator) != null){
			synchronized (BundleActivatorImpl.getImeLifeCycleListeners(activator)) {
			final int N = BundleActivatorImpl.getImeLifeCycleListeners(activator).beginBroadcast();
			for (int i = 0; i < N; i++) {
				try {
					BundleActivatorImpl.getImeLifeCycleListeners(activator).getBroadcastItem(i).onCreateInputView();
				} catch (RemoteException e) {
				}
			  }
			  BundleActivatorImpl.getImeLifeCycleListeners(activator).finishBroadcast();
		   }
		}
	}

	@Override
	public void onCreateCandidatesView() {
		// Same broadcast sequence, carrying the candidates-view creation event.
		if(BundleActivatorImpl.getImeLifeCycleListeners(activator) != null){
			synchronized (BundleActivatorImpl.getImeLifeCycleListeners(activator)) {
			final int N = BundleActivatorImpl.getImeLifeCycleListeners(activator).beginBroadcast();
			for (int i = 0; i < N; i++) {
				try {
					BundleActivatorImpl.getImeLifeCycleListeners(activator).getBroadcastItem(i).onCreateCandidatesView();
				} catch (RemoteException e) {
				 }
			  }
			BundleActivatorImpl.getImeLifeCycleListeners(activator).finishBroadcast();
		   }
		}
	}

	@Override
	public void onStartInput(EditorInfo info) {
		if(BundleActivatorImpl.getImeLifeCycleListeners(activator) != null){
			synchronized (BundleActivatorImpl.getImeLifeCycleListeners(activator)) {
		        final int N = BundleActivatorImpl.getImeLifeCycleListeners(activator).beginBroadcast();
			    for (int i = 0; i < N; i++) {
				try {
				    // The same EditorInfo object is passed to every listener in turn.
				    BundleActivatorImpl.getImeLifeCycleListeners(activator).getBroadcastItem(i).onStartInput(info);
				  } catch (RemoteException e) {
				  }
				}
			    BundleActivatorImpl.getImeLifeCycleListeners(activator).finishBroadcast();
		   }
		}
	}

	@Override
	public void onStartInputView(EditorInfo info) {
		if(BundleActivatorImpl.getImeLifeCycleListeners(activator) != null){
			synchronized (BundleActivatorImpl.getImeLifeCycleListeners(activator)) {
			final int N = BundleActivatorImpl.getImeLifeCycleListeners(activator).beginBroadcast();
			for (int i = 0; i < N; i++) {
				try {
					// As in onStartInput, every listener receives the identical info instance.
					BundleActivatorImpl.getImeLifeCycleListeners(activator).getBroadcastItem(i).onStartInputView(info);
				} catch (RemoteException e) {
				  }
			}
			BundleActivatorImpl.getImeLifeCycleListeners(activator).finishBroadcast();
		   }
		}
	}

	@Override
	public void onFinishInputView() {
		if(BundleActivatorImpl.getImeLifeCycleListeners(activator) != null){
			synchronized (BundleActivatorImpl.getImeLifeCycleListeners(activator)) {
			final int N = BundleActivatorImpl.getImeLifeCycleListeners(activator).beginBroadcast();
			for (int i = 0; i < N; i++) {
				try {
					// Same broadcast sequence with no arguments. A failing listener does not stop
					// the rest.
					BundleActivatorImpl.getImeLifeCycleListeners(activator).getBroadcastItem(i).onFinishInputView();
				} catch (RemoteException e) {
				  }
			}
			BundleActivatorImpl.getImeLifeCycleListeners(activator).finishBroadcast();
		   }
		}
	}

	@Override
	public void onFinishInput() {
		if(BundleActivatorImpl.getImeLifeCycleListeners(activator) != null){
			synchronized (BundleActivatorImpl.getImeLifeCycleListeners(activator)) {
			final int N = BundleActivatorImpl.getImeLifeCycleListeners(activator).beginBroadcast();
			for (int i = 0; i < N; i++) {
				try {
					// Same broadcast sequence. onFinishInput and onFinishInputView are separate
					// events, and each is delivered only through its own method.
					BundleActivatorImpl.getImeLifeCycleListeners(activator).getBroadcastItem(i).onFinishInput();
				} catch (RemoteException e) {
				  }
			}
			BundleActivatorImpl.getImeLifeCycleListeners(activator).finishBroadcast();
		   }
		}
	}

	@Override
	public void onWindowHidden() {
		if(BundleActivatorImpl.getImeLifeCycleListeners(activator) != null){
			synchronized (BundleActivatorImpl.getImeLifeCycleListeners(activator)) {
			final int N = BundleActivatorImpl.getImeLifeCycleListeners(activator).beginBroadcast();
			for (int i = 0; i < N; i++) {
				try {
					// Same broadcast sequence, carrying the window-hidden event.
					BundleActivatorImpl.getImeLifeCycleListeners(activator).getBroadcastItem(i).onWindowHidden();
				} catch (RemoteException e) {
				  }
			}
			BundleActivatorImpl.getImeLifeCycleListeners(activator).finishBroadcast();
		   }
		}
	}

	@Override
	public void onDestroy() {
		if(BundleActivatorImpl.getImeLifeCycleListeners(activator) != null){
			synchronized (BundleActivatorImpl.getImeLifeCycleListeners(activator)) {
			// Listeners stay registered after onDestroy is broadcast. This method neither clears
			// the list nor detaches itself from the lifecycle manager.
			final int N = BundleActivatorImpl.getImeLifeCycleListeners(activator).beginBroadcast();
			for (int i = 0; i < N; i++) {
				try {
					BundleActivatorImpl.getImeLifeCycleListeners(activator).getBroadcastItem(i).onDestroy();
				} catch (RemoteException e) {
				  }
			}
			BundleActivatorImpl.getImeLifeCycleListeners(activator).finishBroadcast();
		   }
		}
	}

}
