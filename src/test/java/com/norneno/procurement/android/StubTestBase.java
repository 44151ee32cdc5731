/*
 * Base of the job tests: the app under Robolectric (App from the manifest) talking to the server
 * stand-in, started in-process on a free port for each test with a fresh state from its seed.
 */
package com.norneno.procurement.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.data.SessionManager;
import com.norneno.procurement.android.model.Models;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public abstract class StubTestBase {

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        SessionManager.get().clear();
        SessionManager.get().setBaseUrl("http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in the seed's account as LoginActivity does, without the screen. */
    protected void signIn() throws Exception {
        Models.LoginResponse login = ApiClient.api()
                .login(new Models.LoginRequest("demo", "demo12345")).execute().body();
        SessionManager.get().saveLogin(login);
    }

    /** Runs the main looper, where Retrofit delivers its callbacks, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for the server's answer");
    }

    /** Waits until the app's HTTP client has no call in flight, then runs the answers it posted. */
    protected static void waitForCalls() throws Exception {
        Field http = ApiClient.class.getDeclaredField("http");
        http.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) http.get(null)).dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
