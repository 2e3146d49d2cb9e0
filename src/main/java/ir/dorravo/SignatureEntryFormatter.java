package ir.dorravo;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Writes the entry at a key index, key then value, for a request signature.
 */
public final class SignatureEntryFormatter implements Function1<Integer, CharSequence> {
    public final Map<String, ?> map;
    public final List<String> sortedKeys;

    public SignatureEntryFormatter(Map<String, ?> map, List<String> sortedKeys) {
        this.map = map;
        this.sortedKeys = sortedKeys;
    }

    @Override
    public CharSequence invoke(Integer index) {
        String key = sortedKeys.get(index);
        return key + map.get(key);
    }
}
