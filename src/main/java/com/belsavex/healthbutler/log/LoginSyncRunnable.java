/*
 * Calls requestSignedToken on the LogInActivity held by the creating LoginSuccessRunnable, on
 * whichever thread runs this.
 */
package com.belsavex.healthbutler.log;

class LoginSyncRunnable implements Runnable {

    final LoginSuccessRunnable loginRunnable;


    LoginSyncRunnable(LoginSuccessRunnable onlineLoginRunnable) {
        super();
        loginRunnable = onlineLoginRunnable;
    }

    @Override
    public void run() {
        loginRunnable.activity.requestSignedToken();
    }
}
