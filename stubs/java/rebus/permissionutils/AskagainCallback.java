/*
 * Replacement for the permission library this app was written against, which no registry serves:
 * asked to explain a permission the user refused before; the user's answer goes back through
 * UserResponse (true asks the system again, false leaves the request).
 */
package rebus.permissionutils;

public interface AskagainCallback {
    void showRequestPermission(UserResponse response);

    interface UserResponse {
        void result(boolean askAgain);
    }
}
