// Stand-in for the UC game SDK (cn.uc.gamesdk and cn.gundam.sdk.shell), a sign-in and billing
// service that is not rebuilt here: the orientation of the SDK's screens.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    LANDSCAPE
}
