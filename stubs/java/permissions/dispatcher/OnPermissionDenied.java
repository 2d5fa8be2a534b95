/*
 * Stand-in for the PermissionsDispatcher annotation OnPermissionDenied (not served by any registry): it marks the
 * method that the hand-written *PermissionsDispatcher classes call.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnPermissionDenied {
    String[] value();
}
