/*
 * Checks that APIClientSwag takes its Retrofit base URL from the server address saved through
 * PrefsHelper and keeps its built-in address while none is saved.
 */
package com.bralerex.status.app.Retrofit;

import static org.junit.Assert.assertEquals;

import com.bralerex.status.app.util.ApiSetting;
import com.bralerex.status.app.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class APIClientSwagTest {

    @Test
    public void theSavedServerAddressReplacesTheGivenOneWhichStaysWhileUnsaved() {
        // Removing the saved key first keeps an address left behind by other cases from hiding the
        // default. retrofit is read after each getInterface call, so it reflects the address saved
        // at the time of that call.
        PrefsHelper.prefs.edit().remove(ApiSetting.MYGST_API.getKey()).commit();
        APIClientSwag.getInterface();
        assertEquals("https://www.clipfeed.example/", APIClientSwag.retrofit.baseUrl().toString());
        PrefsHelper.saveSetting(ApiSetting.MYGST_API, "http://127.0.0.1:8080/");
        APIClientSwag.getInterface();
        assertEquals("http://127.0.0.1:8080/", APIClientSwag.retrofit.baseUrl().toString());
    }
}
