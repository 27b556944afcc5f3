/*
 * Declares the HTTP endpoints of a backend as a Retrofit service. Retrofit builds the
 * implementation from the annotations, and each method returns an unexecuted Call whose result the
 * caller obtains with execute() or enqueue(). Paths are relative, so the base URL set when the
 * Retrofit instance is built decides the host. Most lookups identify the caller per request
 * through the X-Application, X-User and X-Token headers and scope data with a BU query. Login,
 * terminals, load, news, weather, subscriptions, logout and permission calls send no headers at
 * all. Some paths serve more than one method: PermissionsConfirmed is posted by notificar and
 * postConfirmationPermission with different body types, and Surveys is read as two response types.
 */
package tng.servicios;

import com.alretia.myhph.model.Advice;
import com.alretia.myhph.model.BillingResponse;
import com.alretia.myhph.model.ContactUs;
import com.alretia.myhph.model.ContainerResponse;
import com.alretia.myhph.model.ContainerTrackingExpressResponse;
import com.alretia.myhph.model.CustomerResponse;
import com.alretia.myhph.model.DocumentResponse;
import com.alretia.myhph.model.FavoritesService;
import com.alretia.myhph.model.LCLCargoResponse;
import com.alretia.myhph.model.ManeuversResponse;
import com.alretia.myhph.model.Permission;
import com.alretia.myhph.model.Prices;
import com.alretia.myhph.model.RailwaysResponse;
import com.alretia.myhph.model.RegisterUser;
import com.alretia.myhph.model.RoleResponse;
import com.alretia.myhph.model.SuscripcionAlerta;
import com.alretia.myhph.model.TransportCompanyResponse;
import com.alretia.myhph.model.TransportPlateResponse;
import com.alretia.myhph.model.TransportResponse;
import com.alretia.myhph.model.VesselTrackResponse;
import com.alretia.myhph.model.VesselsResponse;
import com.alretia.myhph.model.loosecargo.CustomerGoodsResponse;
import com.alretia.myhph.model.loosecargo.LooseCargoResponse;
import com.alretia.myhph.services.WeatherService;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tng.modelo.APIError;
import tng.modelo.Dispositivo;
import tng.modelo.DispositivoLogin;
import tng.modelo.ForgotPass;
import tng.modelo.Load;
import tng.modelo.Logout;
import tng.modelo.Noticia;
import tng.modelo.Notificar;
import tng.modelo.Password;
import tng.modelo.PostNoticia;
import tng.modelo.Proyectos;
import tng.modelo.QuotationResponse;
import tng.modelo.ResponseStatus;
import tng.modelo.TeamSale;
import tng.modelo.TeamWork;
import tng.modelo.Terminal;
import tng.modelo.Usuario;
import tng.modelo.surveys.AskForHelpComment;
import tng.modelo.surveys.ProjectCustomerAttention;
import tng.modelo.surveys.QuotationCustomerAttention;
import tng.modelo.surveys.SurveyAnswer;

public interface Interfaz {

    @POST("Login3")
    Call<Usuario> iniciarSesion(@Body DispositivoLogin disp);

    @POST("Terminals3")
    Call<List<Terminal>> obtenerTerminales(@Body Dispositivo disp);

    //Metodos para Favoritos
    @GET("Favorites")
    Call<FavoritesService> obtenerFavoritos(@Header("X-Application") String scacToken, @Header("X-User") String scacUser,
                                            @Header("X-Token") String xToken, @Query("BU") String bu,
                                            @Query("DeviceUniqueID") String did);

    //Metodo para notificar
    @POST("PermissionsConfirmed")
    Call<ResponseBody> notificar(@Body Notificar notificar);

    //Metodo para obtener   el load
    @GET("Load")
    Call<Load> obtenerLoad();

    //Metodo para obtener las noticias
    @GET("News")
    Call<List<Noticia>> getNews();

    //metodo para obtener noticia especifica
    @POST("News")
    Call<List<Noticia>> obtenerNoticias(@Body PostNoticia post);

    //Metodo para obtener las naves, vessel
    @GET("Vessel2")
    Call<VesselsResponse> getVessel(@Header("X-Application") String scacToken, @Header("X-Token") String xToken,
                                    @Query("bu") String bu, @Query("REFERENCE") String reference);

    //Metodo para obtener las naves, vessels
    @GET("Vessels2")
    Call<VesselsResponse> getVessels(@Header("X-Application") String scacToken, @Header("X-Token") String xToken,
                                     @Query("bu") String bu, @Query("fromDate") String from_date,
                                     @Query("toDate") String to_date);

    //Metodo para obtener el ultimo rastreo de una nave
    @GET("lastvesseltrack")
    Call<VesselTrackResponse> getVesselTrack(@Header("X-User") String scacUser,
                                             @Header("X-Application") String scacToken,
                                             @Header("X-Token") String xToken,
                                             @Query("imo") String imo);

    //Metodo para obtener los Container Booking
    @GET("Booking2")
    Call<DocumentResponse> getBooking(@Header("X-Application") String scacToken, @Header("X-User") String scacUser, @Header("X-Token") String xToken,
                                      @Query("bu") String bu, @Query("booking") String booking);

    /**
     * Looks up transport companies for a business unit by the name query. Vessel2, Booking2 and
     * Container2 use a lowercase bu, but this endpoint spells it BU. Query names are sent exactly
     * as written, so the casing must match what the server expects.
     */
    @GET("CompaniesByOperator")
    Call<TransportCompanyResponse> getCompanyOperator(@Header("X-Application") String scacToken, @Header("X-User") String scacUser, @Header("X-Token") String xToken,
                                                      @Query("BU") String bu, @Query("name") String name);

    //Metodo para obtener los transportes por compañia
    @GET("PlateCompany2")
    Call<TransportResponse> getPlateCompany(@Header("X-Application") String scacToken, @Header("X-User") String scacUser, @Header("X-Token") String xToken
            , @Query("BU") String bu, @Query("Company") String company, @Query("SPF") String spf, @Query("Reference") String reference,
                                            @Query("Date") String date, @Query("Consecutive") String consecutive);

    //Metodo para obtener los documentos, BillOfLading
    @GET("BillOfLading2")
    Call<DocumentResponse> getBillOfLading(@Header("X-Application") String scacToken, @Header("X-User") String scacUser, @Header("X-Token") String xToken,
                                                  @Query("bu") String bu, @Query("bol") String bol);

    //Metodo para obtener la facturacion, billing
    @GET("Billing2")
    Call<BillingResponse> getBilling(@Header("X-Application") String scacToken, @Header("X-User") String scacUser, @Header("X-Token") String xToken,
                                           @Query("Terminal") String terminal, @Query("DateFrom") String dateFrom, @Query("DateTo") String dateTo,
                                     @Query("RFC") String rfc);

    //Metodo para obtener los contenedores
    @GET("ContainerTrackingExpress")
    Call<ContainerTrackingExpressResponse> getContainerTrackingExpress(@Header("X-Application") String scacToken, @Header("X-Token") String xToken, @Header("X-User") String scacUser,
                                                                       @Query("BU") String BU, @Query("REFERENCE") String REFERENCE, @Query("SEC") String SEC);

    /**
     * The only query is BU, so the request carries no per-customer key beyond the X-User and
     * X-Token headers. Its header order is application, token, user, the same as getLCLCargo and
     * getCustomerGoodsTypes but not getBooking.
     */
    @GET("CustomerRFC")
    Call<CustomerResponse> getCustomerRFC(@Header("X-Application") String scacToken, @Header("X-Token") String xToken,
                                          @Header("X-User") String scacUser, @Query("BU") String bu);

    //Metodo para obtener lcl
    @GET("LCLCargo")
    Call<LCLCargoResponse> getLCLCargo(@Header("X-Application") String scacToken, @Header("X-Token") String xToken,
                                       @Header("X-User") String scacuser, @Query("BU") String BU,
                                       @Query("reference") String reference, @Query("secuential") String secuential,
                                       @Query("patent") String patent);

    //Metodo para obtener container
    @GET("Container2")
    Call<ContainerResponse> getContainer(@Header("X-Application") String scacToken, @Header("X-User") String scacUser,
                                         @Header("X-Token") String xToken, @Query("bu") String bu,
                                         @Query("container") String container);

    //Metodo para obtener el document
    @GET("Document2")
    Call<DocumentResponse> getDocument(@Header("X-Application") String scacToken, @Header("X-User") String scacUser,
                                       @Header("X-Token") String xToken, @Query("bu") String bu,
                                       @Query("document") String document);

    //Metodo para obtener las maniobras de vehiculos/ general
    @GET("ManeuverStatus")
    Call<ManeuversResponse> getManeuvers(@Header("X-Application") String scacToken, @Query("BU") String bu,
                                         @Header("X-Token") String xToken);

    //Metodo para obtener los roles
    @GET("Roles")
    Call<RoleResponse> getRoles(@Header("X-Application") String scacToken, @Header("X-Token") String xToken);

    //Metodo para obtener los transportes, camiones
    @GET("Transport2")
    Call<TransportResponse> getTransports(@Header("X-Application") String scacToken, @Header("X-User") String scacUser, @Header("X-Token") String xToken
            , @Query("SPF") String spf, @Query("Company") String company, @Query("reference") String reference,
                                          @Query("date") String date, @Query("consecutivo") String consecutivo);

    //Metodo para obtener las placas
    @GET("Plate2")
    Call<TransportPlateResponse> getTransportsPlate(@Header("X-Application") String scacToken, @Header("X-User") String scacUser,
                                                    @Header("X-Token") String xToken, @Query("bu") String bu, @Query("plate") String plate);

    //Metodo para obtner itineraries
    @GET("Itineraries2")
    Call<RailwaysResponse> getRailways(@Header("X-Application") String scacToken, @Header("X-Token") String xToken,
                                       @Query("bu") String bu, @Query("StartDate") String start_date,
                                       @Query("EndDate") String end_date, @Query("reference") String reference);

    //Metodo para obtener weather
    @GET("Weather")
    Call<WeatherService> getWeather(@Query("City") String city, @Query("Code") String code,
                                    @Query("Grade") String grade);

    //Metodo para obtener cita
    @GET("Advice")
    Call<Advice> getAdvice(@Header("X-Application") String scacToken, @Header("X-Token") String xToken,
                           @Query("BU") String bu, @Query("ID") String id);


    //Metodos para suscripciones
    @POST("Subscriptions2")
    Call<ResponseBody> postSuscripcion(@Body SuscripcionAlerta subscription);

    @HTTP(method = "DELETE", path = "Subscriptions2", hasBody = true)
    Call<ResponseBody> deleteSuscripcion(@Body SuscripcionAlerta subscription);

    /**
     * The projects, team work, quotations and team sale calls share one signature: X-Token, X-User
     * and X-Application headers in that order, then an Email query, with no BU. Swapping the first
     * three string arguments still compiles, but each value is then sent under the wrong header.
     */
    @GET("TNG_Projects")
    Call<Proyectos> obtenerProyectos(@Header("X-Token") String xToken, @Header("X-User") String xUser,
                                     @Header("X-Application") String xApplication, @Query("Email") String email);

    /**
     * Same header contract and Email key as obtenerProyectos; only the path and the TeamWork
     * response type differ.
     */
    @GET("TNG_TeamWork")
    Call<TeamWork> obtenerTeamWork(@Header("X-Token") String xToken, @Header("X-User") String xUser,
                                   @Header("X-Application") String xApplication, @Query("Email") String email);

    /**
     * Returns quotation status as QuotationResponse, a tng.modelo type rather than one of the
     * com.alretia models used by the terminal lookups. It uses the same header order and Email key
     * as the other TNG_ calls.
     */
    @GET("TNG_Quotations")
    Call<QuotationResponse> obtenerQuotationStatus(@Header("X-Token") String xToken, @Header("X-User") String xUser,
                                                   @Header("X-Application") String xApplication, @Query("Email") String email);

    //Metodo para login - Register-User
    @POST("Signin2")
    Call<ResponseBody> postRegisterUser(@Header("X-Token") String xToken, @Body RegisterUser user);

    //Metodo para forgot contraseña - Forgot
    @POST("Forgot")
    Call<ResponseBody> postForgotPass(@Header("X-Application") String scacToken, @Body ForgotPass forgotPass);

    //Metodo para listado de precios
    @POST("PortPrices")
    Call<APIError> postListPrices(@Header("X-Token") String xToken, @Body Prices prices);

    //Metodo para obtener Customer Goods Types
    @GET("CustomerGoodsTypes")
    Call<CustomerGoodsResponse> getCustomerGoodsTypes(@Header("X-Application") String scacToken, @Header("X-Token") String xToken,
                                                      @Header("X-User") String scacUser, @Query("BU") String bu);

    //Metodo para obtener Loose Cargo
    @GET("LooseCargo")
    Call<LooseCargoResponse> getLooseCargo(@Header("X-Application") String scacToken, @Header("X-Token") String xToken,
                                           @Header("X-User") String scacUser, @Query("BU") String BU,
                                           @Query("DateFrom") String DateFrom, @Query("DateTo") String DateTo,
                                           @Query("RFC") String RFC, @Query("GoodsType") String GoodsType);

    //Metodo para enviar el formulario de contacto
    @POST("Contactus")
    Call<ResponseStatus> postContactUsForm(@Header("X-Application") String scacToken, @Header("X-Token") String xToken,
                                           @Body ContactUs body);

    //Metodo para obtener Survey
    @GET("Surveys")
    Call<ProjectCustomerAttention> obtenerSurvey(@Header("X-Token") String xToken, @Header("X-User") String xUser,
                                                 @Header("X-Application") String xApplication, @Query("BU") String BU,
                                                 @Query("Email") String email, @Query("Type") String Type);

    //Metodo para obtener Survey de Quotation
    @GET("Surveys")
    Call<QuotationCustomerAttention> obtenerSurveyQuotation(@Header("X-Token") String xToken, @Header("X-User") String xUser,
                                                            @Header("X-Application") String xApplication, @Query("BU") String BU,
                                                            @Query("Email") String email, @Query("Type") String Type);

    /**
     * Declared after the two Surveys methods but belongs with the TNG_ group. Those survey methods
     * hit the same GET Surveys path with identical parameters and differ only in the type the
     * converter builds. The caller therefore picks the method whose return type,
     * ProjectCustomerAttention or QuotationCustomerAttention, matches the data that its Type value
     * asks for.
     */
    @GET("TNG_TeamSale")
    Call<TeamSale> obtenerTeamSale(@Header("X-Token") String xToken, @Header("X-User") String xUser,
                                   @Header("X-Application") String xApplication, @Query("Email") String email);

    //Metodo para enviar las respuestas de encuesta
    @POST("SurveyAnswers")
    Call<ResponseStatus> postSurveyAnswers(@Header("X-Token") String xToken, @Header("X-User") String xUser,
                                           @Header("X-Application") String xApplication, @Body SurveyAnswer token);

    //Metodo para hacer log out
    @POST("Logout")
    Call<ResponseBody> postLogout(@Body Logout body);

    //Metodo para post permission
    @POST("PermissionsConfirmed")
    Call<ResponseBody> postConfirmationPermission(@Body Permission body);

    //Metodo para solicitar apoyo
    @POST("AskForHelp")
    Call<ResponseStatus> postAskForHelp(@Header("X-Token") String xToken, @Header("X-User") String xUser,
                                        @Header("X-Application") String xApplication, @Body AskForHelpComment token);

    //Metodo para change password
    @POST("PasswordChange")
    Call<APIError> postChangePass(@Header("X-Application") String scacToken, @Body Password body);

}
