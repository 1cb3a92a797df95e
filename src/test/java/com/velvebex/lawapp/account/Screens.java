package com.velvebex.lawapp.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.util.CommonUtils;

import org.robolectric.shadows.ShadowDialog;

/** What a person does on the account screens: open them from the Mine tab, wait for a reply. */
final class Screens {

    private Screens() {
    }

    /** The user's or the lawyer's home, on its Mine tab. */
    static Activity mineTab(boolean lawyer) throws Exception {
        CommonUtils.sysInfo(Host.app()).edit().putBoolean("been_booted", true)
                .putString("userType", lawyer ? "lawyer" : "user").commit();
        Activity home = lawyer ? Host.start(LawyerMainActivity.class, new Intent()) : Host.start(MainActivity.class, new Intent());
        Host.tap(home.findViewById(lawyer ? R.id.lawyer_mine_btn : R.id.main_mine_btn));
        return home;
    }

    /** Taps the avatar on the Mine tab: the login screen when logged out, else the settings screen. */
    static Activity avatar(Activity home) throws Exception {
        Host.tap(home.findViewById(R.id.my_pic));
        return Host.follow();
    }

    /** Runs the looper until the loading dialog of the call just made is gone: its reply arrived. */
    static void replied() throws Exception {
        Host.until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && !d.isShowing();
        });
    }
}
