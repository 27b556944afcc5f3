package tng.servicios;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.alretia.myhph.model.Suscription2;
import com.alretia.myhph.model.VesselTrackResponse;
import com.alretia.myhph.parser.SuscriptionSerializer;
import com.alretia.myhph.parser.VesselTrackDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import mx.com.lanvivan.myhph.FlavorCheckout;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Red: estado de la conexión y clientes Retrofit del backend.
 * <p>
 * El cliente principal usa {@code FlavorCheckout.URL_SERVER}, salvo que la propiedad del sistema
 * {@code myhph.server} traiga otra URL base (por ejemplo {@code http://127.0.0.1:8080/api/}); en
 * ese caso gana ésta.
 */
public class Conectividad {

    /** Propiedad del sistema que reemplaza la URL del servidor. */
    private static final String PROPIEDAD_SERVIDOR = "myhph.server";

    /** Segundos de espera de conexión, lectura y escritura del siguiente cliente que se cree. */
    public static int TIMEOUT = 10;

    /** Cliente principal ya creado; en null se vuelve a crear con el TIMEOUT vigente. */
    public static Retrofit retrofit;

    @SuppressWarnings("deprecation")
    public static boolean hayConectividad(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo red = cm.getActiveNetworkInfo();
        return red != null && red.isConnected();
    }

    public static synchronized Retrofit obtenerCliente() {
        if (retrofit == null) {
            String servidor = System.getProperty(PROPIEDAD_SERVIDOR);
            retrofit = crearCliente(servidor != null && !servidor.trim().isEmpty()
                    ? servidor.trim() : FlavorCheckout.URL_SERVER);
        }
        return retrofit;
    }

    /**
     * Cliente para los servicios de TNG, cuya URL base viene de la terminal.
     */
    public static Retrofit obtenerClienteProjectStatus(String baseUrl) {
        return crearCliente(baseUrl);
    }

    private static Retrofit crearCliente(String baseUrl) {
        OkHttpClient cliente = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Suscription2.class, new SuscriptionSerializer())
                .registerTypeAdapter(VesselTrackResponse.class, new VesselTrackDeserializer())
                .create();

        // Retrofit entrega las respuestas en el hilo principal sólo cuando reconoce Android por el
        // nombre de la VM (Dalvik); se indica aquí para que así sea en cualquier VM.
        Handler principal = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(cliente)
                .callbackExecutor(principal::post)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}
