/*
 * Moshi adapter that turns an SDKConfig into a JSON object with fourteen fixed keys and back. The
 * constructor gets one delegate per value type (int, long, boolean, Time, String), and each
 * delegate is shared by every field of that type. toJson writes all fourteen keys in a fixed
 * order. fromJson accepts the keys in any order and skips unknown ones; it fails on a field that
 * reads back null and fills absent keys from a freshly built SDKConfig through copy. The key list
 * in options and the case numbers in fromJson are matched by position.
 */
package ir.dorravo.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import ir.dorravo.utils.Time;

import java.io.IOException;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Declared without a type argument, so both directions take Object and cast to SDKConfig.
 */
public final class SDKConfigJsonAdapter extends JsonAdapter {
    /**
     * selectName returns a name's index in this list, and the switch in fromJson relies on that
     * exact order. Inserting a key in the middle shifts every later case.
     */
    private final JsonReader.Options options;
    /**
     * Shared by eight int fields: the five maxPending counts, the two attribute limits and
     * eventsPostTriggerCount.
     */
    private final JsonAdapter<Integer> intAdapter;
    private final JsonAdapter<Long> longAdapter;
    private final JsonAdapter<Boolean> booleanAdapter;
    /**
     * Shared by the three Time fields: configUpdateInterval, sessionEndThreshold and
     * eventsPostThrottleTime.
     */
    private final JsonAdapter<Time> timeAdapter;
    private final JsonAdapter<String> stringAdapter;

    public SDKConfigJsonAdapter(Moshi moshi) {
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        // Options encodes the names up front, so selectName can match a key without building a
        // String for it.
        JsonReader.Options readerOptions = JsonReader.Options.of("maxPendingEventsForTypeSessionStart", "maxPendingEventsForTypeSessionStop", "maxPendingEventsForTypeCustom", "maxPendingEventsForTypeRevenue", "maxPendingEventsForTypeMetrixMessage", "maxParcelSize", "sdkEnabled", "configUpdateInterval", "maxEventAttributesCount", "maxEventAttributesKeyValueLength", "sessionEndThreshold", "sentryDSN", "eventsPostThrottleTime", "eventsPostTriggerCount");
        Intrinsics.checkExpressionValueIsNotNull(readerOptions, "JsonReader.Options.of(\"m\u2026\"eventsPostTriggerCount\")");
        this.options = readerOptions;
        // The third argument names a field for Moshi's lookup error messages. Each shared adapter
        // carries the name of only the first field of its type.
        JsonAdapter adapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "maxPendingSessionStart");
        Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<Int>(Int::\u2026\"maxPendingSessionStart\")");
        this.intAdapter = adapter;
        adapter = moshi.adapter(Long.TYPE, SetsKt.emptySet(), "maxParcelSize");
        Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<Long>(Long\u2026tySet(), \"maxParcelSize\")");
        this.longAdapter = adapter;
        adapter = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "sdkEnabled");
        Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<Boolean>(B\u2026emptySet(), \"sdkEnabled\")");
        this.booleanAdapter = adapter;
        adapter = moshi.adapter(Time.class, SetsKt.emptySet(), "configUpdateInterval");
        Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<Time>(Time\u2026, \"configUpdateInterval\")");
        this.timeAdapter = adapter;
        adapter = moshi.adapter(String.class, SetsKt.emptySet(), "sentryDSN");
        Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<String>(St\u2026.emptySet(), \"sentryDSN\")");
        this.stringAdapter = adapter;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        SDKConfig config = (SDKConfig) value;
        Intrinsics.checkParameterIsNotNull(writer, "writer");
        // A null config is refused with a message pointing to nullSafe(), the Moshi wrapper that
        // writes JSON null instead.
        if (config == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        // JSON names differ from field names here: maxPendingEventsForTypeSessionStart holds
        // maxPendingSessionStart, and maxEventAttributesKeyValueLength holds
        // maxEventAttributesLength.
        writer.name("maxPendingEventsForTypeSessionStart");
        this.intAdapter.toJson(writer, Integer.valueOf(config.maxPendingSessionStart));
        writer.name("maxPendingEventsForTypeSessionStop");
        this.intAdapter.toJson(writer, Integer.valueOf(config.maxPendingSessionStop));
        writer.name("maxPendingEventsForTypeCustom");
        this.intAdapter.toJson(writer, Integer.valueOf(config.maxPendingCustom));
        writer.name("maxPendingEventsForTypeRevenue");
        this.intAdapter.toJson(writer, Integer.valueOf(config.maxPendingRevenue));
        writer.name("maxPendingEventsForTypeMetrixMessage");
        this.intAdapter.toJson(writer, Integer.valueOf(config.maxPendingMetrixMessage));
        writer.name("maxParcelSize");
        this.longAdapter.toJson(writer, Long.valueOf(config.maxParcelSize));
        writer.name("sdkEnabled");
        this.booleanAdapter.toJson(writer, Boolean.valueOf(config.sdkEnabled));
        writer.name("configUpdateInterval");
        this.timeAdapter.toJson(writer, config.configUpdateInterval);
        writer.name("maxEventAttributesCount");
        this.intAdapter.toJson(writer, Integer.valueOf(config.maxEventAttributesCount));
        writer.name("maxEventAttributesKeyValueLength");
        this.intAdapter.toJson(writer, Integer.valueOf(config.maxEventAttributesLength));
        writer.name("sessionEndThreshold");
        this.timeAdapter.toJson(writer, config.sessionEndThreshold);
        writer.name("sentryDSN");
        this.stringAdapter.toJson(writer, config.sentryDSN);
        writer.name("eventsPostThrottleTime");
        this.timeAdapter.toJson(writer, config.eventsPostThrottleTime);
        writer.name("eventsPostTriggerCount");
        this.intAdapter.toJson(writer, Integer.valueOf(config.eventsPostTriggerCount));
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(SDKConfig)";
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkParameterIsNotNull(reader, "reader");
        reader.beginObject();
        Integer maxPendingSessionStart = null;
        Integer maxPendingSessionStop = null;
        Integer maxPendingCustom = null;
        Integer maxPendingRevenue = null;
        Integer maxPendingMetrixMessage = null;
        Long maxParcelSize = null;
        Boolean sdkEnabled = null;
        Time configUpdateInterval = null;
        Integer maxEventAttributesCount = null;
        Integer maxEventAttributesLength = null;
        Time sessionEndThreshold = null;
        String sentryDSN = null;
        Time eventsPostThrottleTime = null;
        Integer eventsPostTriggerCount = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // -1 means the name matched none of the options. The name and its whole value are
                // skipped, so unknown keys have no effect.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                // Index 0 is the first name in options. Each case reads with its type's delegate
                // and throws JsonDataException on a null result, giving the field and the reader
                // path, for example $.sdkEnabled for sdkEnabled.
                case 0:
                    maxPendingSessionStart = this.intAdapter.fromJson(reader);
                    if (maxPendingSessionStart != null) {
                        break;
                    }
                    throw new JsonDataException("Non-null value 'maxPendingSessionStart' was null at " + reader.getPath());
                case 1:
                    maxPendingSessionStop = this.intAdapter.fromJson(reader);
                    if (maxPendingSessionStop != null) {
                        break;
                    }
                    throw new JsonDataException("Non-null value 'maxPendingSessionStop' was null at " + reader.getPath());
                case 2:
                    maxPendingCustom = this.intAdapter.fromJson(reader);
                    if (maxPendingCustom != null) {
                        break;
                    }
                    throw new JsonDataException("Non-null value 'maxPendingCustom' was null at " + reader.getPath());
                case 3:
                    maxPendingRevenue = this.intAdapter.fromJson(reader);
                    if (maxPendingRevenue != null) {
                        break;
                    }
                    throw new JsonDataException("Non-null value 'maxPendingRevenue' was null at " + reader.getPath());
                case 4:
                    maxPendingMetrixMessage = this.intAdapter.fromJson(reader);
                    if (maxPendingMetrixMessage != null) {
                        break;
                    }
                    throw new JsonDataException("Non-null value 'maxPendingMetrixMessage' was null at " + reader.getPath());
                // The single long field checks for null before the break rather than after, with
                // the same outcome as the other cases.
                case 5:
                    maxParcelSize = this.longAdapter.fromJson(reader);
                    if (maxParcelSize == null) {
                        throw new JsonDataException("Non-null value 'maxParcelSize' was null at " + reader.getPath());
                    }
                    break;
                case 6:
                    sdkEnabled = this.booleanAdapter.fromJson(reader);
                    if (sdkEnabled != null) {
                        break;
                    }
                    throw new JsonDataException("Non-null value 'sdkEnabled' was null at " + reader.getPath());
                case 7:
                    configUpdateInterval = this.timeAdapter.fromJson(reader);
                    if (configUpdateInterval != null) {
                        break;
                    }
                    throw new JsonDataException("Non-null value 'configUpdateInterval' was null at " + reader.getPath());
                case 8:
                    maxEventAttributesCount = this.intAdapter.fromJson(reader);
                    if (maxEventAttributesCount != null) {
                        break;
                    }
                    throw new JsonDataException("Non-null value 'maxEventAttributesCount' was null at " + reader.getPath());
                case 9:
                    maxEventAttributesLength = this.intAdapter.fromJson(reader);
                    if (maxEventAttributesLength != null) {
                        break;
                    }
                    throw new JsonDataException("Non-null value 'maxEventAttributesLength' was null at " + reader.getPath());
                case 10:
                    sessionEndThreshold = this.timeAdapter.fromJson(reader);
                    if (sessionEndThreshold != null) {
                        break;
                    }
                    throw new JsonDataException("Non-null value 'sessionEndThreshold' was null at " + reader.getPath());
                case 11:
                    sentryDSN = this.stringAdapter.fromJson(reader);
                    if (sentryDSN != null) {
                        break;
                    }
                    throw new JsonDataException("Non-null value 'sentryDSN' was null at " + reader.getPath());
                case 12:
                    eventsPostThrottleTime = this.timeAdapter.fromJson(reader);
                    if (eventsPostThrottleTime != null) {
                        break;
                    }
                    throw new JsonDataException("Non-null value 'eventsPostThrottleTime' was null at " + reader.getPath());
                case 13:
                    eventsPostTriggerCount = this.intAdapter.fromJson(reader);
                    if (eventsPostTriggerCount != null) {
                        break;
                    }
                    throw new JsonDataException("Non-null value 'eventsPostTriggerCount' was null at " + reader.getPath());
                default:
                    break;
            }
        }
        reader.endObject();
        // This instance supplies the fallbacks. Each copy argument below takes the parsed value
        // when its local is non-null and this instance's field otherwise.
        SDKConfig config = new SDKConfig(0, 0, 0, 0, 0, 0L, false, null, 0, 0, null, null, null, 0, 16383);
        // For example, {"sdkEnabled": false, "maxParcelSize": 5000} gives sdkEnabled false and
        // maxParcelSize 5000, with the other twelve fields taken from the instance above. The
        // arguments follow the order of the keys in options.
        return config.copy(maxPendingSessionStart != null ? maxPendingSessionStart.intValue() : config.maxPendingSessionStart, maxPendingSessionStop != null ? maxPendingSessionStop.intValue() : config.maxPendingSessionStop, maxPendingCustom != null ? maxPendingCustom.intValue() : config.maxPendingCustom, maxPendingRevenue != null ? maxPendingRevenue.intValue() : config.maxPendingRevenue, maxPendingMetrixMessage != null ? maxPendingMetrixMessage.intValue() : config.maxPendingMetrixMessage, maxParcelSize != null ? maxParcelSize.longValue() : config.maxParcelSize, sdkEnabled != null ? sdkEnabled.booleanValue() : config.sdkEnabled, configUpdateInterval != null ? configUpdateInterval : config.configUpdateInterval, maxEventAttributesCount != null ? maxEventAttributesCount.intValue() : config.maxEventAttributesCount, maxEventAttributesLength != null ? maxEventAttributesLength.intValue() : config.maxEventAttributesLength, sessionEndThreshold != null ? sessionEndThreshold : config.sessionEndThreshold, sentryDSN != null ? sentryDSN : config.sentryDSN, eventsPostThrottleTime != null ? eventsPostThrottleTime : config.eventsPostThrottleTime, eventsPostTriggerCount != null ? eventsPostTriggerCount.intValue() : config.eventsPostTriggerCount);
    }
}
