/*
 * Empty marker interface; no type shown here implements it.
 */
package ir.tapsell.sdk;

public interface NoNameProguard {
}
