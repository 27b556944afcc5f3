/*
 * Checks how Conectividad picks its base URL. The client is cached in the static retrofit field,
 * so the myhph.server property takes effect only after that field is cleared.
 * obtenerClienteProjectStatus uses the URL it is given.
 */
package tng.servicios;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mx.com.lanvivan.myhph.FlavorCheckout;

/** The server setting every call rests on. */
@RunWith(RobolectricTestRunner.class)
public class ConectividadTest {

    @After
    public void forgetClient() {
        System.clearProperty("myhph.server");
        Conectividad.retrofit = null;
    }

    @Test
    public void theServerSettingWinsOverTheBuiltInServer() {
        Conectividad.retrofit = null;
        assertEquals(FlavorCheckout.URL_SERVER, Conectividad.obtenerCliente().baseUrl().toString());

        System.setProperty("myhph.server", "http://127.0.0.1:8123/api/");
        // This is still the built-in URL, because the cached client ignores the property set just
        // above.
        assertEquals(FlavorCheckout.URL_SERVER, Conectividad.obtenerCliente().baseUrl().toString());
        Conectividad.retrofit = null;
        assertEquals("http://127.0.0.1:8123/api/", Conectividad.obtenerCliente().baseUrl().toString());
        assertEquals("http://127.0.0.1:8123/tng/",
                Conectividad.obtenerClienteProjectStatus("http://127.0.0.1:8123/tng/").baseUrl().toString());
    }
}
