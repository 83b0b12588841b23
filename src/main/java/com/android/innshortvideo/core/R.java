package com.android.innshortvideo.core;

public final class R {
    private R() {}
}
