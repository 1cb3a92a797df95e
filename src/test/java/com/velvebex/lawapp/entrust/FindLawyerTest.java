package com.velvebex.lawapp.entrust;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.LawyerBeanV2;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.activity.my.FindLawyerActivity;
import com.velvebex.lawapp.ui.activity.my.LawyerDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Find a lawyer from the home grid by name, area and field, page on, open one. */
@RunWith(RobolectricTestRunner.class)
public class FindLawyerTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        MainActivity.currentPageIndex = 0;
    }

    @Test
    public void searchFilterPageAndOpen() throws Exception {
        // Nine more reviewed lawyers beside the seed's two, so that the list has a second page.
        JsonObject zhao = StandInServer.db.byId("lawyers", "12");
        // Each copy of lawyer 12 gets its own id, from 101 to 109, its own name and its own phone,
        // from 13900000101 to 13900000109, so the copies differ from the seed and from each other.
        for (int k = 1; k <= 9; k++) {
            JsonObject l = zhao.deepCopy();
            l.addProperty("id", 100 + k);
            l.addProperty("relName", "上海律师" + k);
            l.addProperty("myPhone", "1390000010" + k);
            StandInServer.db.table("lawyers").add(l);
        }
        MainActivity main = Host.start(MainActivity.class, new Intent());
        ((GridView) main.findViewById(R.id.case_box_gv)).performItemClick(null, 5, 5);
        FindLawyerActivity find = (FindLawyerActivity) Host.follow();
        ListView list = (ListView) find.findViewById(R.id.lawyer_listview);
        // With eleven lawyers the first load shows ten, and scrolling well past the end loads the
        // eleventh, which is the ninth copy.
        Host.until(() -> names(list).size() == 10);
        list.smoothScrollBy(5000, 1000);
        Host.until(() -> names(list).size() == 11);
        assertEquals("上海律师9", names(list).get(10));

        EditText search = (EditText) find.findViewById(R.id.search_et);
        search.setText("赵");
        // The search is sent with an Enter key press and release, as a keyboard would send it.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Host.until(() -> names(list).size() == 1);
        assertEquals("赵敏", names(list).get(0));

        // The name search is cleared first, so the field filter below is not narrowed by 赵 as
        // well.
        search.setText("");
        Host.tap(find.findViewById(R.id.good_filed));
        Dialog fields = ShadowDialog.getLatestDialog();
        // Turns the field dialog's first column to position 5, which the assertion below shows is
        // 合同纠纷; only 王明 matches it.
        Host.turn(fields, 0, 5);
        Host.tap(Host.button(fields, "确定"));
        assertEquals("合同纠纷", Host.text(find, R.id.good_field_tv));
        Host.until(() -> names(list).equals(Collections.singletonList("王明")));

        Host.tap(find.findViewById(R.id.area_ll));
        Dialog areas = ShadowDialog.getLatestDialog();
        // Position 3 of the area dialog's first column gives 广东省-广州市, and 王明 still matches both
        // filters.
        Host.turn(areas, 0, 3);
        Host.tap(Host.button(areas, "确定"));
        assertEquals("广东省-广州市", Host.text(find, R.id.area_tv));
        Host.until(() -> names(list).equals(Collections.singletonList("王明")));

        // The spacer above the first row opens nothing.
        Host.tapRow(list, 0);
        Host.pause();
        // Position 1 is the first lawyer, because position 0 is the spacer tapped above.
        list.performItemClick(null, 1, 1);
        Activity detail = Host.follow();
        assertTrue(detail instanceof LawyerDetailActivity);
        Host.until(() -> "王明".equals(Host.text(detail, R.id.user_name_tv)));
        assertEquals("14401200810000011", Host.text(detail, R.id.lawyer_detail_certificate));
        assertEquals("广州市", Host.text(detail, R.id.lawyer_detail_city));
        // The detail screen shows the phone with its middle four digits masked.
        assertEquals("139****0011", Host.text(detail, R.id.lawyer_detail_phone));
        assertEquals("8年", Host.text(detail, R.id.lawyer_time));
        assertEquals("专注公司与合同法律事务。", Host.text(detail, R.id.lawyer_notes));
    }

    /** Marriage cases in Guangdong: nobody; the list empties and says it is all there is. */
    @Test
    public void noLawyerMatchesTheFilter() throws Exception {
        FindLawyerActivity find = Host.start(FindLawyerActivity.class, new Intent());
        ListView list = (ListView) find.findViewById(R.id.lawyer_listview);
        Host.until(() -> names(list).size() == 2);
        Host.tap(find.findViewById(R.id.good_filed));
        Dialog fields = ShadowDialog.getLatestDialog();
        // Position 9 of the field picker leaves only 赵敏 of the two seeded lawyers; adding the
        // Guangdong area then leaves nobody.
        Host.turn(fields, 0, 9);
        Host.tap(Host.button(fields, "确定"));
        Host.until(() -> names(list).equals(Collections.singletonList("赵敏")));

        Host.tap(find.findViewById(R.id.area_ll));
        Dialog areas = ShadowDialog.getLatestDialog();
        Host.turn(areas, 0, 3);
        Host.tap(Host.button(areas, "确定"));
        Host.until(() -> names(list).isEmpty());
        // With no lawyers, the only text left in the list is its end-of-data footer.
        assertEquals(Collections.singletonList("全部数据加载完毕"), Host.texts(list));
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof LawyerBeanV2) out.add(((LawyerBeanV2) item).getRelName());
        }
        return out;
    }
}
