/*
 * Sends a verify-code request through the LoginApi service built by the app's own data manager, so
 * the request goes through whatever interceptors the app installs. The test checks that the
 * request succeeds and reaches the shared backend as POST /rfriend/app/code. It then checks that a
 * malformed phone number comes back with code 400.
 */
package com.rm.module.initialize.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rm.lib.basemodule.base.IBaseApplication;
import com.rm.lib.basemodule.model.http.data.BaseRFriendResponse;
import com.rm.stub.server.BackendServer;
import com.welreria.login.api.LoginApi;
import com.welreria.login.bean.dto.GetVCodeRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's requests go through the common-header interceptor to the backend. */
@RunWith(RobolectricTestRunner.class)
public class GlobalRequestInterceptorTest {

    @Test
    public void requestPassesTheInterceptorToTheBackend() {
        BackendServer server = BackendServer.shared();
        LoginApi api = ((IBaseApplication) RuntimeEnvironment.getApplication()).getAppComponent()
                .getDataManager().getService(LoginApi.class);

        // Notes how many requests the shared server had already logged, since other tests use the
        // same server. Only entries after this index count.
        int served = server.requests().size();
        // blockingFirst waits for the first emitted response, turning the observable call into a
        // synchronous one.
        BaseRFriendResponse<Object> response = api.getVerifyCode(new GetVCodeRequest("13800000002")).blockingFirst();

        assertTrue(response.isSuccess());
        assertTrue(server.requests().subList(served, server.requests().size()).contains("POST /rfriend/app/code"));
        // A two-digit number is refused, yet it still arrives as a response body carrying a code
        // rather than as an error.
        BaseRFriendResponse<Object> refused = api.getVerifyCode(new GetVCodeRequest("12")).blockingFirst();
        assertEquals("400", refused.getCode());
    }
}
