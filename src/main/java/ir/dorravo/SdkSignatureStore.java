/*
 * Signs outgoing HTTP requests when a stored flag says signing is on. Two stored values back it,
 * the signed flag and an SDKSignature holding a secret id and four numbers, both read through
 * property references built in the static block. intercept gathers the method, path, query
 * parameters and body into a sorted map and takes the current time in milliseconds.
 * computeSignature then hashes the time, the four numbers and map entries chosen by index with
 * SHA-256 and writes the digest as upper-case hex.
 */
package ir.dorravo;

import ir.dorravo.common.MetrixStorage;
import ir.dorravo.common.CommonUtils;
import ir.dorravo.common.MetrixStorageEntry;
import ir.dorravo.utils.Utils;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.Charsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads stored signature info and builds request signatures from it; as an OkHttp interceptor it
 * signs each request once the manifest gave a signature.
 */
public final class SdkSignatureStore implements Interceptor {
    /**
     * Index 0 is isSigned and index 1 is sdkSignature; the storage entries receive these to
     * identify the property being read.
     */
    public static final KProperty[] delegatedProperties;
    public final MetrixStorageEntry<Boolean> isSigned;
    public final MetrixStorageEntry<SDKSignature> sdkSignature;

    public SdkSignatureStore(MetrixStorage metrixStorage) {
        Intrinsics.checkParameterIsNotNull(metrixStorage, "metrixStorage");
        this.isSigned = metrixStorage.storedBoolean("is_SDK_signed", false);
        // The default used when no signature has been stored yet.
        this.sdkSignature = metrixStorage.storedObject("sdk_signature", new SDKSignature(0, 0L, 0L, 0L, 0L, 31), SDKSignature.class);
    }

    public final SDKSignature getSdkSignature() {
        return (SDKSignature) this.sdkSignature.getValue(this, delegatedProperties[1]);
    }

    public final String computeSignature(Map<String, ? extends Object> map, long timeStamp) {
        try {
            // Sorting makes the mapping from index to key independent of the map's own order.
            List sortedKeys = CollectionsKt.toList((Iterable) CollectionsKt.sorted((Iterable) map.keySet()));
            int nKeys = sortedKeys.size();
            // Five positions into the sorted keys: one from the timestamp and one from each of
            // info1 to info4, each reduced with Utils.mod against the key count. When called from
            // intercept, the map always holds method and path, so the count is at least two.
            List keyIndices = CollectionsKt.listOf(new Integer[] {Utils.mod(timeStamp, nKeys), Utils.mod(getSdkSignature().info1, nKeys), Utils.mod(getSdkSignature().info2, nKeys), Utils.mod(getSdkSignature().info3, nKeys), Utils.mod(getSdkSignature().info4, nKeys)});
            // Concatenates the decimal timestamp and the four numbers with no separators, then
            // adds the entries at the five positions, each rendered by SignatureEntryFormatter and
            // joined with no separator and no limit.
            String raw = timeStamp + "" + getSdkSignature().info1 + getSdkSignature().info2 + getSdkSignature().info3 + getSdkSignature().info4 + CollectionsKt.joinToString(keyIndices, "", "", "", -1, "...", new SignatureEntryFormatter(map, sortedKeys));
            Intrinsics.checkParameterIsNotNull(raw, "$this$sha256");
            Intrinsics.checkParameterIsNotNull(raw, "$this$hashStringWithAlgorithm");
            Intrinsics.checkParameterIsNotNull("SHA-256", "algorithm");
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] input = raw.getBytes(Charsets.UTF_8);
            Intrinsics.checkExpressionValueIsNotNull(input, "(this as java.lang.String).getBytes(charset)");
            byte[] hash = digest.digest(input);
            StringBuilder result = new StringBuilder(hash.length * 2);
            Intrinsics.checkExpressionValueIsNotNull(hash, "bytes");
            // Upper-case hex encoding of the digest.
            for (byte b : hash) {
                // & 0xf removes the sign extension from the shift. For byte 0xAB, stored as -85, b
                // >> 4 is -6, and & 0xf keeps 0xA, so the pair is "AB". The 32 digest bytes give
                // 64 characters.
                result.append("0123456789ABCDEF".charAt(b >> 4 & 0xf));
                result.append("0123456789ABCDEF".charAt(b & 0xf));
            }
            String signature = result.toString();
            Intrinsics.checkExpressionValueIsNotNull(signature, "result.toString()");
            return signature;
        } catch (Throwable thrown) {
            // Checked exceptions such as NoSuchAlgorithmException leave unchanged without being
            // declared.
            throw rethrow(thrown);
        }
    }

    /**
     * Signs the request's method, path, query parameters and body with the time it is sent.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // With signing off, the request passes through untouched.
        if (!(Boolean) this.isSigned.getValue(this, delegatedProperties[0])) {
            return chain.proceed(request);
        }
        Map<String, Object> values = new TreeMap<>();
        values.put("method", request.method());
        values.put("path", request.url().encodedPath());
        for (String name : request.url().queryParameterNames()) {
            // queryParameter returns the first value when a name repeats.
            values.put(name, request.url().queryParameter(name));
        }
        if (request.body() != null) {
            Buffer body = new Buffer();
            // The body is copied into a buffer and read as UTF-8 text for the signature.
            request.body().writeTo(body);
            values.put("body", body.readUtf8());
        }
        // The same time value feeds both the hash and the X-Signature-Time header, so both refer
        // to one instant.
        long time = CommonUtils.now().toMillis();
        return chain.proceed(request.newBuilder().header("X-Signature", computeSignature(values, time))
                .header("X-Signature-Time", String.valueOf(time))
                .header("X-Signature-Secret-Id", String.valueOf(getSdkSignature().secretId)).build());
    }

    // Rethrows the throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        PropertyReference1Impl isSignedProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SdkSignatureStore.class), "isSigned", "isSigned()Z");
        Reflection.property1(isSignedProperty);
        PropertyReference1Impl sdkSignatureProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SdkSignatureStore.class), "sdkSignature", "getSdkSignature()Lir/dorravo/SDKSignature;");
        Reflection.property1(sdkSignatureProperty);
        delegatedProperties = new KProperty[]{isSignedProperty, sdkSignatureProperty};
    }
}
