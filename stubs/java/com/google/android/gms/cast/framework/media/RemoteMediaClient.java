package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;

/** Part of the Cast stand-in: what a cast session plays media on. */
public interface RemoteMediaClient {
    void load(MediaInfo mediaInfo);
}
