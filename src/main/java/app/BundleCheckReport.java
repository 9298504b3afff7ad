/*
 * Gathers bundle check results into a report that keeps every success but only the most recently
 * added failure, and derives the successes' target infos and distinct process names.
 */
package app;

import com.iflytek.figi.osgi.BundleInfo;

import java.util.ArrayList;
import java.util.List;

public class BundleCheckReport {

    private BundleCheckResult failure;
    private List<BundleCheckResult> successes;

    public BundleCheckReport() {
        successes = new ArrayList<>();
    }

    public boolean hasNoFailure() {
        return failure == null;
    }

    public BundleCheckReport addResult(BundleCheckResult result) {
        if (result.isSuccess()) {
            successes.add(result);
        } else {
            // A later failure replaces an earlier one, so at most one failure is ever reported.
            failure = result;
        }
        return this;
    }

    public BundleCheckResult getFailure() {
        return failure;
    }

    public String getFailedPackage() {
        return failure != null ? failure.getSourceInfo().getPackageName() : null;
    }

    public List<BundleInfo> getSuccessInfos() {
        List<BundleInfo> bundleInfos = new ArrayList<>();
        for (BundleCheckResult result : successes) {
            // Successes without a target info are skipped.
            if (result.getTargetInfo() != null) {
                bundleInfos.add(result.getTargetInfo());
            }
        }
        return bundleInfos;
    }

    public List<String> getSuccessProcessNames() {
        List<String> processNames = new ArrayList<>();
        for (BundleCheckResult result : successes) {
            // Keeps first-seen order; for example processes a, b, a yield [a, b].
            if (!processNames.contains(result.getSourceInfo().getProcessName())) {
                processNames.add(result.getSourceInfo().getProcessName());
            }
        }
        return processNames;
    }

}
