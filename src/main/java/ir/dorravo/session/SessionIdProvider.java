package ir.dorravo.session;

import ir.dorravo.common.LegacySupport;
import ir.dorravo.common.MetrixStorage;
import ir.dorravo.common.MetrixStorageEntry;

import java.util.UUID;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * The current session's id and number, kept in MetrixStorage. An empty id means that no session
 * has started yet; the number is the count of sessions that ended before the current one, so the
 * first session is 0.
 */
public final class SessionIdProvider {
    /**
     * Index 0 is the session id, 1 the session number.
     */
    public static final KProperty[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SessionIdProvider.class), "sessionId", "getSessionId()Ljava/lang/String;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SessionIdProvider.class), "sessionNumber", "getSessionNumber()I"))
    };
    public final LegacySupport legacySupport;
    public final MetrixStorageEntry<String> sessionIdStorage;
    public final MetrixStorageEntry<Integer> sessionNumberStorage;

    public SessionIdProvider(MetrixStorage metrixStorage, LegacySupport legacySupport) {
        this.legacySupport = legacySupport;
        this.sessionIdStorage = metrixStorage.storedString("session_id", "");
        this.sessionNumberStorage = metrixStorage.storedInt("session_number", 0);
    }

    public String getSessionId() {
        return sessionIdStorage.getValue(this, delegatedProperties[0]);
    }

    public int getSessionNumber() {
        return sessionNumberStorage.getValue(this, delegatedProperties[1]);
    }

    /**
     * A new session: a new id, and the stored number as it is.
     */
    public synchronized void renewSession() {
        sessionIdStorage.setValue(this, delegatedProperties[0], UUID.randomUUID().toString());
    }

    /**
     * The session ended: the next one takes the number counted up.
     */
    public synchronized void countEndedSession() {
        sessionNumberStorage.setValue(this, delegatedProperties[1], getSessionNumber() + 1);
    }
}
