/*
 * Checks that AppCache keeps its values in stored preferences and not only in its static fields.
 * Values go in through the setters, the in-memory login and config are wiped, and the getters must
 * still return them. It also shows that isVip reads only the login already held in memory, and
 * checks the raw preference files that LoginPrefs and SessionCleaner write.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.miriria.base_self_innovate.base_.BaseApplication;
import com.miriria.base_self_innovate.model.ConfigResponse;
import com.miriria.base_self_innovate.model.LoginResponse;
import com.miriria.base_self_innovate.model.vo.ArticleVo;
import com.miriria.base_self_innovate.model.vo.UserVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppCacheTest {

    @Before
    public void clearMemory() {
        // Only these two static fields are reset, both before each test and when a test calls this
        // method again, so any value read back afterwards has to come from storage.
        AppCache.loginResponse = null;
        AppCache.configResponse = null;
    }

    private static LoginResponse login(long userId, int vip) {
        UserVo user = new UserVo();
        user.setUserId(userId);
        user.setVip(vip);
        LoginResponse response = new LoginResponse();
        response.setUserVo(user);
        return response;
    }

    @Test
    public void valuesRoundTripThroughStoredPreferences() {
        // An empty store gives no protocol, a first start, the tip enabled and no teenager
        // password.
        assertNull(AppCache.getProtocolResponse());
        assertTrue(AppCache.isFirst());
        assertTrue(AppCache.isShowMakeFriendTip());
        assertEquals("", AppCache.getTeenagerPassword());

        AppCache.setLoginResponse(login(42L, 0));
        ConfigResponse config = new ConfigResponse();
        AppCache.setConfigResponse(config);
        ArticleVo protocol = new ArticleVo();
        protocol.setUserProtocol("<p>user</p>");
        AppCache.setProtocolResponse(protocol);
        AppCache.setFirst(false);
        AppCache.setShowMakeFriendTip(false);
        AppCache.setTeenagerPassword("1234");
        AppCache.setTeenagerTime("2026-12-16");

        // From here on, every assertion must be met from what the setters stored, because the
        // in-memory copies are gone.
        clearMemory();
        assertEquals(42L, AppCache.getLoginResponse().getUserVo().getUserId());
        // The field is checked as well, so the getter is expected to put the loaded config back
        // into memory.
        assertTrue(AppCache.getConfigResponse() != null && AppCache.configResponse != null);
        assertEquals("<p>user</p>", AppCache.getProtocolResponse().getUserProtocol());
        assertFalse(AppCache.isFirst());
        assertFalse(AppCache.isShowMakeFriendTip());
        assertEquals("1234", AppCache.getTeenagerPassword());
        assertEquals("2026-12-16", AppCache.getTeenagerTime());
    }

    @Test
    public void vipNeedsTheLoadedLoginToBeVip() {
        AppCache.setLoginResponse(login(1L, 1));
        clearMemory();
        // A VIP login is stored but not yet loaded, so isVip gives false; once getLoginResponse
        // loads it, the same check gives true.
        assertFalse("nothing loaded yet", AppCache.isVip());
        AppCache.getLoginResponse();
        assertTrue(AppCache.isVip());
        // The setter replaces the in-memory login at once, so vip 0 is seen without a reload.
        AppCache.setLoginResponse(login(1L, 0));
        assertFalse(AppCache.isVip());
    }

    @Test
    public void loginPrefsStoresTheLoginAndSessionCleanerClearsIt() {
        LoginPrefs.saveLoginInfo(7L);
        Context app = BaseApplication.getInstance();
        // Reads the preference files directly, which pins the file and key names that
        // saveLoginInfo writes; the defaults 0 and false would mean nothing was stored.
        assertEquals(7L, app.getSharedPreferences("userId", Context.MODE_PRIVATE).getLong("id", 0));
        assertTrue(app.getSharedPreferences("loginState", Context.MODE_PRIVATE).getBoolean("isLogin", false));

        // After clearing, only the login flag is checked; the stored id is left unasserted.
        SessionCleaner.clearSession();
        assertFalse(app.getSharedPreferences("loginState", Context.MODE_PRIVATE).getBoolean("isLogin", false));
    }
}
