// Stand-in for the UC game SDK (cn.uc.gamesdk and cn.gundam.sdk.shell), a sign-in and billing
// service that is not rebuilt here: marks a receiver's method that handles the event with this number.
package cn.gundam.sdk.shell.even;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    int event();
}
