/*
 * Binds two storage entries: the SDK config under sdk_config and its arrival time under
 * config_last_update_time. getConfig reads the config through its entry's cache.
 * ConfigUpdateHandler writes both entries through the public fields and then signals lifecycle.
 * ConfigFailureHandler only signals, leaving the stored values as they were.
 */
package ir.dorravo.common;

import ir.dorravo.internal.SDKConfig;
import ir.dorravo.network.NetworkCourier;
import ir.dorravo.utils.Time;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Keeps the SDK config that the server last sent, and when it came. Until one comes, the default
 * config is used.
 */
public final class ConfigManager {
    /**
     * Index 0 is the config, 1 the last update time.
     */
    public static final KProperty[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ConfigManager.class), "config", "getConfig()Lir/dorravo/internal/SDKConfig;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ConfigManager.class), "lastConfigUpdateTime", "getLastConfigUpdateTime()Lir/dorravo/utils/Time;"))
    };
    public final NetworkCourier networkCourier;
    public final MetrixLifecycle lifecycle;
    public final MetrixStorageEntry<SDKConfig> configStorage;
    public final MetrixStorageEntry<Time> lastConfigUpdateTime;

    public ConfigManager(MetrixStorage metrixStorage, NetworkCourier networkCourier, MetrixLifecycle lifecycle) {
        this.networkCourier = networkCourier;
        this.lifecycle = lifecycle;
        // getConfig returns this until ConfigUpdateHandler stores a server config. It is also
        // returned if the stored JSON no longer parses.
        this.configStorage = metrixStorage.storedObject("sdk_config", new SDKConfig(0, 0, 0, 0, 0, 0L, false, null, 0, 0, null, null, null, 0, 16383), SDKConfig.class);
        // Zero milliseconds is what is read until the first config is stored.
        this.lastConfigUpdateTime = metrixStorage.storedObject("config_last_update_time", new Time(0, TimeUnit.MILLISECONDS), Time.class);
    }

    public SDKConfig getConfig() {
        // Cached after the first read, so later calls do not touch shared preferences.
        return configStorage.getValue(this, delegatedProperties[0]);
    }
}
