/*
 * Exposes the SDK build's version code as a single public constant.
 */
package ir.tapsell.sdk;

public final class BuildInfo {

    public static final Integer versionCode = 145;

}
