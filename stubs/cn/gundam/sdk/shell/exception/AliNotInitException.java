// Stand-in for the UC game SDK (cn.uc.gamesdk and cn.gundam.sdk.shell), a sign-in and billing
// service that is not rebuilt here: thrown when a call comes before initSdk.
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
    public AliNotInitException() {
        super("SDK not initialised");
    }
}
