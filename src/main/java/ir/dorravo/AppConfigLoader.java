/*
 * Reads the app's manifest meta-data and pushes it into shared SDK state: the app id and server
 * URL go to static MetrixHolder fields, the tracker token and store name go into
 * SessionAttributes, and an optional signature goes into SdkSignatureStore. loadManifest must
 * finish before anything reads MetrixHolder.appId, because the signature key is built from it. The
 * signature string is unshifted letter by letter against the repeated app id, Base64-decoded, and
 * parsed as SDKSignature JSON with Moshi.
 */
package ir.dorravo;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import ir.dorravo.common.MetrixHolder;
import ir.dorravo.internal.MetrixException;
import ir.dorravo.utils.ApplicationInfoHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class AppConfigLoader {
    public final ApplicationInfoHelper applicationInfoHelper;
    public final SessionAttributes attributesHolder;
    public final SdkSignatureStore authentication;

    public AppConfigLoader(ApplicationInfoHelper applicationInfoHelper, SessionAttributes attributesHolder, SdkSignatureStore authentication) {
        Intrinsics.checkParameterIsNotNull(applicationInfoHelper, "applicationInfoHelper");
        Intrinsics.checkParameterIsNotNull(attributesHolder, "attributesHolder");
        Intrinsics.checkParameterIsNotNull(authentication, "authentication");
        this.applicationInfoHelper = applicationInfoHelper;
        this.attributesHolder = attributesHolder;
        this.authentication = authentication;
    }

    /**
     * Throws when the app id is absent or blank; otherwise stores each present, non-blank value.
     * Values are written as they are read, so a later signature failure still leaves the app id,
     * server URL, tracker token and store name stored.
     */
    public final void loadManifest() throws MetrixException {
        Moshi moshi;
        PackageManager packageManager = applicationInfoHelper.context.getPackageManager();
        Bundle bundle;
        // A null package manager, an unknown package name or an absent meta-data block all end in
        // a null bundle, which leads to the missing-appId error below.
        if (packageManager != null) {
            try {
                // Without the GET_META_DATA flag, metaData is not filled in.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationInfoHelper.context.getPackageName(), PackageManager.GET_META_DATA);
                bundle = applicationInfo != null ? applicationInfo.metaData : null;
            } catch (PackageManager.NameNotFoundException e) {
                bundle = null;
            }
        } else {
            bundle = null;
        }
        String mAppId = bundle != null ? bundle.getString("metrix_appId", null) : null;
        if (mAppId == null) {
            Log.w("Metrix", "Unable to find appId in application manifest");
            throw new MetrixManifestException("Unable to find appId in application manifest");
        } else if (StringsKt.isBlank(mAppId)) {
            Log.w("Metrix", "Invalid appId provided in application manifest");
            throw new MetrixManifestException("Invalid appId provided in application manifest");
        } else {
            Intrinsics.checkParameterIsNotNull(mAppId, "<set-?>");
            MetrixHolder.appId = mAppId;
            // serverUrl is stored even when null or blank, unlike the other optional values.
            MetrixHolder.serverUrl = bundle.getString("metrix_serverUrl", null);
            String storeNameFromConfig = bundle.getString("metrix_storeName", null);
            String trackerToken = bundle.getString("metrix_trackerToken", null);
            String signature = bundle.getString("metrix_signature", null);
            // A blank or absent tracker token or store name leaves the persisted value untouched;
            // indices 1 and 0 pick trackerToken and storeName from
            // SessionAttributes.delegatedProperties.
            if (trackerToken != null && !StringsKt.isBlank(trackerToken)) {
                attributesHolder.trackerTokenDelegate.setValue(attributesHolder, SessionAttributes.delegatedProperties[1], trackerToken);
            }
            if (storeNameFromConfig != null && !StringsKt.isBlank(storeNameFromConfig)) {
                attributesHolder.storeNameDelegate.setValue(attributesHolder, SessionAttributes.delegatedProperties[0], storeNameFromConfig);
            }
            if (signature != null && !StringsKt.isBlank(signature)) {
                SdkSignatureStore sdkSignatureStore = authentication;
                Intrinsics.checkParameterIsNotNull(signature, "encodedSignature");
                String appId = MetrixHolder.appId;
                Intrinsics.checkParameterIsNotNull(signature, "cipheredText");
                Intrinsics.checkParameterIsNotNull(appId, "key");
                // Repeat the app id until it is as long as the signature
                String keyBuilder = "";
                // appId passed the blank check above, so it has at least one character and the
                // wrap back to index 0 always has a character to read. Example: appId "abc" and a
                // 7-character signature give the key "abcabca".
                for (int i = 0; keyBuilder.length() < signature.length(); i++) {
                    if (i == appId.length()) {
                        i = 0;
                    }
                    keyBuilder = keyBuilder + appId.charAt(i);
                }
                // Shift each letter back by its key letter; digits pass through
                String base64 = "";
                int length = signature.length();
                for (int i2 = 0; i2 < length; i2++) {
                    char encodedChar = signature.charAt(i2);
                    char decodeKeyChar = keyBuilder.charAt(i2);
                    // Every non-digit that is not lowercase, Base64 symbols included, goes through
                    // the uppercase formula. Example: 'D' with key 'b' gives 68 - 66 + 26 = 28, 28
                    // % 26 = 2, so 'C'; 'd' with key 'B' gives 100 - 98 + 14 + 26 = 42, 42 % 26 =
                    // 16, so 'q'.
                    if (!Character.isDigit(encodedChar)) {
                        if (Character.isLowerCase(encodedChar)) {
                            encodedChar = (char) ((((encodedChar - Character.toLowerCase(decodeKeyChar)) + 14 + 26) % 26) + 'a');
                        } else {
                            encodedChar = (char) ((((encodedChar - Character.toUpperCase(decodeKeyChar)) + 26) % 26) + 'A');
                        }
                    }
                    base64 = base64 + encodedChar;
                }
                byte[] decodedBytes = Base64.decode(base64, Base64.DEFAULT);
                Intrinsics.checkExpressionValueIsNotNull(decodedBytes, "Base64.decode(hashedSignature, Base64.DEFAULT)");
                SDKSignature decodedSignature = null;
                try {
                    moshi = new Moshi.Builder().build();
                    JsonAdapter<SDKSignature> adapter =  moshi.adapter(SDKSignature.class);
                    decodedSignature= adapter.fromJson(new String(decodedBytes, Charsets.UTF_8));
                    if (decodedSignature == null) {
                        throw new MetrixException("Invalid SDK signature was provided");
                    }
                } catch (Exception e) {
                    throw new MetrixException("Invalid SDK signature was provided");
                }
                // The signature is stored before isSigned is set to true, so a reader that sees
                // the flag set here finds the signature already in place; on any failure neither
                // is written.
                sdkSignatureStore.sdkSignature.setValue(sdkSignatureStore, SdkSignatureStore.delegatedProperties[1], decodedSignature);
                sdkSignatureStore.isSigned.setValue(sdkSignatureStore, SdkSignatureStore.delegatedProperties[0], Boolean.valueOf(true));
            }
        }
    }

}
