/*
 * Rules of SessionManager's server address: scheme added, trailing slash, blank ignored, kept on clear.
 */
package com.norneno.procurement.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norneno.procurement.android.model.Models;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Works on the process-wide SessionManager singleton, so each step sees the address the previous
 * step saved.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void baseAddressIsNormalisedAndSurvivesClear() {
        SessionManager s = SessionManager.get();
        s.setBaseUrl(" 192.168.1.5:8080 ");
        assertEquals("http://192.168.1.5:8080/", s.getBaseUrl());
        // A scheme written in capitals is still recognised and left as written; only the slash is
        // appended.
        s.setBaseUrl("HTTPS://shop.example/api");
        assertEquals("HTTPS://shop.example/api/", s.getBaseUrl());
        s.setBaseUrl("http://127.0.0.1:9000/");
        // ApiClient reports the same address the manager holds.
        assertEquals("http://127.0.0.1:9000/", ApiClient.currentBaseUrl());
        // Blank and null inputs are ignored, so the last address stays.
        s.setBaseUrl("   ");
        s.setBaseUrl(null);
        assertEquals("http://127.0.0.1:9000/", s.getBaseUrl());

        Models.LoginResponse login = new Models.LoginResponse();
        login.token = "t";
        login.user = new Models.User();
        s.saveLogin(login);
        // clear drops the token and the user but keeps the address.
        s.clear();
        assertNull(s.getToken());
        assertNull(s.getUser());
        assertEquals("http://127.0.0.1:9000/", s.getBaseUrl());
    }
}
