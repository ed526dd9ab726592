// Stand-in for a Firebase Auth user: a plain local account made from the credential it signed in
// with; it has no e-mail or photo of its own.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private String idToken;
    private int refreshes;

    FirebaseUser(String uid) {
        this.uid = uid;
        this.idToken = "fb-idtoken-" + uid + "-0";
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    /** A forced refresh issues a new token; otherwise the current one is returned. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (forceRefresh) {
            refreshes++;
            idToken = "fb-idtoken-" + uid + "-" + refreshes;
        }
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
