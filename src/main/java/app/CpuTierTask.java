/*
 * Runs in the background to rate the device CPU as tier 1, 3 or 5 and stores the result in the
 * owning decoder's cpuTier field.
 */
package app;

import com.iflytek.util.system.CPUUtils;

class CpuTierTask implements Runnable {

    final SpeechDecoder owner;

    CpuTierTask(SpeechDecoder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int cpuFreq = CPUUtils.getCurCpuFreq();
        int coreCount = CPUUtils.getCoresNum();

        // Either condition gives tier 1. For example, one core at 1000000 gives tier 3, and one
        // core at 680000 gives tier 5.
        if (cpuFreq > 1200000 || coreCount > 1) {
            owner.cpuTier = 1;
        } else if (cpuFreq <= 680000) {
            owner.cpuTier = 5;
        } else {
            owner.cpuTier = 3;
        }
    }
}
