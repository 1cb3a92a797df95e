package pub.devrel.mypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method to run again once every permission asked for under this request code has been
 * granted (see EasyPermissions.onRequestPermissionsResult). Only methods without parameters
 * of the receivers passed there can be run.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
