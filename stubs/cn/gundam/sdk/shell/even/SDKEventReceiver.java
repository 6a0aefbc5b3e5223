// Stand-in for the UC game SDK (cn.uc.gamesdk and cn.gundam.sdk.shell), a sign-in and billing
// service that is not rebuilt here: the base of an object whose @Subscribe methods receive the SDK's events.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
