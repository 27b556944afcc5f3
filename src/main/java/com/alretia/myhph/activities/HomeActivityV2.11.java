package com.alretia.myhph.activities;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.tabs.TabLayout;
import com.alretia.myhph.R;
import com.alretia.myhph.bd.NotificationsDAO;
import com.alretia.myhph.dialog.ConfirmDialog;
import com.alretia.myhph.dialog.DatePickerDialog;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.fragments.FavoritosFragment;
import com.alretia.myhph.fragments.FragmentChangePassword;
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
import com.alretia.myhph.fragments.news.MpNewsDetailFragment;
import com.alretia.myhph.fragments.news.TabNewsFragments;
import com.alretia.myhph.fragments.schedule.NotificationCenterFragment;
import com.alretia.myhph.fragments.schedule.ScheduleFragment;
import com.alretia.myhph.fragments.schedule.TabScheduleFragment;
import com.alretia.myhph.model.Container2;
import com.alretia.myhph.model.HPHPushNotification;
import com.alretia.myhph.model.HPHTransport;
import com.alretia.myhph.model.Railway2;
import com.alretia.myhph.model.Vessel2;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;
import com.alretia.myhph.utils.TaskUnmarkNotification;
import com.alretia.myhph.utils.TaskUpdateNotification;

import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tng.actividades.MainActivity;
import tng.adaptadores.AdaptadorBD;
import tng.auxiliares.ManejadorFragments;
import tng.fragmentos.DialogError;
import tng.fragmentos.DialogLoading;
import tng.modelo.Noticia;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

/**
 * Single host activity for the app's fragments. It implements each fragment's and dialog's
 * callback interface so they can report back here and not to each other.
 */
public class HomeActivityV2 extends AppCompatActivity implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        MainMenuFragment.ItemSelected,
        NoConnectionDialog.OnClickListener,
        FragmentManiobras.Notify,
        FragmentLogin.Notify,
        ConfirmDialog.ConfirmDialogButtonListener,
        TabNewsFragments.Notify,
        FragmentNews.Notify,
        ProfileFragment.ProfileInterface,
        DatePickerDialog.OnSelectedDatesListener,
        ScheduleFragment.Notify,
        TabScheduleFragment.Notify,
        FragmentSearch.Notify,
        FragmentContainerPager.Notify,
        FragmentContainers.Notify,
        TimelineDetailFragment.Notify,
        FavoritosFragment.FavoriteListener,
        DialogError.DialogNotify,
        NotificationCenterFragment.NotificationCenterInterface,
        NotificationTabFragment.NotificationTabInterface,
        CompoundButton.OnCheckedChangeListener,
        LooseCargoPagerFragment.OnFragmentInteractionListener,
        FragmentListBills.OnFragmentInteractionListener
    {

    private FragmentManager fragmentManager;

    private AdaptadorBD adaptadorBD;

    private Call<List<Noticia>> getNewsCallback;

    private Interfaz apiService;

    private TabLayout tabLayout;

    private RelativeLayout simpleTitleToolbarLayout;
    private ConstraintLayout tabsToolbarLayout;
    private RelativeLayout favoritesToolbarLayout;
    private RelativeLayout homeToolbarLayout;
    private RelativeLayout titleSubtitleToolbarLayout;
    private RelativeLayout maneuverToolbarLayout;
    private RelativeLayout searchToolbar;
    private boolean editMode;
    private boolean removeFragments;

    private String mUserQuery;

    private String terminalNameString;

    private ImageView updateSchedule;

    private CheckBox notificationCheckbox;

    @Override
    public void okSelected() {
        // Only a visible, attached change-password screen is closed. A confirmation that arrives
        // while any other screen is showing is ignored.
        FragmentChangePassword changePassword = (FragmentChangePassword) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Change_Password_Tag));

        if (changePassword != null && changePassword.isVisible() && !changePassword.isDetached()) {
            onBackPressed();
        }
    }

    /**
     * Maps a spoken or typed query to a screen. A null query does nothing. An unknown query shows
     * an access-denied toast and posts nothing.
     */
    private void executeQueryAutoNavigation(String query, final String userQuery) {
        if(query != null) {

            Log.d("HomeActivityV2", "En método executeQueryAutoNatigation");

            Runnable runnable = null;

            // The query is lowercased and trimmed, so "Container " matches. Singular and plural
            // forms lead to the same screen.
            switch(query.toLowerCase().trim()) {
                case "containers":
                case "container":
                    // Here fragments are removed before the permission check, so a denied user
                    // still loses the current stack. Plate and transport check first and keep it.
                    removeFragments();
                    if(!existsPermission("MP005")) {
                        Toast.makeText(this, R.string.access_denied, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            querySelected();

                            TextView titleText = searchToolbar.findViewById(R.id.titleText);
                            TextView subtitleText = searchToolbar.findViewById(R.id.subtitleText);

                            titleText.setText(terminalNameString);
                            subtitleText.setText(getString(R.string.label_container));

                            searchToolbar.findViewById(R.id.frame2).setVisibility(View.GONE);

                            growToolbar(homeToolbarLayout, searchToolbar);

                            FragmentSearch fragment;
                            // With a null userQuery the search screen opens empty rather than
                            // prefilled.
                            if(userQuery != null) {
                                fragment = FragmentSearch.newInstance("MP005", userQuery);
                            }
                            else {
                                fragment = FragmentSearch.newInstance("MP005");
                            }

                            fragment.setSearchToolbar(searchToolbar);

                            fadeFragmentAnimation(fragment, getString(R.string.Fragment_Search_Tag));
                        }
                    };
                    break;
                case "plate":
                    if(!existsPermission("MP007")) {
                        Toast.makeText(this, R.string.access_denied, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    removeFragments();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            // mUserQuery is assigned only when the delayed runnable runs, not when
                            // the query arrives.
                            mUserQuery = userQuery;
                            plateSelected();
                        }
                    };
                    break;
                case "transports":
                case "transport":
                    if(!existsPermission("MP008")) {
                        Toast.makeText(this, R.string.access_denied, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    removeFragments();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            mUserQuery = userQuery;
                            transportSelected();
                        }
                    };
                    break;
                case "schedule":
                case "schedules":
                    removeFragments();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            scheduleSelected();
                        }
                    };
                    break;
                case "billing":
                case "billings":
                    removeFragments();
                    if(!existsPermission("MP011")) {
                        Toast.makeText(this, R.string.access_denied, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            billingSelected();
                            // mUserQuery changes only for these two literal values. Any other
                            // billing query leaves the previous value in place.
                            if(userQuery != null && (userQuery.equalsIgnoreCase("billingfromlastweek") || userQuery.equalsIgnoreCase("billingsfromlastweek"))) {
                                mUserQuery = userQuery;
                            }
                            requestCustomerRFC();
                        }
                    };
                    break;
                case "new":
                case "news":
                    removeFragments();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            newsSelected();
                        }
                    };
                    break;
                default:
                    Toast.makeText(this, R.string.access_denied, Toast.LENGTH_LONG).show();
                    break;
            }

            if(runnable != null) {
                Log.d("HomeActivityV2", "ejecutando runnable");
                // Navigation runs 1500 ms later on the looper of the calling thread.
                // removeFragments has already run synchronously by then.
                new Handler().postDelayed(runnable, 1500);
            }
        }
    }

    // region ALGUNAS FUNCIONES

    private int whichToolbarIsShowing() {
        // Falls back to the home toolbar id when no other toolbar is shown.
        int toolbar = R.id.homeToolbarLayout;

        MpNewsDetailFragment newsDetail = (MpNewsDetailFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.Fragment_News_Detail_Tag));

        // A visible news detail takes priority over every toolbar and yields 0. This matches the
        // changeToolbar(0) call used when that detail opens.
        if (newsDetail != null && newsDetail.isVisible() && !newsDetail.isDetached()) {
            toolbar = 0;
        }

        else if(tabsToolbarLayout != null && tabsToolbarLayout.isShown()) {
            toolbar = R.id.tabsToolbar;
        }

        else if(titleSubtitleToolbarLayout != null && titleSubtitleToolbarLayout.isShown()) {
            toolbar = R.id.titleSubtitleToolbar;
        }

        else if(simpleTitleToolbarLayout != null && simpleTitleToolbarLayout.isShown()) {
            toolbar = R.id.simpleTitleToolbar;
        }

        else if(favoritesToolbarLayout != null && favoritesToolbarLayout.isShown()) {
            toolbar = R.id.favoritesToolbar;
        }

        else if(maneuverToolbarLayout != null && maneuverToolbarLayout.isShown()) {
            toolbar = R.id.maneuverToolbar;
        }

        else if(searchToolbar != null && searchToolbar.isShown()) {
            toolbar = R.id.search_toolbar;
        }

        return toolbar;
    }

    public void setTitleSubtitleTexts(String title, String subtitle, boolean shareIcon) {
        // Does nothing until the title/subtitle toolbar has been bound.
        if(    titleSubtitleToolbarLayout != null) {
            TextView titleTextView = titleSubtitleToolbarLayout.findViewById(R.id.titleText);
            TextView subtitleTextView = titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);
            titleTextView.setText(title);
            subtitleTextView.setText(subtitle);
            if(shareIcon) {
                showTitleSubtitleShareIcon();
            }
            else {
                hideTitleSubtitleShareIcon();
            }
        }
    }

    @Override
    public void notificationVessel(Vessel2 vessel, HPHPushNotification notification) {
        // Permission is checked for the company derived from the notification's terminal short
        // name, not the current terminal. Without it the tap is silently ignored. Vessel and
        // railway both use MP001.
        if(AppUtils.existsPermission(this, AppUtils.getCompanyIdFromShortName(notification.getTerminal()), "MP001")) {
            if(Conectividad.hayConectividad(this)) {
                TimelineDetailFragment timelineDetailFragment = TimelineDetailFragment.newInstance(vessel, true);
                timelineDetailFragment.notificationTerminal = notification.getTerminal();
                timelineDetailFragment.notification = notification;

                changeToTimeline(timelineDetailFragment, "VESSEL", notification.getTerminal());
            }
            else {
                ManejadorFragments.mostrarDialogo(getSupportFragmentManager(),
                        NoConnectionDialog.newInstance(),
                        getString(R.string.NO_CONNECTION_DIALOG_TAG));
            }
        }
    }

    @Override
    public void notificationContainer(Container2 container, HPHPushNotification notification) {
        if(AppUtils.existsPermission(this, AppUtils.getCompanyIdFromShortName(notification.getTerminal()), "MP005")) {
            if(Conectividad.hayConectividad(this)) {
                TimelineDetailFragment timelineDetailFragment = TimelineDetailFragment.newInstance(container, true);
                timelineDetailFragment.notificationTerminal = notification.getTerminal();
                timelineDetailFragment.notification = notification;

                changeToTimeline(timelineDetailFragment, "CONTAINER_NOT", notification.getTerminal());
            }
            else {
                ManejadorFragments.mostrarDialogo(getSupportFragmentManager(),
                        NoConnectionDialog.newInstance(),
                        getString(R.string.NO_CONNECTION_DIALOG_TAG));
            }
        }
    }

    @Override
    public void notificationFFCC(Railway2 railway, HPHPushNotification notification) {
        if(AppUtils.existsPermission(this, AppUtils.getCompanyIdFromShortName(notification.getTerminal()), "MP001")) {
            if(Conectividad.hayConectividad(this)) {
                TimelineDetailFragment timelineDetailFragment = TimelineDetailFragment.newInstance(railway, true);
                timelineDetailFragment.notificationTerminal = notification.getTerminal();
                timelineDetailFragment.notification = notification;

                changeToTimeline(timelineDetailFragment, "FFCC_NOT", notification.getTerminal());
            }
            else {
                ManejadorFragments.mostrarDialogo(getSupportFragmentManager(),
                        NoConnectionDialog.newInstance(),
                        getString(R.string.NO_CONNECTION_DIALOG_TAG));
            }
        }
    }

    @Override
    public void notificationTransport(HPHTransport transport, HPHPushNotification notification) {
        if(AppUtils.existsPermission(this, AppUtils.getCompanyIdFromShortName(notification.getTerminal()), "MP008")) {
            if(Conectividad.hayConectividad(this)) {
                TimelineDetailFragment timelineDetailFragment = TimelineDetailFragment.newInstance(transport, true);
                timelineDetailFragment.notificationTerminal = notification.getTerminal();
                timelineDetailFragment.notification = notification;

                changeToTimeline(timelineDetailFragment, "TRANSPORT_NOT", notification.getTerminal());
            }
            else {
                ManejadorFragments.mostrarDialogo(getSupportFragmentManager(),
                        NoConnectionDialog.newInstance(),
                        getString(R.string.NO_CONNECTION_DIALOG_TAG));
            }
        }
    }

    @Override
    public void notificationNews(String id, final HPHPushNotification notification) {
        if(AppUtils.existsPermission(this, AppUtils.getCompanyIdFromShortName(notification.getTerminal()), "MP002")) {
            // The loading dialog is dismissed by tag in both onResponse and onFailure.
            ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), DialogLoading.newMPInstance(true), getString(R.string.Dialog_Progress_Tag));

            final String singleNewsID = id;
            getNewsCallback = apiService.getNews();
            getNewsCallback.enqueue(new Callback<List<Noticia>>() {
                @Override
                public void onResponse(Call<List<Noticia>> call, Response<List<Noticia>> response) {
                    DialogLoading dialogLoading = (DialogLoading) getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));

                    if (dialogLoading != null && dialogLoading.getDialog() != null) {
                        dialogLoading.getDialog().dismiss();
                    }

                    // These notification tasks run for every HTTP response, including error codes,
                    // but not when the request fails outright.
                    new TaskUpdateNotification(new WeakReference<>(HomeActivityV2.this), notification).execute(true);
                    new TaskUnmarkNotification(new WeakReference<>(HomeActivityV2.this)).execute();

                    // Only 200 and 202 are treated as success. Other codes skip both storage and
                    // navigation.
                    if (response.code() == 200 || response.code() == 202) {
                        List<Noticia> arrivals = response.body();

                        if (arrivals != null) {
                            List<MainActivity.ModeloNoticia> noticiasInsertar = adaptadorBD.obtenerNoticias();

                            //Añadir todas cuyo ID no esté ya en BD
                            List<Noticia> noticiasNuevas = new ArrayList<>();
                            // An empty table gets every received item. Otherwise only items whose
                            // ID is not stored yet are inserted. An item with a null ID never
                            // matches, so it is always inserted. The cost is received × stored
                            // comparisons.
                            if (noticiasInsertar.size() > 0) {
                                for (Noticia n : arrivals) {
                                    boolean yaAdded = false;
                                    for (MainActivity.ModeloNoticia nN : noticiasInsertar) {
                                        if (n.getId() != null && nN.getIdNews() != null && n.getId().equals(nN.getIdNews())) {
                                            yaAdded = true;
                                            break;
                                        }
                                    }
                                    if (!yaAdded) {
                                        noticiasNuevas.add(n);
                                    }
                                }
                                adaptadorBD.insertarNoticias(noticiasNuevas);
                            } else {
                                adaptadorBD.insertarNoticias(arrivals);
                            }

                            Noticia pushNews = null;

                            for (Noticia n : arrivals) {
                                // Only TERMINALS news can open the detail screen. IDs compare
                                // case-insensitively, and if several match, the last one wins. A
                                // null singleNewsID means no detail is shown.
                                if (n.getCategory() != null && n.getCategory().equals("TERMINALS") && singleNewsID != null && n.getId().equalsIgnoreCase(singleNewsID)) {
                                    pushNews = n;
                                }
                            }

                            if (pushNews != null) {
                                AnalyticsTracker.trackScreen(HomeActivityV2.this, "NEWS_" + pushNews.getTitle());
                                MpNewsDetailFragment fragment = MpNewsDetailFragment.newInstance(pushNews);
                                fragmentManager.beginTransaction()
                                        .setCustomAnimations(
                                                R.anim.fade_scale_in,
                                                R.anim.fade_scale_out,
                                                R.anim.fade_scale_in_back,
                                                R.anim.fade_scale_out_back)
                                        .replace(R.id.container, fragment, getString(R.string.Fragment_News_Detail_Tag))
                                        .addToBackStack(getString(R.string.Fragment_News_Detail_Tag))
                                        .commit();
                                // 0 selects the news-detail toolbar state, the same value
                                // whichToolbarIsShowing reports for that screen.
                                changeToolbar(0);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<Noticia>> callIntento, Throwable t) {
                    DialogLoading dialogLoading = (DialogLoading) getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));

                    if (dialogLoading != null && dialogLoading.getDialog() != null) {
                        dialogLoading.getDialog().dismiss();
                    }

                    // A SocketException closes the loading dialog but shows no no-connection
                    // dialog. commitAllowingStateLoss lets the dialog be added even after the
                    // state was saved, at the risk of it not being restored.
                    if (!(t instanceof SocketException)) {
                        getSupportFragmentManager().beginTransaction().add(NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG)).commitAllowingStateLoss();
                    }
                }
            });
        }
    }

    @Override
    public void notificationItemRemoved() {
        // Forwarded only when the notification center is visible and attached. Otherwise the
        // removal is not reflected until that screen is rebuilt.
        NotificationCenterFragment fragment = (NotificationCenterFragment) fragmentManager.findFragmentByTag(getString(R.string.notification_center_tag));

        if(fragment != null && fragment.isVisible() && !fragment.isDetached()) {
            fragment.notifyItemRemoved();
        }
    }

    private void showNotificationDetail(HPHPushNotification notification) {

        // A non-news notification whose timeline is already updated does not navigate anywhere. If
        // it is still unread, it is only stored through the DAO.
        if(!notification.getType().toLowerCase().contains("new") && timelineUpdated(notification)) {
            if(!notification.isNotification_readed()) {
                NotificationsDAO notificationsDAO = new NotificationsDAO(HomeActivityV2.this);
                notificationsDAO.addNotification(notification);
            }
            return;
        }

        // Types match case-insensitively. Unlisted types navigate nowhere but still reach the news
        // re-join check below.
        switch(notification.getType().toUpperCase()) {
            case "VESSEL":
                notificationVessel(NotificationTabFragment.Companion.setVessel(notification), notification);
                break;
            case "CONTAINER":
                notificationContainer(NotificationTabFragment.Companion.setContainer(notification), notification);
                break;
            case "FFCC":
                notificationFFCC(NotificationTabFragment.Companion.setRailway(notification), notification);
                break;
            case "TRANSPORT":
                notificationTransport(NotificationTabFragment.Companion.setTransport(notification), notification);
                break;
            //For news (new and news) the first ID has the form id|company; only the id part is used
            case "NEWS":
            case "NEW":
                String sIdNew = null;
                try {
                    // Splitting on "|" works whether ids[0] holds "42" or the joined form "42|X";
                    // both give "42". A missing or empty ids list is caught and leaves sIdNew
                    // null.
                    sIdNew = notification.getIds().get(0).split("\\|")[0];
                } catch (Exception ex) {
                    Log.e("HomeActivityV2", ex.getMessage(), ex);
                }
                // Called even with a null id. The news still load and are stored, but no detail
                // opens.
                notificationNews(sIdNew, notification);
                break;
            case "MANEUVER":
            case "MANEUVERS":
                notificationManeuver(notification);
                break;
            case "ADVICE":
                notificationAdvice(notification, true);
                break;
        }

        //Join the first two news IDs back into a single id|company entry
        if(notification.getType().toLowerCase().contains("new")) {
            String id = notification.getIds().get(0) + "|" + notification.getIds().get(1);
            notification.setIds(new ArrayList<>(Collections.singletonList(id)));
        }


    }

    @Override
    public void disableEditMode() {
        // Leaving edit mode swaps the select-all checkbox back for the schedule refresh icon.
        notificationCheckbox.setVisibility(View.GONE);
        updateSchedule.setVisibility(View.VISIBLE);
        editMode = false;
    }

    @Override
    public void newCheckboxStatus(boolean status) {
        // The listener is detached while the state is set, so onCheckedChanged does not echo the
        // change back to the notification center. It is reattached afterwards.
        notificationCheckbox.setOnCheckedChangeListener(null);
        notificationCheckbox.setChecked(status);
        notificationCheckbox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        NotificationCenterFragment fragment = (NotificationCenterFragment) fragmentManager.findFragmentByTag(getString(R.string.notification_center_tag));

        if(fragment != null && fragment.isVisible() && !fragment.isDetached()) {
            // The checked state applies only to the currently selected tab and only while the
            // notification center is visible.
            fragment.setCheckStatus(tabLayout.getSelectedTabPosition(), b);
        }
    }

    // endregion

}
