/*
 * Checks the request signature against a digest built by hand: the store gets a known
 * SDKSignature, and the expected value is the SHA-256 of the time followed by the signature's four
 * info fields and then the key and value of each entry those numbers pick from the sorted map.
 */
package ir.dorravo;

import static org.junit.Assert.assertEquals;

import ir.dorravo.common.MetrixStorage;
import ir.dorravo.di.MetrixComponentImpl;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureTest {
    @Test
    public void signsTheEntriesThatTimeAndInfoPick() throws Exception {
        SdkSignatureStore store = new SdkSignatureStore(new MetrixStorage(RuntimeEnvironment.getApplication(), MetrixComponentImpl.buildMoshi()));
        // The first field, 9, does not appear in the hashed text "7123-4…", so only the four
        // fields after it and the time take part here.
        store.sdkSignature.setValue(store, SdkSignatureStore.delegatedProperties[1], new SDKSignature(9, 1L, 2L, 3L, -4L));
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("c", "3");
        map.put("a", "1");
        map.put("b", 2);
        // Sorted keys a, b, c; indices 7, 1, 2, 3 and -4 modulo 3 pick b, b, c, a, c.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("7123-4b2b2c3a1c3".getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, …) reads the digest as unsigned and %064X pads it to 64 uppercase hex
        // digits, so a digest with leading zero bytes still gives the full-length string that
        // computeSignature is expected to return.
        assertEquals(String.format("%064X", new BigInteger(1, digest)), store.computeSignature(map, 7L));
    }
}
