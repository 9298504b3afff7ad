/*
 * Posted to TaskDispatcher; asks the connection's main-thread handler to run notifyDisconnected.
 */
package app;

class DisconnectTask implements Runnable {

    final RemoteServiceConnection owner;

    DisconnectTask(RemoteServiceConnection owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.sendEmptyMessage(3);
    }

}
