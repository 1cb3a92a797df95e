package com.velvebex.lawapp.writ;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.fragment.RoutineFragment;
import com.velvebex.lawapp.ui.fragment.UnUseRoutineFragment;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import javax.imageio.ImageIO;

import backend.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What a person's finger does on these screens, and the other side's app, shared by the writ tests. */
final class Writs {

    private Writs() {
    }

    /**
     * Opens the order that shows this title in the user's orders tab (MainActivity), on page 0
     * (in use, RoutineFragment) or 1 (not used, UnUseRoutineFragment), as a person taps it. The
     * orders screen is then destroyed, as Android may do to a screen in the background: left
     * alive, an event that refreshes its list would start the pull-to-refresh header's animation,
     * which posts itself again at once and so never ends on the paused clock of Host.run/until.
     */
    static void openOrder(int page, String title) throws Exception {
        MainActivity.currentPageIndex = 1;
        ActivityController<MainActivity> orders = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = orders.get();
        ((ViewPager) main.findViewById(R.id.order_vp)).setCurrentItem(page);
        Host.run(10);
        Fragment list = page == 0 ? Host.fragment(main, RoutineFragment.class) : Host.fragment(main, UnUseRoutineFragment.class);
        ListView rows = (ListView) list.getView().findViewById(page == 0 ? R.id.routine_listview : R.id.unuse_routine_listview);
        int[] at = {-1};
        Host.until(() -> {
            for (int k = rows.getHeaderViewsCount(); k < rows.getAdapter().getCount(); k++) {
                if (Host.texts(rows.getAdapter().getView(k, null, rows)).contains(title)) at[0] = k;
            }
            return at[0] >= 0;
        });
        View row = rows.getAdapter().getView(at[0], null, rows);
        if (page == 0) {
            Host.tap(row.findViewById(R.id.routine_ll));
        } else {
            Host.tapRow(rows, at[0]);
        }
        orders.pause().stop().destroy();
    }

    /** A one-page PDF with this line of text. */
    static byte[] pdf(String line) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document doc = new Document();
        PdfWriter.getInstance(doc, out);
        doc.open();
        doc.add(new Paragraph(line));
        doc.close();
        return out.toByteArray();
    }

    /** The review of 股权转让协议 that lawyer 11 finished for user 1 before: a row of the stand-in's seed. */
    static final String FINISHED_REVIEW = "301";

    /** A photo in the phone's camera folder, as the gallery holds it; answers its path. */
    static String photo(String name, int width, int height) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(java.awt.Color.BLACK);
        g.drawString(name, 20, 40);
        g.dispose();
        ImageIO.write(image, "jpg", file);
        return file.getPath();
    }

    /** A call made by the other party's app (e.g. the lawyer accepting), straight to the server; answers its text. */
    static String call(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            form.append(k == 0 ? "" : "&").append(kv[k]).append('=').append(URLEncoder.encode(kv[k + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.service-host.example/law/if/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }
}
