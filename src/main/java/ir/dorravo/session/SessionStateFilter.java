package ir.dorravo.session;

import io.reactivex.rxjava3.functions.Predicate;

/**
 * Passes the settled session state when the app is in the foreground.
 */
public final class SessionStateFilter implements Predicate<Boolean> {
    public static final SessionStateFilter INSTANCE = new SessionStateFilter();

    @Override
    public boolean test(Boolean resumed) {
        return resumed;
    }
}
