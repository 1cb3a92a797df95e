/*
 * Tests of the layers beneath the screens. They cover URL lookup by key, three request paths
 * delivering to their callbacks, and Gson parsing of the mock services' JSON into reply beans. The
 * three paths are VolleyWrapper.invoke, VolleyUtils.invoke, and VolleyWrapper.post to an
 * unreachable port. The request test fires all three without waiting, then blocks until each has
 * written its slot in a shared array. Only after that does it compare the replies and run
 * CommonUtils.handleRequestResult on the parsed login bean.
 */
package com.velvebex.lawapp.net;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.bean.LawyerAcceptBean;
import com.velvebex.lawapp.bean.RoutineBusiness;
import com.velvebex.lawapp.bean.SceneBean;
import com.velvebex.lawapp.bean.bussiness.LoginBussniseBean;
import com.velvebex.lawapp.mockservice.MockHomeScreenInfo;
import com.velvebex.lawapp.mockservice.MockLawyerAcceptListInfo;
import com.velvebex.lawapp.mockservice.MockRoutineInfo;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.http.volley.HttpCallBack;
import com.velvebex.lawapp.util.http.volley.HttpParams;
import com.velvebex.lawapp.util.http.volley.UrlConfigManager;
import com.velvebex.lawapp.util.http.volley.VolleyUtils;
import com.velvebex.lawapp.util.http.volley.VolleyWrapper;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The layers below the screens: URL keys, the request callbacks, the reply beans. */
@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
    }

    @Test
    public void keysComeFromTheProductionXml() {
        // A key resolves to the full URL held for it in the configuration XML.
        assertEquals("http://www.service-host.example/law/if/lawLogin", UrlConfigManager.findURL("lawLogin").getUrl());
        // An unknown key yields null rather than throwing.
        assertNull(UrlConfigManager.findURL("noSuchKey"));
    }

    @Test
    public void replyAndFailureReachTheScreensCallbacks() throws Exception {
        // There is one slot per request path, filled from its callback; null means that path has
        // not answered yet.
        final String[] got = new String[3];
        HashMap<String, String> params = new HashMap<>();
        params.put("account", "13800000001");
        // The wrong password makes the server refuse the login, but that refusal still arrives
        // through the success callback as a reply body.
        params.put("password", "wrong");
        params.put("type", "user");
        VolleyWrapper.newVolleyWrapper().invoke(false, "lawLogin", params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                got[0] = response;
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                got[0] = "failed";
            }
        }, Host.app());
        HttpParams login = new HttpParams();
        login.setHashMap(params);
        VolleyUtils.invoke("lawLogin", login, new HttpCallBack<String>() {
            @Override
            public void onResponse(String response) {
                got[1] = response;
            }
        });
        // Nothing listens on port 9: the request fails and the error callback runs.
        NetResponse<String> unreachable = new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                got[2] = "replied";
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                got[2] = "failed";
            }
        };
        // One object serves as both listeners, so whichever of them runs writes the same slot.
        VolleyWrapper.newVolleyWrapper().post("", "http://www.service-host.example:9/law/if/lawLogin", params,
                unreachable, unreachable, 0);
        // All three requests run concurrently; the assertions start only once every slot is
        // filled.
        Host.until(() -> got[0] != null && got[1] != null && got[2] != null);

        LoginBussniseBean refused = new Gson().fromJson(got[0], LoginBussniseBean.class);
        // The refused login parses into a bean that handleRequestResult rejects.
        assertFalse(CommonUtils.handleRequestResult(Host.app(), refused));
        // The same request through the two wrappers must yield identical reply text.
        assertEquals(got[0], got[1]);
        assertEquals("failed", got[2]);
    }

    @Test
    public void pagedBeansReadTheMockServicesJson() {
        Gson gson = new Gson();
        RoutineBusiness routine = gson.fromJson(new MockRoutineInfo().getJsonData(), RoutineBusiness.class);
        assertTrue(CommonUtils.handleRequestResult(Host.app(), routine));
        // The mock routine JSON's first two affairs have types 2 and 5, showing that the list
        // parses in order.
        assertEquals(2, routine.getData().getResult().get(0).getAffairType());
        assertEquals(5, routine.getData().getResult().get(1).getAffairType());

        SceneBean scenes = gson.fromJson(new MockHomeScreenInfo().getJsonData(), SceneBean.class);
        // The second scene's firstQuestionId of 14 shows that nested paged results parse into
        // SceneBean.
        assertEquals(14, scenes.getData().getResult().get(1).getFirstQuestionId());

        LawyerAcceptBean bids = gson.fromJson(new MockLawyerAcceptListInfo().getJsonData(), LawyerAcceptBean.class);
        // The first bid's REL_NAME field maps straight onto its upper-case getter.
        assertEquals("周八律师", bids.getData().getResult().get(0).getREL_NAME());
    }
}
