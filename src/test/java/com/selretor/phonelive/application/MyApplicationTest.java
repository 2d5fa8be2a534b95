/*
 * Checks MyApplication's saved user. After saveUserInfo, the fields read back through its getters
 * and through AppConfig, which share one store; quitLogin then clears them to empty strings. A
 * second test checks that the common API parameters contain no null values while no user is logged
 * in.
 */
package com.selretor.phonelive.application;

import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.entity.response.User;
import com.selretor.phonelive.utils.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.selretor.phonelive.StandInRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(StandInRunner.class)
public class MyApplicationTest {

    @Test
    public void savedUserIsReadBackAndClearedOnLogout() {
        MyApplication app = MyApplication.getInstance();
        // Parses the user from JSON with the same Gson helper the app uses; age is given as a
        // number but is read back below as the string "20".
        User user = GsonUtils.getInsatance().jsonTobean("{\"user_id\":\"7\",\"nickname\":\"Ann\",\"access_token\":\"tok\","
                + "\"phone\":\"13800000000\",\"vip_status\":\"1\",\"age\":20,\"level\":\"3\"}", User.class);
        app.saveUserInfo(user);

        assertEquals("7", app.getUserId_2());
        assertEquals("Ann", app.getUserName());
        assertEquals("tok", app.getAccessToken());
        assertEquals("20", app.getProperty("age"));
        // one store behind both: the player reads vip_status and level through AppConfig
        assertEquals("1", AppConfig.getAppConfig().get(app, "vip_status"));
        assertEquals("3", AppConfig.getAppConfig().get(app, "level"));
        assertEquals("tok", AppConfig.getAppConfig().getToken(app));

        app.quitLogin();
        // After logout the getters return empty strings, not null.
        assertEquals("", app.getUserId_2());
        assertEquals("", app.getUserName());
        assertEquals("", app.getProperty("vip_status"));
    }

    @Test
    public void commonParametersHoldNoNullWhileLoggedOut() {
        Map<String, Object> params = ApiFactory.getCommonParameters(MyApplication.getInstance());
        assertFalse(params.isEmpty());
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            assertNotNull(entry.getKey(), entry.getValue());
        }
        // The access token is present as an empty string rather than missing or null.
        assertEquals("", params.get("access_token"));
    }
}
