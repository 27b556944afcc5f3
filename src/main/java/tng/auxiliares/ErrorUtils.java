/*
 * Turns the error body of an HTTP response into a model object with the response-body converter
 * from `Conectividad.obtenerCliente()`. When conversion throws, each method returns an empty
 * instance instead, so callers always receive an object.
 */
package tng.auxiliares;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

import tng.modelo.APIError;
import tng.modelo.Proyectos;
import tng.servicios.Conectividad;

public class ErrorUtils {

    public static Proyectos parseError(Response<?> response) {
        // An empty annotation array asks the client for its default converter for this type.
        Converter<ResponseBody, Proyectos> converter = Conectividad.obtenerCliente().responseBodyConverter(Proyectos.class, new Annotation[0]);

        Proyectos error;

        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            // A body that cannot be read or parsed yields an empty `Proyectos` rather than an
            // exception.
            return new Proyectos();
        }

        return error;
    }

    public static APIError parseApiError(Response<?> response) {
        Converter<ResponseBody, APIError> converter = Conectividad.obtenerCliente().responseBodyConverter(APIError.class, new Annotation[0]);

        APIError error;

        try {
            error = converter.convert(response.errorBody());
        } catch (NullPointerException|IOException e) {
            return new APIError();
        }

        return error;
    }
}
