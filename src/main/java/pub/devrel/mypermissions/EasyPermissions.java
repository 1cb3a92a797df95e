/*
 * Static helpers, with no shared state, around the support library's permission calls.
 * hasPermissions checks, and requestPermissions may show a rationale dialog before calling
 * ActivityCompat.requestPermissions. The system's answer has to be passed, together with the
 * objects to notify, to onRequestPermissionsResult. That method sorts the answer, calls the
 * receivers that implement PermissionCallbacks, and on full success finds and runs the matching
 * @AfterPermissionGranted methods by reflection.
 */
package pub.devrel.mypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions over ContextCompat / ActivityCompat: check, ask (with a rationale dialog
 * when the system says one should be shown), and hand the result to the PermissionCallbacks and
 * the @AfterPermissionGranted methods of the receivers.
 */
public class EasyPermissions {

    /**
     * Each method receives only a non-empty list, and one mixed result calls both: granted A and
     * denied B give onPermissionsGranted([A]) and then onPermissionsDenied([B]).
     */
    public interface PermissionCallbacks {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * True when every one of perms is granted.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        // An empty perms array skips the loop and counts as granted.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for perms. When the system wants a reason shown for one of them and rationale is not
     * empty, the rationale is shown first; declining it reports the perms as denied to the
     * activity if it is a PermissionCallbacks.
     */
    public static void requestPermissions(final Activity activity, String rationale, final int requestCode,
                                          final String... perms) {
        // Once one perm needs a rationale, the || short-circuits and later perms are not queried:
        // for [A, B] with A true, B is never checked.
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale = showRationale || shouldShowRequestPermissionRationale(activity, perm);
        }
        // A null or empty rationale goes straight to the system request even when a reason should
        // be shown.
        if (showRationale && !TextUtils.isEmpty(rationale)) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The real request starts only after OK; its answer comes back through
                            // the normal result path.
                            ActivityCompat.requestPermissions(activity, perms, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel reports every perm as denied, including ones that may already
                            // be granted; the list is copied because Arrays.asList is fixed-size.
                            if (activity instanceof PermissionCallbacks) {
                                ((PermissionCallbacks) activity).onPermissionsDenied(requestCode,
                                        new ArrayList<>(Arrays.asList(perms)));
                            }
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String perm) {
        // Kept public so callers can ask the same question about a single permission.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
    }

    /**
     * Splits the result into granted and denied permissions and tells each receiver that is a
     * PermissionCallbacks; when all were granted, runs the receivers' methods annotated with
     * this requestCode.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        // A grantResults array shorter than permissions counts the missing entries as denied: [A,
        // B] with [GRANTED] gives granted [A] and denied [B]. Empty arrays leave both lists empty,
        // so nothing below runs.
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Receivers that don't implement the interface are skipped here but still searched for
        // annotated methods.
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
        // A partial grant runs no annotated method.
        if (!granted.isEmpty() && denied.isEmpty()) {
            for (Object receiver : receivers) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        Class<?> clazz = receiver.getClass();
        // Walks superclasses up to Object, because getDeclaredMethods sees only one class,
        // including its private members.
        while (clazz != null && clazz != Object.class) {
            for (Method method : clazz.getDeclaredMethods()) {
                AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                // Methods with parameters are skipped without any error.
                if (annotation == null || annotation.value() != requestCode
                        || method.getParameterTypes().length != 0) {
                    continue;
                }
                try {
                    if (!method.isAccessible()) {
                        // Needed so that private or package-private annotated methods can be
                        // invoked.
                        method.setAccessible(true);
                    }
                    // Static methods are invoked with no instance.
                    method.invoke(Modifier.isStatic(method.getModifiers()) ? null : receiver);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("cannot run " + method, e);
                } catch (InvocationTargetException e) {
                    // The method's own exception is passed on as the cause instead of the
                    // reflection wrapper.
                    throw new RuntimeException("cannot run " + method, e.getCause());
                }
            }
            clazz = clazz.getSuperclass();
        }
    }
}
