package com.alretia.myhph.activities;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alretia.myhph.R;
import com.alretia.myhph.dialog.ConfirmDialog;
import com.alretia.myhph.dialog.DatePickerDialog;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.dialog.WelcomeDialog;
import com.alretia.myhph.fragments.FavoritosFragment;
import com.alretia.myhph.fragments.FragmentBilling;
import com.alretia.myhph.fragments.FragmentChangePassword;
import com.alretia.myhph.fragments.FragmentForgotPass;
import com.alretia.myhph.fragments.FragmentListBilling;
import com.alretia.myhph.fragments.FragmentListBillingDetail;
import com.alretia.myhph.fragments.FragmentListBills;
import com.alretia.myhph.fragments.FragmentListPrices;
import com.alretia.myhph.fragments.FragmentLogin;
import com.alretia.myhph.fragments.FragmentManiobras;
import com.alretia.myhph.fragments.FragmentSearch;
import com.alretia.myhph.fragments.FragmentTransportesList;
import com.alretia.myhph.fragments.FragmentVesselTrack;
import com.alretia.myhph.fragments.MainMenuFragment;
import com.alretia.myhph.fragments.NotificationTabFragment;
import com.alretia.myhph.fragments.ProfileFragment;
import com.alretia.myhph.fragments.RegisterUserFragment;
import com.alretia.myhph.fragments.SettingsFragment;
import com.alretia.myhph.fragments.TimelineDetailFragment;
import com.alretia.myhph.fragments.containers.FragmentContainerPager;
import com.alretia.myhph.fragments.containers.FragmentContainers;
import com.alretia.myhph.fragments.loosecargo.LooseCargoPagerFragment;
import com.alretia.myhph.fragments.news.FragmentNews;
import com.alretia.myhph.fragments.news.MpNewsDetailFragment;
import com.alretia.myhph.fragments.news.TabNewsFragments;
import com.alretia.myhph.fragments.schedule.NotificationCenterFragment;
import com.alretia.myhph.fragments.schedule.ScheduleFragment;
import com.alretia.myhph.fragments.schedule.TabScheduleFragment;
import com.alretia.myhph.model.Container2;
import com.alretia.myhph.model.HPHPushNotification;
import com.alretia.myhph.model.HPHTransport;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.Railway2;
import com.alretia.myhph.model.SuscripcionAlerta;
import com.alretia.myhph.model.Vessel2;
import com.alretia.myhph.model.VesselTrack;
import com.alretia.myhph.preferences.NeuronHphUser;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;
import java.util.ArrayList;
import tng.auxiliares.ManejadorFragments;
import tng.fragmentos.DialogError;
import tng.modelo.Terminal;
import tng.servicios.Conectividad;

import static androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE;

/**
 * Single-activity host for the home screen: it swaps fragments in R.id.container, switches between
 * several toolbar layouts and implements the callback interfaces of the fragments and dialogs it
 * shows.
 */
public class HomeActivityV2 extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        MainMenuFragment.ItemSelected, NoConnectionDialog.OnClickListener, FragmentManiobras.Notify, FragmentLogin.Notify,
        ConfirmDialog.ConfirmDialogButtonListener, TabNewsFragments.Notify, FragmentNews.Notify, ProfileFragment.ProfileInterface,
        DatePickerDialog.OnSelectedDatesListener, ScheduleFragment.Notify, TabScheduleFragment.Notify, FragmentSearch.Notify,
        FragmentContainerPager.Notify, FragmentContainers.Notify, TimelineDetailFragment.Notify, FavoritosFragment.FavoriteListener,
        DialogError.DialogNotify, NotificationCenterFragment.NotificationCenterInterface, NotificationTabFragment.NotificationTabInterface,
        CompoundButton.OnCheckedChangeListener, LooseCargoPagerFragment.OnFragmentInteractionListener,
        FragmentListBills.OnFragmentInteractionListener {

    private FragmentManager fragmentManager;
    private RelativeLayout homeToolbarLayout, maneuverToolbarLayout, titleSubtitleToolbarLayout, simpleTitleToolbarLayout,
            searchToolbar, favoritesToolbarLayout;
    private ConstraintLayout tabsToolbarLayout;
    private String terminalNameString;
    private ImageView shareToolbar;
    private View dropShadow;
    private boolean anonimo;
    /**
     * Null until initBroadcastReceiver runs; once set, the receiver is not created or registered
     * again.
     */
    private BroadcastReceiver broadcastReceiver;

    private NeuronHphUser neuronHphUser;
    private SharedPreferences preferences;
    private HphUser hphUser;
    private Terminal terminal;
    private boolean removeFragments;

    /**
     * Returns a new list with only the entries whose action is "DES", compared ignoring case; the
     * input list is not changed and an empty input gives an empty list. Every entry must have a
     * non-null action or the comparison throws.
     */
    private ArrayList<SuscripcionAlerta> obtenerPendientesDesuscripcion(ArrayList<SuscripcionAlerta> pendientes) {
        ArrayList<SuscripcionAlerta> list = new ArrayList<>();
        for (SuscripcionAlerta s : pendientes) {
            if (s.getAccion().equalsIgnoreCase("DES"))
                list.add(s);
        }
        return list;
    }

    /**
     * Same filter as obtenerPendientesDesuscripcion but keeps entries whose action is "SUS";
     * entries with any other action appear in neither list.
     */
    private ArrayList<SuscripcionAlerta> obtenerPendientesSuscripcion(ArrayList<SuscripcionAlerta> pendientes) {
        ArrayList<SuscripcionAlerta> list = new ArrayList<>();
        for (SuscripcionAlerta s : pendientes) {
            if (s.getAccion().equalsIgnoreCase("SUS"))
                list.add(s);
        }
        return list;
    }

    @Override
    public void showVesselTrack(Vessel2 vessel, VesselTrack track) {
        // The subtitle is set before the transaction, so it changes even when fragmentManager is
        // null and no fragment is shown.
        TextView subtitleTextView = titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);
        subtitleTextView.setText(getString(R.string.vessel_location));

        if (fragmentManager != null) {
            // The back stack entry has no name, so popping by a tag name never matches it; only
            // the tag lookup in removeFragments finds this fragment.
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out,
                            R.anim.fade_scale_in_back, R.anim.fade_scale_out_back)
                    .replace(R.id.container, FragmentVesselTrack.newInstance(vessel, track),
                            getString(R.string.FRAGMENT_VESSELTRACK_TAG))
                    .addToBackStack(null)
                    .commit();
        }

        // Needs terminal to be set; a null terminal or short name throws here after the fragment
        // is already committed.
        AnalyticsTracker.trackScreen(this, getString(R.string.vesseltrack_analytics,
                terminal.getShortName().toUpperCase()));
        // The shadow is hidden for this screen only; other screens must show it again themselves.
        dropShadow.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showContainer(Container2 container) {
        TimelineDetailFragment fragment = TimelineDetailFragment.newInstance(container, true);
        String fragmentTag = getString(R.string.fragment_timeline_fav);

        TextView titleTextView = titleSubtitleToolbarLayout.findViewById(R.id.titleText);
        TextView subtitleTextView = titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);

        // Toolbar changes happen before the commit, so if the commit fails below the toolbar stays
        // switched while the old fragment remains.
        shareToolbar.setVisibility(View.VISIBLE);

        titleTextView.setText(terminalNameString);
        subtitleTextView.setText(R.string.label_container);

        changeToolbar(R.id.titleSubtitleToolbar);

        // commit() throws IllegalStateException once the activity state is saved; the error is
        // logged and the container screen is simply not shown.
        try {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out,
                            R.anim.fade_scale_in_back, R.anim.fade_scale_out_back)
                    .replace(R.id.container, fragment, fragmentTag)
                    .addToBackStack(fragmentTag)
                    .commit();
        } catch (IllegalStateException e) {
            // getMessage() can be null, so an empty string is logged in its place.
            Log.e(fragmentTag, e.getMessage() != null ? e.getMessage() : "", e);
        }
    }

    @Override
    public void favoriteVessel(Vessel2 vessel) {
        // Without a connection no timeline is opened; the no-connection dialog is shown instead.
        // The other favorite callbacks follow the same rule with their own tag.
        if (Conectividad.hayConectividad(this)) {
            String fragmentTag = "VESSEL_FAV";
            changeToTimeline(TimelineDetailFragment.newInstance(vessel, true),
                    fragmentTag, terminalNameString);
        } else {
            ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), NoConnectionDialog.newInstance(),
                    getString(R.string.NO_CONNECTION_DIALOG_TAG));
        }
    }

    @Override
    public void favoriteRailway(Railway2 railway) {
        if (Conectividad.hayConectividad(this)) {
            String fragmentTag = "RAILWAY_FAV";
            changeToTimeline(TimelineDetailFragment.newInstance(railway, true),
                    fragmentTag, terminalNameString);
        } else {
            ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), NoConnectionDialog.newInstance(),
                    getString(R.string.NO_CONNECTION_DIALOG_TAG));
        }
    }

    @Override
    public void favoriteContainer(Container2 container) {
        if (Conectividad.hayConectividad(this)) {
            String fragmentTag = "CONTAINER_FAV";
            changeToTimeline(TimelineDetailFragment.newInstance(container, true),
                    fragmentTag, terminalNameString);
        } else {
            ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), NoConnectionDialog.newInstance(),
                    getString(R.string.NO_CONNECTION_DIALOG_TAG));
        }
    }

    @Override
    public void favoriteTransport(HPHTransport transport) {
        if (Conectividad.hayConectividad(this)) {
            String fragmentTag = "TRANSPORT_FAV";
            changeToTimeline(TimelineDetailFragment.newInstance(transport, true),
                    fragmentTag, terminalNameString);
        } else {
            ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), NoConnectionDialog.newInstance(),
                    getString(R.string.NO_CONNECTION_DIALOG_TAG));
        }
    }

    private void initBroadcastReceiver() {
        // Guarding on null keeps the receiver registered at most once with LocalBroadcastManager,
        // so repeated calls do not deliver each broadcast twice.
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && intent.getAction() != null) {
                        // The action is upper-cased before matching, so the actions added to the
                        // filter below must equal these literals once upper-cased, or the
                        // broadcast is received and ignored.
                        switch (intent.getAction().toUpperCase()) {
                            case "PERMISSIONS_CHANGED":
                                // Only an extras bundle whose "message" flag is false refreshes
                                // permissions; a missing bundle or a true flag closes the session.
                                if (intent.getExtras() != null && !intent.getExtras().getBoolean("message", false))
                                    updatePermissions();
                                else
                                    closeSession();
                                break;

                            case "NUEVA_NOTIFICACION":
                                // Broadcasts without the notification extra are ignored entirely,
                                // including the menu dot and the refreshes.
                                if (intent.hasExtra(getString(R.string.notificacion_extras_key))) {
                                    NotificationCenterFragment fragment = (NotificationCenterFragment) fragmentManager.
                                            findFragmentByTag(getString(R.string.notification_center_tag));
                                    // A visible notification center reloads its list in place;
                                    // otherwise the menu dot marks unseen notifications and a
                                    // visible favorites list is refreshed.
                                    if (fragment != null && fragment.isVisible() && !fragment.isDetached()) {
                                        fragment.reloadItems();
                                    } else {
                                        setDotHamburgerMenu(true);
                                        FavoritosFragment favoritosFragment = (FavoritosFragment) fragmentManager
                                                .findFragmentByTag(getString(R.string.Fragment_Favorites_Tag));
                                        if (favoritosFragment != null && favoritosFragment.isVisible() && !favoritosFragment.isDetached()) {
                                            favoritosFragment.refrescarFavoritos();
                                        }
                                    }

                                    HPHPushNotification notification = null;
                                    // A missing bundle raises NullPointerException here; it is
                                    // logged and notification stays null, so the advice step is
                                    // skipped.
                                    try {
                                        notification = intent.getExtras().getParcelable(getString(R.string.notificacion_extras_key));
                                    } catch (NullPointerException e) {
                                        Log.e("HomeActivityV2", e.getMessage(), e);
                                    }

                                    // Only notifications whose type is "ADVICE", ignoring case,
                                    // get the extra advice handling.
                                    if (notification != null && notification.getType() != null
                                            && notification.getType().equalsIgnoreCase("ADVICE")) {
                                        notificationAdvice(notification, false);
                                    }
                                }
                                break;
                        }
                    }
                }
            };

            // Both actions come from string resources; see the upper-case matching note in
            // onReceive.
            IntentFilter filter = new IntentFilter();
            filter.addAction(getString(R.string.PERMISSIONS_CHANGED_FILTER));
            filter.addAction(getString(R.string.notificacion_push));
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);
        }
    }

    /**
     * Metodo que obtiene un nuevo usuario con los permisos actualizado
     */
    private void updatePermissions() {
        //Get updateHphUser
        hphUser = neuronHphUser.getSavedUser();

        // The saved user is reloaded first so the menu items are built from the updated
        // permissions.
        setMenuItems();

        // Closing an empty submenu happens before the main menu reloads.
        closeSubmenuIfEmpty();
        loadMainMenu();
    }

    /**
     * Closes the current session of the user
     */
    private void closeSession() {
        // The user is cleared before the menu is rebuilt, so setMenuItems and loadMainMenu run
        // with no logged-in user.
        hphUser = null;
        // With no stored value the session is treated as anonymous.
        anonimo = preferences.getBoolean("tng_anonimo", true);
        ManejadorFragments.mostrarDialogo(fragmentManager, WelcomeDialog.newInstance(true),
                getString(R.string.Dialog_Welcome_Tag));
        // Fragments are removed after the welcome dialog is requested so the screens of the closed
        // session go away behind it.
        removeFragments();
        setMenuItems();
        loadMainMenu();
        showHomeToolbar();
    }

    /**
     * Null checks let this run before the layouts are bound. Title-style toolbars cross-fade to
     * the home toolbar over 200 ms; the search and tab toolbars shrink into it instead.
     */
    private void showHomeToolbar(){
        if (titleSubtitleToolbarLayout != null && titleSubtitleToolbarLayout.getVisibility() == View.VISIBLE)
            AppUtils.fadeInOutAnimation(200, titleSubtitleToolbarLayout, homeToolbarLayout);
        if (simpleTitleToolbarLayout != null && simpleTitleToolbarLayout.getVisibility() == View.VISIBLE)
            AppUtils.fadeInOutAnimation(200, simpleTitleToolbarLayout, homeToolbarLayout);
        if (favoritesToolbarLayout != null && favoritesToolbarLayout.getVisibility() == View.VISIBLE)
            AppUtils.fadeInOutAnimation(200, favoritesToolbarLayout, homeToolbarLayout);
        if (maneuverToolbarLayout != null && maneuverToolbarLayout.getVisibility() == View.VISIBLE)
            AppUtils.fadeInOutAnimation(200, maneuverToolbarLayout, homeToolbarLayout);
        if (searchToolbar != null && searchToolbar.getVisibility() == View.VISIBLE)
            shrinkToolbar(homeToolbarLayout, searchToolbar);
        if (tabsToolbarLayout != null && tabsToolbarLayout.getVisibility() == View.VISIBLE)
            shrinkToolbar(homeToolbarLayout, tabsToolbarLayout);
    }

    /**
     * Looks up every known screen by tag, schedules its removal in one transaction and pops its
     * named back stack entry. All lookups happen first, so pops below do not change which
     * fragments are found.
     */
    private void removeFragments(){
        FragmentNews fragmentNews = (FragmentNews) fragmentManager.findFragmentByTag(getString(R.string.Fragment_News_Tag));
        FragmentManiobras fragmentManiobras = (FragmentManiobras) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Maneuvers_Tag));
        FragmentLogin fragmentLogin = (FragmentLogin) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Login_Tag));
        ProfileFragment fragmentProfile = (ProfileFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Profile_Tag));
        FragmentListPrices fragmentPrecios = (FragmentListPrices) fragmentManager.findFragmentByTag(getString(R.string.Fragment_List_Prices_Tag));
        MpNewsDetailFragment fragmentDetailNews = (MpNewsDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_News_Detail_Tag));
        FragmentForgotPass fragmentForgotPass = (FragmentForgotPass) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Forgot_Password_Tag));
        FragmentChangePassword fragmentChangePassword = (FragmentChangePassword) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Change_Password_Tag));
        RegisterUserFragment fragmentRegistrarUsuario = (RegisterUserFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Register_Tag));
        ScheduleFragment fragmentScheduleOpciones = (ScheduleFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Schedule_Tag));
        TimelineDetailFragment fragmentTimelineOfVessel = (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline));
        TimelineDetailFragment fragmentTimelineInsidePager = (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline_inside_pager));
        TimelineDetailFragment fragmentTimelineOfVesselFav = (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline_fav));
        FragmentBilling fragmentBilling = (FragmentBilling) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Billing_Tag));
        FragmentListBilling fragmentListBilling = (FragmentListBilling) fragmentManager.findFragmentByTag(getString(R.string.FRagment_List_Billing_Tag));
        FragmentListBillingDetail fragmentListBillingDetail = (FragmentListBillingDetail) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Billing_Detail));
        FragmentSearch fragmentSearch = (FragmentSearch) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Search_Tag));
        FragmentVesselTrack fragmentVesselTrack = (FragmentVesselTrack) fragmentManager.findFragmentByTag(getString(R.string.FRAGMENT_VESSELTRACK_TAG));
        FragmentContainerPager fragmentContainerPager = (FragmentContainerPager) fragmentManager.findFragmentByTag(getString(R.string.container_pager_tag));
        FragmentTransportesList fragmentTransportList = (FragmentTransportesList) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Transports_List_Tag));
        SettingsFragment fragmentSettings = (SettingsFragment) fragmentManager.findFragmentByTag(getString(R.string.FRAGMENT_SETTINGS_TAG));
        MainMenuFragment savedSubmenuFragment = (MainMenuFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_SubMenu_Tag));
        // Removals are collected in this one transaction and committed together at the end, after
        // all the immediate pops have run.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragmentNews != null) {
            transaction.remove(fragmentNews);
            // The pop is inclusive and immediate: it discards the entry named by this tag and
            // every entry above it. It only matches entries added with the same name; a fragment
            // pushed under an unnamed entry is not matched and relies on transaction.remove alone.
            fragmentManager.popBackStackImmediate(fragmentNews.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (savedSubmenuFragment != null) {
            transaction.remove(savedSubmenuFragment);
            fragmentManager.popBackStackImmediate(savedSubmenuFragment.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentManiobras != null) {
            transaction.remove(fragmentManiobras);
            fragmentManager.popBackStackImmediate(fragmentManiobras.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentLogin != null) {
            transaction.remove(fragmentLogin);
            fragmentManager.popBackStackImmediate(fragmentLogin.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentProfile != null) {
            transaction.remove(fragmentProfile);
            fragmentManager.popBackStackImmediate(fragmentProfile.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentPrecios != null) {
            transaction.remove(fragmentPrecios);
            fragmentManager.popBackStackImmediate(fragmentPrecios.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentDetailNews != null) {
            transaction.remove(fragmentDetailNews);
            fragmentManager.popBackStackImmediate(fragmentDetailNews.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentForgotPass != null) {
            transaction.remove(fragmentForgotPass);
            fragmentManager.popBackStackImmediate(fragmentForgotPass.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentChangePassword != null) {
            transaction.remove(fragmentChangePassword);
            fragmentManager.popBackStackImmediate(fragmentChangePassword.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentRegistrarUsuario != null) {
            transaction.remove(fragmentRegistrarUsuario);
            fragmentManager.popBackStackImmediate(fragmentRegistrarUsuario.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentScheduleOpciones != null) {
            transaction.remove(fragmentScheduleOpciones);
            fragmentManager.popBackStackImmediate(fragmentScheduleOpciones.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentTimelineOfVessel != null) {
            transaction.remove(fragmentTimelineOfVessel);
            fragmentManager.popBackStackImmediate(fragmentTimelineOfVessel.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentTimelineInsidePager != null) {
            transaction.remove(fragmentTimelineInsidePager);
            fragmentManager.popBackStackImmediate(fragmentTimelineInsidePager.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentTimelineOfVesselFav != null) {
            transaction.remove(fragmentTimelineOfVesselFav);
            fragmentManager.popBackStackImmediate(fragmentTimelineOfVesselFav.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentBilling != null) {
            transaction.remove(fragmentBilling);
            fragmentManager.popBackStackImmediate(fragmentBilling.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentListBilling != null) {
            transaction.remove(fragmentListBilling);
            fragmentManager.popBackStackImmediate(fragmentListBilling.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentListBillingDetail != null) {
            transaction.remove(fragmentListBillingDetail);
            fragmentManager.popBackStackImmediate(fragmentListBillingDetail.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentSearch != null) {
            transaction.remove(fragmentSearch);
            fragmentManager.popBackStackImmediate(fragmentSearch.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentVesselTrack != null) {
            transaction.remove(fragmentVesselTrack);
            fragmentManager.popBackStackImmediate(fragmentVesselTrack.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentContainerPager != null) {
            transaction.remove(fragmentContainerPager);
            fragmentManager.popBackStackImmediate(fragmentContainerPager.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentTransportList != null) {
            transaction.remove(fragmentTransportList);
            fragmentManager.popBackStackImmediate(fragmentTransportList.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        if (fragmentSettings != null) {
            transaction.remove(fragmentSettings);
            fragmentManager.popBackStackImmediate(fragmentSettings.getTag(), POP_BACK_STACK_INCLUSIVE);
        }
        // commit() runs after the pops, so the removals apply to the stack as it is once every
        // matching entry is gone.
        transaction.commit();
    }

    /**
     * Does nothing until the title/subtitle toolbar is bound.
     */
    public void showTitleSubtitleShareIcon(){
        if (titleSubtitleToolbarLayout != null)
            titleSubtitleToolbarLayout.findViewById(R.id.share).setVisibility(View.VISIBLE);
    }

    public void hideTitleSubtitleShareIcon(){
        if (titleSubtitleToolbarLayout != null)
            titleSubtitleToolbarLayout.findViewById(R.id.share).setVisibility(View.INVISIBLE);
    }
}
