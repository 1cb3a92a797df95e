package com.velvebex.lawapp.old;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.openim.OpenIMHelper;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.MD5Utils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** What a person does on the older screens that the shared Host does not cover. */
final class OldScreens {

    private OldScreens() {
    }

    /** Swipes the row at this list position to the left and taps the first button of its menu. */
    static void swipeMenu(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        float from = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int k = 1; k <= 10; k++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, from - k * 60, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, from - 600, y, 0));
        Host.run(10);
        ViewGroup menu = (ViewGroup) ((ViewGroup) row).getChildAt(1);
        menu.getChildAt(0).performClick();
        Host.run(10);
    }

    /** Starts the activity the app asked for last, as Host.follow does, and keeps its controller. */
    static <T extends Activity> ActivityController<T> followKept(Class<T> type) {
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", was " + next);
        }
        return Robolectric.buildActivity(type, next).setup();
    }

    /** An intent asking for FLAG_ACTIVITY_REORDER_TO_FRONT brings the running activity back with it, as Android does. */
    static void reorderToFront(ActivityController<?> running) {
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        if (next == null || (next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) == 0
                || !running.get().getClass().getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected a reorder to " + running.get().getClass().getSimpleName() + ", was " + next);
        }
        // It was stopped behind the screen that asked; it gets the intent, then comes back.
        running.pause().stop();
        running.newIntent(next);
        running.restart().resume();
        Host.run(10);
    }

    /** Waits for an alert other than the one before (network replies open them), not a progress dialog. */
    static AlertDialog nextAlert(final AlertDialog before) throws Exception {
        Host.until(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d != before && !(d instanceof ProgressDialog) && d.isShowing();
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps a button of an alert dialog; its listener runs on the looper. */
    static void tap(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        Host.run(10);
    }

    /** Logs in to the chat service as the login screen does after the account login. */
    static void chatLogin(String phone) throws Exception {
        final boolean[] done = {false};
        OpenIMHelper.getInstance().login(phone, MD5Utils.toMD5("123456"), new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {
                CommonUtils.userInfo(Host.app()).edit().putBoolean("open_im_login_success", true).apply();
                done[0] = true;
            }

            @Override
            public void onProgress(int arg0) {
            }

            @Override
            public void onError(int arg0, String arg1) {
                done[0] = true;
            }
        });
        Host.until(() -> done[0]);
    }

    /** Runs the looper until the list holds n rows, then lets it lay them out. */
    static void listed(ListView list, int n) throws Exception {
        Host.until(() -> Host.rows(list) == n);
        Host.run(10);
    }
}
