package com.core.app.lucky.mvp;

public final class R {
    private R() {
    }
}
