/*
 * Runs config.update in the background, then clears updating so scheduleUpdate may queue another.
 */
package app;

class UpdateTask implements Runnable {

    final SpeechDecoder owner;

    UpdateTask(SpeechDecoder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.config.update(owner.speechEngine, owner.context);
        owner.updating = false;
    }
}
