// Stand-in for the ad service's app-data report: the packages stored before and those installed
// now.
package ir.tapsell.sdk.models.requestModels;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the ad service's app-data report: the packages stored before and those installed
 * now.
 */
public class ApplicationsState {

    private final Set<String> prevPackages;
    private final List<String> curPackages;

    public ApplicationsState(Set<String> prevPackages, List<String> curPackages) {
        this.prevPackages = prevPackages;
        this.curPackages = curPackages;
    }

    public boolean hasDifferences() {
        return !prevPackages.equals(new HashSet<>(curPackages));
    }

    public List<String> getCurPackages() {
        return curPackages;
    }
}
