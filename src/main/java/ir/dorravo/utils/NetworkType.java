/*
 * Models the kind of network connection as subclasses that each fix a typeName string: mobile with
 * signal details, wifi with a value, not connected, and unknown. The nested Moshi adapter writes
 * only that typeName, so subclass fields never reach JSON, and reading a NetworkType always fails.
 */
package ir.dorravo.utils;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class NetworkType {
    public final String typeName;

    public static final class MobileType extends NetworkType {
        /**
         * Every numeric field is a boxed Integer, so each may be null.
         */
        public final Integer asu;
        public final String dataNetwork;
        public final Integer dbm;
        public final String generation;
        public final Integer level;
        public final Integer signalLevel;

        public MobileType(String dataNetwork, String generation, Integer dbm, Integer asu, Integer level, Integer signalLevel) {
            super("mobile", null);
            this.dataNetwork = dataNetwork;
            this.generation = generation;
            this.dbm = dbm;
            this.asu = asu;
            this.level = level;
            this.signalLevel = signalLevel;
        }
    }

    public static final class NotConnectedType extends NetworkType {
        /**
         * Shared instance; the constructor is still public, so other instances can exist and an
         * identity comparison against INSTANCE can miss them.
         */
        public static final NotConnectedType INSTANCE = new NotConnectedType();

        public NotConnectedType() {
            super("notConnected", null);
        }
    }

    public static final class UnknownType extends NetworkType {
        public static final UnknownType INSTANCE = new UnknownType();

        public UnknownType() {
            super("unknown", null);
        }
    }

    public static final class WifiType extends NetworkType {
        public final String value;

        public WifiType(String value) {
            super("wifi", null);
            this.value = value;
        }
    }

    public static final class Adapter {
        @FromJson
        public final NetworkType fromJson(String json) {
            throw new NotImplementedError("De-serializing NetworkType is not supported");
        }

        @ToJson
        public final String toJson(NetworkType networkType) {
            // For example, new WifiType("x") serializes to "wifi"; a null argument throws
            // NullPointerException.
            return networkType.typeName;
        }
    }

    public NetworkType(String typeName) {
        this.typeName = typeName;
    }

    /**
     * The marker argument is ignored; this constructor just forwards to the one-argument
     * constructor.
     */
    public NetworkType(String typeName, DefaultConstructorMarker marker) {
        this(typeName);
    }
}
