package com.velvebex.lawapp;

import android.app.Activity;
import android.content.Intent;

import com.velvebex.lawapp.ui.activity.main.LoadingActivity;
import com.velvebex.lawapp.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): starts the app as Android would and does the host's part only.
 * -Dstart=first (default) is a first start; -Dstart=user or -Dstart=lawyer a returning one.
 * Each screen reached prints its class and texts and is written to target/screens/NN-Class.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.server();
        Host.grantAll();
        String as = System.getProperty("start", "first");
        if (!as.equals("first")) {
            // A returning person: the guide was seen before, in the role they chose then.
            CommonUtils.sysInfo(Host.app()).edit().putBoolean("been_booted", true)
                    .putString("userType", as).commit();
        }
        Activity screen = Host.start(LoadingActivity.class, new Intent(Intent.ACTION_MAIN));
        for (int n = 1; screen != null && n < 10; n++) {
            Host.run(3000);
            show(n, screen);
            screen = Host.follow();
        }
    }

    private static void show(int n, Activity screen) throws Exception {
        File png = new File("target/screens", String.format("%02d-%s.png", n, screen.getClass().getSimpleName()));
        Host.shot(screen, png);
        System.out.println("== " + screen.getClass().getName() + "  (" + png + ")");
        for (String t : Host.texts(screen.getWindow().getDecorView())) System.out.println("   " + t);
    }
}
