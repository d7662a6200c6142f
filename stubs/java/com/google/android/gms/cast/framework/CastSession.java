package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/** Part of the Cast stand-in: a session with a cast device, which never exists here. */
public abstract class CastSession {
    public abstract RemoteMediaClient getRemoteMediaClient();
}
