/*
 * Receives the user's answer to the privacy dialog: agree or refuse.
 */
package app.ui;

public interface PrivacyCallback {

    void onAgree();

    void onRefuse();
}
