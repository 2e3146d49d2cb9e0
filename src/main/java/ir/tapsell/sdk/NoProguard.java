/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package ir.tapsell.sdk;

public interface NoProguard {

}
