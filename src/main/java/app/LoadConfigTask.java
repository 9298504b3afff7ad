/*
 * Runnable that runs the manager's loadConfig on whatever thread executes it.
 */
package app;

class LoadConfigTask implements Runnable {

    LoadConfigTask(PackageWhiteListManager outer) {
        this.self = outer;
    }

    @Override
    public void run() {
        self.loadConfig();
    }

    final PackageWhiteListManager self;
}
