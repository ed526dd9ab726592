// Stand-in for Firebase Auth: signs in locally with the given credential (no server); the user's
// id is derived from the credential's provider and token, so the same account maps to one user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || credential.idToken == null || credential.idToken.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The supplied auth credential is malformed"));
        }
        FirebaseUser user = new FirebaseUser(uidFor(credential));
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    /** A Google stand-in token looks like "idtoken-<account>-<n>": the account part names the user. */
    private static String uidFor(AuthCredential credential) {
        String token = credential.idToken;
        int end = token.lastIndexOf('-');
        String account = token.startsWith("idtoken-") && end > "idtoken-".length()
                ? token.substring("idtoken-".length(), end) : token;
        return credential.provider + ":" + account;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
