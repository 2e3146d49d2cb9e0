package ir.dorravo.session;

import io.reactivex.rxjava3.functions.Predicate;

/**
 * Passes the settled session state when the app went to the background.
 */
public final class SessionEndFilter implements Predicate<Boolean> {
    public static final SessionEndFilter INSTANCE = new SessionEndFilter();

    @Override
    public boolean test(Boolean resumed) {
        return !resumed;
    }
}
