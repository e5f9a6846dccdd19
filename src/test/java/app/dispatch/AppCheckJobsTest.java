package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import tokenapi.AppCheckTokenResult;

import tokencheck.AppCheckStorage;
import tokencheck.AppCheckTokenStore;
import tokencheck.StoredAppCheckToken;

@RunWith(RobolectricTestRunner.class)
public class AppCheckJobsTest {
    private static void load(AppCheckTokenStore store) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new TaskRunner(8, store, source).run();
        assertNull(source.getTask().getResult());
    }

    @Test
    public void savedTokensAreReadBack() {
        AppCheckTokenStore store = new AppCheckTokenStore(new AppCheckStorage(RuntimeEnvironment.getApplication(), "app"));
        new TaskRunner(9, store, new StoredAppCheckToken("signed", 1000, 3600)).run();
        load(store);
        assertEquals("signed", store.cachedToken.value);
        assertEquals(1000, store.cachedToken.receivedAt);
        assertEquals(3600, store.cachedToken.expiresIn);
        new TaskRunner(9, store, new AppCheckTokenResult() {
            @Override
            public String getToken() {
                return "raw";
            }
        }).run();
        load(store);
        assertEquals("raw", store.cachedToken.value);
        assertEquals(0, store.cachedToken.expiresIn);
    }

    @Test
    public void unparsableTypeIsLoggedAndRemoved() {
        AppCheckTokenStore store = new AppCheckTokenStore(new AppCheckStorage(RuntimeEnvironment.getApplication(), "app"));
        StoredAppCheckToken kept = new StoredAppCheckToken("kept", 1, 2);
        store.cachedToken = kept;
        SharedPreferences preferences = store.storage.preferences.get();
        preferences.edit().putString("com.google.firebase.appcheck.TOKEN_TYPE", "BOGUS").putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", "v").commit();
        load(store);
        assertSame(kept, store.cachedToken);
        assertFalse(preferences.contains("com.google.firebase.appcheck.TOKEN_TYPE"));
        assertFalse(preferences.contains("com.google.firebase.appcheck.APP_CHECK_TOKEN"));
        assertEquals(1, ShadowLog.getLogsForTag(AppCheckStorage.logTag.tag).size());
        load(store);
        assertSame(kept, store.cachedToken);
    }
}
