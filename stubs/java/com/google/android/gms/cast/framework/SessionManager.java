package com.google.android.gms.cast.framework;

/** Part of the Cast stand-in: without a cast device there is no current session. */
public class SessionManager {
    public CastSession getCurrentCastSession() {
        return null;
    }
}
