package com.alretia.myhph.activities;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.tabs.TabLayout;
import com.alretia.myhph.R;
import com.alretia.myhph.actualizacion.ServiceUpdateVersionAsyncTask;
import com.alretia.myhph.dialog.ConfirmDialog;
import com.alretia.myhph.dialog.DatePickerDialog;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.dialog.WelcomeDialog;
import com.alretia.myhph.fragments.FavoritosFragment;
import com.alretia.myhph.fragments.FragmentChangePassword;
import com.alretia.myhph.fragments.FragmentForgotPass;
import com.alretia.myhph.fragments.FragmentListBills;
import com.alretia.myhph.fragments.FragmentLogin;
import com.alretia.myhph.fragments.FragmentManiobras;
import com.alretia.myhph.fragments.FragmentSearch;
import com.alretia.myhph.fragments.MainMenuFragment;
import com.alretia.myhph.fragments.NotificationTabFragment;
import com.alretia.myhph.fragments.ProfileFragment;
import com.alretia.myhph.fragments.TimelineDetailFragment;
import com.alretia.myhph.fragments.containers.FragmentContainerPager;
import com.alretia.myhph.fragments.containers.FragmentContainers;
import com.alretia.myhph.fragments.loosecargo.LooseCargoPagerFragment;
import com.alretia.myhph.fragments.news.FragmentNews;
import com.alretia.myhph.fragments.news.TabNewsFragments;
import com.alretia.myhph.fragments.schedule.NotificationCenterFragment;
import com.alretia.myhph.fragments.schedule.ScheduleFragment;
import com.alretia.myhph.fragments.schedule.TabScheduleFragment;
import com.alretia.myhph.model.FavoritesService;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.Railway2;
import com.alretia.myhph.model.SuscripcionAlerta;
import com.alretia.myhph.model.Vessel2;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.preferences.NeuronHphUser;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;
import com.alretia.myhph.utils.SyncHelper;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tng.actividades.Selector;
import tng.adaptadores.AdaptadorBD;
import tng.auxiliares.ManejadorFragments;
import tng.fragmentos.DialogError;
import tng.modelo.Terminal;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

/**
 * Activity en la cual se hospedan los fragmentos de la aplicación
 */
public class HomeActivityV2 extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, MainMenuFragment.ItemSelected,
        NoConnectionDialog.OnClickListener, FragmentManiobras.Notify, FragmentLogin.Notify,
        ConfirmDialog.ConfirmDialogButtonListener, TabNewsFragments.Notify, FragmentNews.Notify,
        ProfileFragment.ProfileInterface, DatePickerDialog.OnSelectedDatesListener,
        ScheduleFragment.Notify, TabScheduleFragment.Notify, FragmentSearch.Notify,
        FragmentContainerPager.Notify, FragmentContainers.Notify,
        TimelineDetailFragment.Notify, FavoritosFragment.FavoriteListener, DialogError.DialogNotify,
        NotificationCenterFragment.NotificationCenterInterface,
        NotificationTabFragment.NotificationTabInterface, CompoundButton.OnCheckedChangeListener,
        LooseCargoPagerFragment.OnFragmentInteractionListener,
        FragmentListBills.OnFragmentInteractionListener {


    private View dropShadow;
    private DrawerLayout drawerLayout;
    private TextView terminalName;
    private TabLayout tabLayout;
    private SharedPreferences preferences;
    private HphUser hphUser;
    private Terminal terminal;
    private AdaptadorBD adaptadorBD;
    private Call <FavoritesService> obtenerFavoritos;
    private Call<ResponseBody> deleteSuscription;
    private Interfaz apiService;
    private boolean anonimo;
    private boolean acceptLeaveProcess = false;
    private String terminalNameString;
    private FragmentManager fragmentManager;
    private RotateAnimation rotation;
    private ImageView syncFavorites, updateSchedule, updateManeuversIcon;
    private RelativeLayout titleSubtitleToolbarLayout, simpleTitleToolbarLayout, homeToolbarLayout;
    private ImageView shareToolbar;
    private HPHAppPreferencies hphAppPreferencies;
    private NeuronTerminal neuronTerminal;
    private NeuronHphUser neuronHphUser;

    /**
     * Retries go through a local pending table. A call that is already pending (esPendiente) is
     * removed only on HTTP 200 or 202 and is never inserted again. A new call is queued only when
     * it fails or returns any other status. A null subscription does nothing.
     */
    public void desuscribir(final SuscripcionAlerta suscripcion, final boolean esPendiente) {
        if (suscripcion != null) {
            deleteSuscription = apiService.deleteSuscripcion(suscripcion);
            deleteSuscription.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse( Call<ResponseBody> call,  Response<ResponseBody> response) {
                    if (response.code() == 200 || response.code() == 202) { // HTTP 200 / 202
                        if (esPendiente) {
                            adaptadorBD.eliminarPendiente(suscripcion);
                        }
                    } else {
                        if (!esPendiente) {
                            adaptadorBD.insertarPendiente(suscripcion);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!esPendiente) {
                        adaptadorBD.insertarPendiente(suscripcion);
                    }
                }
            });
        }
    }

    private void checkForAppUpdates() {
        String versionName = "";

        try {
            // If the package lookup fails, versionName keeps its initial value and the update
            // check still runs.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getBaseContext().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        new ServiceUpdateVersionAsyncTask(this, getSupportFragmentManager(), versionName).execute();
    }

    private void syncOnUpdate() {
        // The default of 0 covers a fresh install with no stored code, so first launch takes the
        // same path as an upgrade from any code below 58.
        int codigo_version = preferences.getInt("codigo_version", 0);
        //TODO Cambiar estatico inyectado a datos obtenidos
        if (codigo_version < 58) {
            Log.i("HomeActivityV2", "Cambio de versión o nueva instalación actualizando favs");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("codigo_version", 58);
            editor.putString("ubicacion", null);
            editor.apply();
            obtenerFavoritos();
        }

        // This test compares against the stored code read before the block above rewrote it, so
        // after an upgrade from below 58 both blocks run in the same call. Reading the preference
        // again here would skip the news subscription.
        if ( hphAppPreferencies.is_send_push_inicial( neuronTerminal.getSavedTerminal().getCompanyId() ) && 58 > codigo_version ) {
            Log.d("HomeActivityV2", "Suscripcion de noticias por actualización");
            suscribirNoticias(true);
        }
    }

    public void obtenerFavoritos() {
        String imei = preferences.getString(getString(R.string.PREF_IMEI_KEY), "");

        HphUser user = adaptadorBD.obtenerUsuario();
        String email = null;

        try {
            email = user.getEmail();
        } catch (NullPointerException e) {
            Log.e("HomeActivityV2", "" +e);
        }

        // A null email covers both a missing user (the NullPointerException above is caught) and a
        // user without an email. In both cases the request is identified by the stored device id
        // instead.
        if (email == null) {
            // A blank id is replaced by a random UUID, which is stored so later calls send the
            // same id and the server keeps one favourites list per install.
            if (imei.trim().isEmpty()) {
                imei = UUID.randomUUID().toString();
                obtenerFavoritos = apiService.obtenerFavoritos("mobilePORT", null, null, "", imei);
                preferences.edit().putString(getString(R.string.PREF_IMEI_KEY), imei).apply();
            } else {
                obtenerFavoritos = apiService.obtenerFavoritos("mobilePORT", null, null, "", imei);
            }
        } else {
            //TODO Estatico a refactorizar
            obtenerFavoritos = apiService.obtenerFavoritos("mobilePORT", email, "mp4Admin", "", null);
        }

        obtenerFavoritos.enqueue(new Callback<FavoritesService>() {
            @Override
            public void onResponse( Call<FavoritesService> call,  Response<FavoritesService> response) {

                if (syncFavorites != null && rotation != null) {
                    // Setting the repeat count to 0 lets the current turn of the sync icon finish
                    // instead of cutting it off mid-spin.
                    rotation.setRepeatCount(0);
                }
                // Se obtiene una respuesta 200
                if (response.code() == 200) {
                    // The pending flag is cleared on any 200, even when the body is null and
                    // nothing gets synced.
                    descargaFavsExitosa();
                    String currentTerminal = neuronTerminal.getSavedTerminal().getShortName().toUpperCase().trim();
                    // The short name is upper-cased and trimmed, and an empty result becomes
                    // "INSTALL". For example " mz " tracks "MZ_FAVORITES_SYNCHRONIZED", and ""
                    // tracks "INSTALL_FAVORITES_SYNCHRONIZED".
                    currentTerminal = currentTerminal.equals("") ? "INSTALL" : currentTerminal;
                    AnalyticsTracker.trackScreen(HomeActivityV2.this, currentTerminal + "_FAVORITES_SYNCHRONIZED");
                    if (response.body() != null) {
                        sync(response.body());
                    }
                } else {
                    // Any status other than 200, or a transport failure, leaves the download
                    // marked as pending.
                    descargaFavsPendiente();
                }

            }

            @Override
            public void onFailure(Call<FavoritesService> call, Throwable t) {
                if (syncFavorites != null && rotation != null) {
                    rotation.setRepeatCount(0);
                }

                descargaFavsPendiente();
            }
        });
    }

    private void sync(FavoritesService body) {
        SyncHelper syncHelper = new SyncHelper(this, body);
        syncHelper.execute();
    }

    private void descargaFavsPendiente() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("descarga_favs", true);
        editor.apply();
    }

    private void descargaFavsExitosa() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("descarga_favs", false);
        editor.apply();
    }

    public void showConfirmLogoutDialog() {
        if (Conectividad.hayConectividad(HomeActivityV2.this)) {
            ConfirmDialog confirmDialog =
                    ConfirmDialog.newInstance();
            ManejadorFragments.mostrarDialogo(fragmentManager, confirmDialog, getString(R.string.Dialog_Confirm_Logout));
        } else {
            NoConnectionDialog noConnectionDialog = NoConnectionDialog.newInstance();
            ManejadorFragments.mostrarDialogo(fragmentManager, noConnectionDialog, getString(R.string.NO_CONNECTION_DIALOG_TAG));
        }
    }

    @Override
    public void stopUpdateAnimation() {

        // Both icons share the single rotation, so either icon being present stops the same
        // animation.
        if (updateManeuversIcon != null) {
            if (rotation != null) {
                rotation.setRepeatCount(0);
            }
        }

        if (updateSchedule != null) {
            if (rotation != null) {
                rotation.setRepeatCount(0);
            }
        }
    }

    @Override
    public void vesselDetailSelected(Vessel2 vessel) {

        // Drop Shadow
        Runnable delay = new Runnable() {
            @Override
            public void run() {
                dropShadow.setVisibility(View.VISIBLE);
            }
        };
        // The shadow appears 300 ms after the timeline transaction starts, giving the slide
        // animation time to begin first. Handler() posts to the looper of the calling thread.
        new Handler().postDelayed(delay, 300);

        TimelineDetailFragment timelineFragment = TimelineDetailFragment.newInstance(vessel, false);

        changeToTimeline(timelineFragment, "VESSEL", terminalNameString);
    }

    @Override
    public void railwayDetailSelected(Railway2 railway) {

        // Drop Shadow
        Runnable delay = new Runnable() {
            @Override
            public void run() {
                dropShadow.setVisibility(View.VISIBLE);
            }
        };
        new Handler().postDelayed(delay, 300);

        TimelineDetailFragment timelineFragment = TimelineDetailFragment.newInstance(railway, false);

        changeToTimeline(timelineFragment, "FFCC", terminalNameString);
    }

    @Override
    public void changeDropShadowVisibility(int visibility) {
        // 0 = Visible; otro valor solo se aplica en la pestaña 2
        if (visibility == 0 || tabLayout.getSelectedTabPosition() == 2 ) {
            dropShadow.setVisibility(visibility);
        }
    }

    public void changeToTimeline(TimelineDetailFragment timelineFragment, String type,
                                 String terminalName) {
        String tag = getString(R.string.fragment_timeline);

        TextView title = (TextView) titleSubtitleToolbarLayout.findViewById(R.id.titleText);
        TextView subtitle = (TextView) titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);

        // Share button visible
        shareToolbar.setVisibility(View.VISIBLE);

        title.setText(terminalName);
        changeToolbar(R.id.titleSubtitleToolbar);

        switch (type) {
            case "VESSEL": subtitle.setText(getString(R.string.vessel_detail)); break;
            case "FFCC": subtitle.setText(getString(R.string.railway_detail)); break;
            case "CONTAINER_NOT":
                subtitle.setText(R.string.label_container);
                break;
            case "CONTAINER_FAV":
                subtitle.setText(R.string.label_container);
                // Favourite variants use a separate back-stack tag from the plain timeline, so
                // each can be found by its own tag. A type not listed here leaves the subtitle
                // with its previous text and keeps the default tag.
                tag = getString(R.string.fragment_timeline_fav);
                break;
            case "VESSEL_FAV":
                subtitle.setText(getString(R.string.vessel_detail));
                tag = getString(R.string.fragment_timeline_fav);
                break;
            case "FFCC_NOT":
                subtitle.setText(getString(R.string.railway_detail));
                break;
            case "RAILWAY_FAV":
                subtitle.setText(getString(R.string.railway_detail));
                tag = getString(R.string.fragment_timeline_fav);
                break;
            case "TRANSPORT_NOT":
                subtitle.setText(R.string.transport_detail);
                break;
            case "TRANSPORT_FAV":
                subtitle.setText(R.string.transport_detail);
                tag = getString(R.string.fragment_timeline_fav);
                break;
            case "CARGO_LCL":
                subtitle.setText(R.string.lcl_cargo);
                break;
            default: break;
        }

        // commit() throws IllegalStateException once the activity state is saved. It is caught and
        // logged, so in that case the toolbar has already changed but the timeline fragment is not
        // shown.
        try {
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right).replace(R.id.container, timelineFragment, tag).addToBackStack(tag).commit();
        } catch (IllegalStateException e){
            Log.e( tag, e.getMessage() != null ? e.getMessage() : "", e );
        }
    }

    private void whichFragmentIsShowing() {
        MainMenuFragment mainMenuFragment = (MainMenuFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Main_Menu_Tag));
        MainMenuFragment subMenu = (MainMenuFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_SubMenu_Tag));

        if (mainMenuFragment != null && mainMenuFragment.isAdded() && !mainMenuFragment.isDetached()) {
            // The terminal is reloaded from preferences only when one was already set. A null
            // terminal leaves the name label as it is.
            if (terminal != null) {
                terminal = neuronTerminal.getSavedTerminal();
                terminalNameString = terminal.getShortName();
                terminalName.setText(terminalNameString);
            }
            setMenuItems();
            loadMainMenu();
        }

        // If both the main menu and the submenu are attached, the menu items and the main menu
        // load twice.
        if (subMenu != null && subMenu.isAdded() && !subMenu.isDetached()) {
            if (terminal != null) {
                terminal = neuronTerminal.getSavedTerminal();
                terminalNameString = terminal.getShortName();
                terminalName.setText(terminalNameString);
            }
            setMenuItems();
            loadMainMenu();
        }
    }

    @Override
    public void userHasLoggedIn() {
        WelcomeDialog dialogoBienvenida = WelcomeDialog.newInstance(false);
        // Mostrar el dialogo de bienvenida
        ManejadorFragments.mostrarDialogo(fragmentManager, dialogoBienvenida, getString(R.string.Dialog_Welcome_Tag));
        // The user and the anonymous flag are updated right away. The delayed runnable pops the
        // login fragment off the back stack 300 ms later, while the welcome dialog is already
        // showing.
        hphUser = neuronHphUser.getSavedUser();
        anonimo = false;

        Runnable delay = new Runnable() {
            @Override
            public void run() {
                // Hide Fragment Login
                onBackPressed();

                // Show / Hide Menu Items
                setMenuItems();
            }
        };
        new Handler().postDelayed(delay, 300);
    }

    @Override
    public void userHasForgottenPass() {
        FragmentForgotPass fragmentForgotPass;
        fragmentForgotPass = FragmentForgotPass.newInstance();

        // Setup Animations Forgot Password
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back);
        fragmentTransaction.addToBackStack(getString(R.string.Fragment_Forgot_Password_Tag)).replace(R.id.container, fragmentForgotPass, getString(R.string.Fragment_Forgot_Password_Tag)).commit();

        // Set Title to ToolBar
        TextView simpleTitleTextView = (TextView) simpleTitleToolbarLayout.findViewById(R.id.simpleTitleText);
        simpleTitleTextView.setText(getString(R.string.lbl_title_forgot));

        AppUtils.fadeInOutAnimation(200, homeToolbarLayout, simpleTitleToolbarLayout);

        // The drawer stays locked closed while the forgot-password screen is on top.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onClickYesButton() {
        drawerLayout.closeDrawers();
        ConfirmDialog cDialog =
                (ConfirmDialog) getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Confirm_Logout));

        if (cDialog != null) {
            cDialog.dismiss();
            requestLogout();
        }

        cDialog = (ConfirmDialog) getSupportFragmentManager()
                .findFragmentByTag(getString(R.string.Dialog_Confirm_ListPrices));

        if (cDialog != null) {
            // The flag is set before the back press that runs 300 ms later, after the dialog has
            // been dismissed.
            acceptLeaveProcess = true;
            cDialog.dismiss();

            Runnable delay = new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            };

            new Handler().postDelayed(delay, 300);
        }

        cDialog = (ConfirmDialog) getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Confirm_Change_Pass));

        if (cDialog != null) {
            cDialog.dismiss();
            FragmentChangePassword changePasswordFragment =
                    (FragmentChangePassword) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Change_Password_Tag));
            // The password is changed only if the change-password fragment is still visible and
            // attached.
            if (changePasswordFragment != null && changePasswordFragment.isVisible() && !changePasswordFragment.isDetached()) {
                changePasswordFragment.cambiarPassword();
            }
        }

        cDialog = (ConfirmDialog) getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Confirm_Switch));
        if (cDialog != null) {
            cDialog.dismiss();

            // This needs a non-null terminal. Switching records the event, brings an existing
            // Selector to the front or starts one, stores "services" under "selector", and closes
            // this activity.
            AnalyticsTracker.trackScreen(this, terminal.getShortName() + "_SWITCH_TO");
            Intent intent = new Intent(this, Selector.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("selector", "services");
            editor.apply();
            finish();
        }
    }

    @Override
    public void onClickNoButton() {
        // The same close happens for every confirm dialog, and whichever is open gets dismissed.
        drawerLayout.closeDrawers();
        dismissConfirmDialogs();
    }
}
