package ir.dorravo.common;

import ir.dorravo.core.LegacyStore;

/**
 * Access to what an earlier version of the SDK stored, for migrating it.
 */
public final class LegacySupport {
    public final LegacyStore store;

    public LegacySupport(LegacyStore store) {
        this.store = store;
    }
}
