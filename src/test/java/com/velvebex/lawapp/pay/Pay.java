package com.velvebex.lawapp.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.my.PaymentActivity;
import com.velvebex.lawapp.ui.activity.writ.PreViewWritActivity;

import static org.junit.Assert.assertTrue;

/** What the money tests alone need beside Host. */
final class Pay {

    private Pay() {
    }

    /** PreViewWritActivity for theme 31 answered 1:1, 2:3 (有息担保借款合同, 30 元), "支付30元" tapped; answers the preview. */
    static Activity payForWrit() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("themeid", "31");
        intent.putExtra("content", "{1:1,2:3}");
        Activity preview = Host.start(PreViewWritActivity.class, intent);
        Host.shows(preview, "支付30元");
        Host.tap(preview.findViewById(R.id.preview_pay_btn));
        return preview;
    }

    /** On ui.activity.my.PaymentActivity: "立即支付", then "确定" on "您确定要购买吗？". */
    static Activity payAndConfirm(Activity pay) throws Exception {
        assertTrue(pay instanceof PaymentActivity);
        Host.shows(pay, "立即支付");
        Host.tap(pay.findViewById(R.id.btn_pay));
        ((AlertDialog) Host.dialog("您确定要购买吗？")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return pay;
    }

    /** Lets replies that would come arrive (for checking that nothing came). */
    static void quiet() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(150);
            Host.run(100);
        }
    }
}
