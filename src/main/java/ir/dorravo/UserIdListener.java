/*
 * App callback that receives the current user id string.
 */
package ir.dorravo;

public interface UserIdListener {
    void onUserIdReceived(String userId);
}
