package ir.dorravo.common;

import io.reactivex.rxjava3.functions.Predicate;

/**
 * Lets through the userIdRelay's signal that a user id is known.
 */
public final class UserIdFilter implements Predicate<Boolean> {
    public static final UserIdFilter INSTANCE = new UserIdFilter();

    @Override
    public boolean test(Boolean ready) {
        return ready;
    }
}
