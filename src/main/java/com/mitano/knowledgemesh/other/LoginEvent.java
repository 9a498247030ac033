package com.mitano.knowledgemesh.other;

/**
 * Posted on the EventBus when the user signed in or out or the account's data changed, so that
 * screens showing the user's data reload.
 */
public final class LoginEvent {

    private final boolean refresh;

    public LoginEvent(boolean refresh) {
        this.refresh = refresh;
    }

    /** Whether subscribers should reload the user's data (every poster passes true). */
    public boolean isRefresh() {
        return refresh;
    }
}
