// Stand-in for the UC game SDK (cn.uc.gamesdk and cn.gundam.sdk.shell), a sign-in and billing
// service that is not rebuilt here: thrown when a call gets no activity.
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException() {
        super("no activity");
    }
}
