package com.alretia.myhph.activities;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.confetto.BitmapConfetto;
import com.github.jinatonic.confetti.confetto.Confetto;
import com.google.android.material.navigation.NavigationView;
import com.alretia.myhph.R;
import com.alretia.myhph.adapters.HamburgerMenuAdapter;
import com.alretia.myhph.bd.NotificationsDAO;
import com.alretia.myhph.dialog.ConfirmDialog;
import com.alretia.myhph.dialog.DatePickerDialog;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.dialog.SimpleBrowserDialog;
import com.alretia.myhph.fcm.NotificationsJobIntentService;
import com.alretia.myhph.fragments.FavoritosFragment;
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
import com.alretia.myhph.model.Advice;
import com.alretia.myhph.model.Container2;
import com.alretia.myhph.model.HPHPushNotification;
import com.alretia.myhph.model.HPHTransport;
import com.alretia.myhph.model.Railway2;
import com.alretia.myhph.model.Vessel2;
import com.alretia.myhph.model.loosecargo.LooseCargoResponse;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Stack;

import retrofit2.Call;
import tng.auxiliares.ManejadorFragments;
import tng.auxiliares.ScreenUtils;
import tng.fragmentos.DialogError;
import tng.modelo.Load;
import tng.modelo.Terminal;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

public class HomeActivityV2 extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        NoConnectionDialog.OnClickListener, MainMenuFragment.ItemSelected,
        FragmentManiobras.Notify, FragmentLogin.Notify, ConfirmDialog.ConfirmDialogButtonListener,
        TabNewsFragments.Notify, FragmentNews.Notify, ProfileFragment.ProfileInterface,
        DatePickerDialog.OnSelectedDatesListener, ScheduleFragment.Notify, TabScheduleFragment.Notify,
        FragmentSearch.Notify, FragmentContainerPager.Notify, FragmentContainers.Notify,
        TimelineDetailFragment.Notify, FavoritosFragment.FavoriteListener,
        DialogError.DialogNotify, NotificationCenterFragment.NotificationCenterInterface,
        NotificationTabFragment.NotificationTabInterface, CompoundButton.OnCheckedChangeListener,
        LooseCargoPagerFragment.OnFragmentInteractionListener,
        FragmentListBills.OnFragmentInteractionListener {

    private Interfaz apiService;
    private Call<Advice> adviceCallback;

    private FragmentManager fragmentManager;

    private CheckBox notificationCheckbox;
    private ImageView hamburgerMenu;
    private ImageView updateSchedule;
    private ImageView updateManeuversIcon;
    private RelativeLayout simpleTitleToolbarLayout;
    private RelativeLayout titleSubtitleToolbarLayout;
    private RelativeLayout maneuverToolbarLayout;
    private RelativeLayout searchToolbar;
    private ConstraintLayout tabsToolbarLayout;

    private Terminal terminal;

    private Bitmap snowBitmap;
    private ConfettiSource source;

    private SharedPreferences preferences;

    private boolean removeFragments;

    private int newToolbarHeight;
    private int savedTabsToolbarHeight;
    private int originalToolbarHeight = 0;

    private HamburgerMenuAdapter hamburgerMenuAdapter;

    private Stack<Integer> stack = new Stack<>();

    private NavigationView navigationView;

    /**
     * Refreshes the visible timeline if it shows the item the notification refers to
     *
     * @param notification HPHPushNotification data structure containing the updated item
     *
     * @return          true if a visible timeline shows the same vessel, container, railway or transport
     */
    private boolean timelineUpdated(HPHPushNotification notification) {

        TimelineDetailFragment timeline;

        // Looks for a timeline under each of the three tags in this order and uses the first one
        // found, so only one timeline is ever refreshed.
        timeline = (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline));
        if (timeline == null) timeline = (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline_fav));
        if (timeline == null) timeline = (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline_inside_pager));
        if (timeline != null) {
            // Only a timeline on screen and attached is refreshed; a hidden or detached one is
            // left alone and the method returns false.
            if (timeline.isVisible() && !timeline.isDetached()) {
                // Each kind of item is tried in turn: vessel, container, railway, transport. If
                // this timeline holds another kind, its model or reference is null, the
                // NullPointerException is caught and the next kind is tried. The first match
                // refreshes and returns.
                try {
                    Vessel2 oldVessel = timeline.getVesselModel();
                    Vessel2 newVessel = NotificationTabFragment.Companion.setVessel(notification);
                    // References are compared case-insensitively, so "abc1" and "ABC1" count as
                    // the same vessel.
                    if (oldVessel.getReference().getValue().equalsIgnoreCase(newVessel.getReference().getValue())) {
                        timeline.getVessel();
                        return true;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                try {
                    Container2 oldContainer = timeline.getContainerModel();
                    Container2 newContainer = NotificationTabFragment.Companion.setContainer(notification);
                    // The regular container model is checked first. Only when it is null or does
                    // not match is the TILH container read (assigned inside the condition) and
                    // compared.
                    if (oldContainer != null && oldContainer.getContainer().equalsIgnoreCase(newContainer.getContainer())) {
                        timeline.getContainer();
                        return true;
                    } else if((oldContainer = timeline.getTILHContainer()) != null && oldContainer.getContainer().equalsIgnoreCase(newContainer.getContainer())) {
                        timeline.updateTILHTimeline();
                        return true;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                try {
                    Railway2 oldRailway = timeline.getRailwayModel();
                    Railway2 newRailway = NotificationTabFragment.Companion.setRailway(notification);
                    if (oldRailway.getReference().getValue().equalsIgnoreCase(newRailway.getReference().getValue())) {
                        timeline.getRailway();
                        return true;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                try {
                    HPHTransport oldTransport = timeline.getTransportModel();
                    HPHTransport newTransport = NotificationTabFragment.Companion.setTransport(notification);
                    // A transport matches only when both COMPANY and SPF agree, ignoring case.
                    if (oldTransport.getCOMPANY().equalsIgnoreCase(newTransport.getCOMPANY()) &&
                            oldTransport.getSPF().equalsIgnoreCase(newTransport.getSPF())) {
                        timeline.getTransport();
                        return true;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    @Override
    public void changeDeleteColor(boolean disable) {
        NotificationCenterFragment notifications = (NotificationCenterFragment) fragmentManager.findFragmentByTag(getString(R.string.notification_center_tag));
        // Forwarded only while the notification center is visible and attached; otherwise the call
        // is dropped.
        if (notifications != null && notifications.isVisible() && !notifications.isDetached()) {
            notifications.changeDeleteColor(disable);
        }
    }

    @Override
    public void notificationManeuver(HPHPushNotification notification) {

        // Nothing happens unless the user has the "mp012" permission for the notification's
        // terminal.
        if (AppUtils.existsPermission(this,
                AppUtils.getCompanyIdFromShortName(notification.getTerminal()), "mp012")) {

            FragmentManiobras maneuvers = (FragmentManiobras) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Maneuvers_Tag));
            if (maneuvers == null)
                maneuvers = (FragmentManiobras) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Maneuvers_Not_Tag));
            // An open maneuvers screen is reused only if it is visible, attached and for the same
            // terminal (a null terminal is compared as ""). Otherwise the toolbar is switched
            // first and a new screen is opened under the notification tag.
            if (maneuvers != null && maneuvers.isVisible() && !maneuvers.isDetached()
                    && (maneuvers.getTerminal() != null ? maneuvers.getTerminal() : "").equalsIgnoreCase(notification.getTerminal())) {
                maneuvers.updateManeuvers();
            } else {
                TextView maneuverTitle = (TextView) maneuverToolbarLayout.findViewById(R.id.maneuverTitle);
                updateManeuversIcon = (ImageView) maneuverToolbarLayout.findViewById(R.id.updateManeuvers);
                updateManeuversIcon.setOnClickListener(this);
                maneuverTitle.setText(notification.getTerminal());
                changeToolbar(R.id.maneuverToolbar);
                maneuvers = FragmentManiobras.nuevaInstancia(notification.getTerminal());
                maneuvers.notification = notification;
                fadeFragmentAnimation(maneuvers, getString(R.string.Fragment_Maneuvers_Not_Tag));
            }
        }

    }

    @Override
    public void reloadItems() {

        NotificationCenterFragment notifications = (NotificationCenterFragment) fragmentManager.findFragmentByTag(getString(R.string.notification_center_tag));
        if (notifications != null && notifications.isVisible() && !notifications.isDetached()) {
            notifications.reloadItems();
        }
    }

    /**
     * Change the toolbar being shown
     *
     * @param toolbar the XML id of the toolbar to change to
     */
    public void changeToolbar(int toolbar) {

        int visibleToolbar = whichToolbarIsShowing();
        // Every change pushes the toolbar it replaces. Each call must be paired with one
        // restoreToolbar, which pops it back. Otherwise the stack grows or drifts out of order.
        stack.push(visibleToolbar);

        // A target of 0 means "no toolbar", so it is hidden rather than animated.
        if (toolbar == 0) {
            hideToolbar();
        } else if (visibleToolbar == R.id.tabsToolbar) {
            shrinkToolbar(findViewById(toolbar), findViewById(visibleToolbar));
        } else if (visibleToolbar == R.id.search_toolbar) {
            shrinkToolbar(findViewById(toolbar), searchToolbar);
        } else if (visibleToolbar == 0) {
            changeDropShadowVisibility(View.VISIBLE);
            // Keeps the current height so restoreToolbar can put it back when it returns to the
            // hidden state.
            savedTabsToolbarHeight = newToolbarHeight;
            growToolbar(tabsToolbarLayout, findViewById(toolbar));
        } else {
            AppUtils.fadeInOutAnimation(200, findViewById(visibleToolbar), findViewById(toolbar));
        }
    }

    /**
     * Restores the toolbar previously shown
     */
    private void restoreToolbar() {

        int visibleToolbar = whichToolbarIsShowing();
        // Stack.pop throws EmptyStackException if no changeToolbar came before this call.
        int previousToolbar = stack.pop();

        if (previousToolbar == 0) {
            // Coming back to the hidden state: make the tabs layout visible again with its saved
            // height before hiding, so a later showToolbar has a layout to show.
            if (tabsToolbarLayout.getVisibility() == View.GONE) {
                newToolbarHeight = savedTabsToolbarHeight;
                tabsToolbarLayout.setVisibility(View.VISIBLE);
            }
            hideToolbar();
        } else if (previousToolbar == R.id.tabsToolbar) {
            if (visibleToolbar == 0) {
                showToolbar();
            } else {
                tabsToolbarLayout.setVisibility(View.VISIBLE);
                growToolbar(findViewById(visibleToolbar), findViewById(previousToolbar));
                titleSubtitleToolbarLayout.setVisibility(View.GONE);
                maneuverToolbarLayout.setVisibility(View.GONE);
                simpleTitleToolbarLayout.setVisibility(View.GONE);
            }
        } else if (visibleToolbar == 0) {
            changeDropShadowVisibility(View.VISIBLE);
            if (previousToolbar == R.id.search_toolbar) {
                growToolbar(tabsToolbarLayout, searchToolbar);
            } else {
                // On first use the original height is set to 50 dp. Later a grown height is capped
                // to it. For example, with an original of 100 px, a newToolbarHeight of 140 px is
                // reset to 100 px.
                if (originalToolbarHeight == 0)
                    newToolbarHeight = originalToolbarHeight = ScreenUtils.dpToPx(50);
                else if (newToolbarHeight > originalToolbarHeight)
                    newToolbarHeight = originalToolbarHeight;
                showToolbar();
            }
        } else if (previousToolbar == R.id.search_toolbar) {
            growToolbar(findViewById(visibleToolbar), searchToolbar);
        } else {
            AppUtils.fadeInOutAnimation(200, findViewById(visibleToolbar), findViewById(previousToolbar));
        }

    }

    /**
     * Run local notification action
     *
     * @param selectedNotification HPHPushNotification data structure with all the info required to run the action
     */
    private void runNotification(final HPHPushNotification selectedNotification) {

        // Waits 400 ms, then opens the detail only if the screen is interactive. A missing
        // PowerManager counts as screen on. The no-argument Handler posts to the calling thread's
        // Looper, so this must run on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                boolean isScreenOn = powerManager == null || powerManager.isInteractive();
                if (isScreenOn) showNotificationDetail(selectedNotification);
            }
        }, 400);

    }

    private List<String> trafficTypes;

    private Load load;

    private String terminalNameString;

    private final int defaultSize = ScreenUtils.dpToPx(28);

    private boolean terminalHasPermission(List<String> terminals, String terminalName) {

        // A null name, or an empty list, gives false. Names match ignoring case.
        if (terminalName != null) {
            for (String item : terminals) {
                if (item.equalsIgnoreCase(terminalName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns true if the submenu is empty
     */
    private boolean returnToMainMenu() {
        MainMenuFragment fragment = (MainMenuFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_SubMenu_Tag));
        // False when the submenu fragment does not exist, not only when it has items.
        return (fragment != null && fragment.getItemsCount() == 0);
    }

    /**
     * Shows the main menu
     */
    private void showMainMenu(Fragment fragment) {
        // Existing fragments are removed before the menu is shown, so nothing stays stacked over
        // it.
        removeFragments();
        fragmentManager.beginTransaction().
                setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back)
                .show(fragment)
                .commit();
        showHomeToolbar();
        unlockDrawer();
    }

    /**
     * Close the submenu if it's empty
     */
    private void closeSubmenuIfEmpty() {
        MainMenuFragment fragment = (MainMenuFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_SubMenu_Tag));
        if (fragment != null) {
            // Permissions are reloaded for the current terminal first, so the item count reflects
            // them. The menu is left with a back press only if it is visible and now empty.
            fragment.reloadTerminalPermissions(terminal);
            if (fragment.isVisible() && fragment.getItemsCount() == 0) {
                onBackPressed();
            }
        }
    }

    private void configSnowEffect() {
        if (!showChristmasEffect()) {
            return;
        }

        final int minSize = ScreenUtils.dpToPx(12);
        final int defaultSpeedY = getResources().getDimensionPixelOffset(R.dimen.default_velocity_slow);

        //create an action to perform fall of snowflakes
        new ConfettiManager(this, new ConfettoGenerator() {
            @Override
            public Confetto generateConfetto(Random random) {
                // nextInt's bound is exclusive. For example, with defaultSize 56 px and minSize 24
                // px, draws of 0..23 become 24, so widths fall in 24..55 px. Flakes are square.
                int width = Math.max(minSize, random.nextInt(defaultSize));
                Bitmap bitmap = Bitmap.createScaledBitmap(snowBitmap, width, width, false);
                return new BitmapConfetto(bitmap);
            }
        }, source, navigationView)

                .setEmissionRate(1)
                .setNumInitialCount(2)
                .setVelocityX(0f, 0f)
                .setVelocityY(defaultSpeedY, 50f)
                .setRotationalVelocity(90f, 40f)
                .setEmissionDuration(Long.MAX_VALUE)
                .animate();
    }

    private boolean showChristmasEffect() {
        // The effect is on only when the flag is exactly "1"; a null load or flag turns it off.
        return load != null
                && load.getChristmas() != null
                && load.getChristmas().equals("1");
    }

    //Request the advice of the notification and show its dialog
    @Override
    public void notificationAdvice(HPHPushNotification notification, boolean addNotification) {
        String content = null;
        try {
            // The advice id is the text before the first '|' in the first id. The pipe is escaped
            // because split takes a regex. With no ids, the error is logged and content stays
            // null, so no request is made.
            content = notification.getIds().get(0).split("\\|")[0];
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            Log.e(HomeActivityV2.class.getSimpleName(), e.getMessage(), e);
        }

        if (!TextUtils.isEmpty(notification.getTerminal()) && content != null && !TextUtils.isEmpty(content)) {

            adviceCallback = apiService.getAdvice(getString(R.string.app_name),
                    "mp4Admin", notification.getTerminal(), content);

            // The offline dialog is shown only when addNotification is true. Otherwise getAdvice
            // is called whatever the connectivity.
            if (addNotification && !Conectividad.hayConectividad(this)) {
                ManejadorFragments.mostrarDialogo(getSupportFragmentManager(),
                        NoConnectionDialog.newInstance(),
                        getString(R.string.NO_CONNECTION_DIALOG_TAG));
            } else {
                AppUtils.getAdvice(adviceCallback, this, getSupportFragmentManager(),
                        notification, addNotification);
            }
        }
    }

    public void setDotHamburgerMenu(boolean active) {
        // The icon follows the stored "menu_dot" preference, while the adapter's dot follows the
        // active argument.
        hamburgerMenu.setImageResource(getHamburgerIcon(preferences.getBoolean("menu_dot", false)));
        hamburgerMenuAdapter.notificationDotOn = active;
        hamburgerMenuAdapter.notifyDataSetChanged();
    }

    private void showAdvice() {
        NotificationsDAO dao = new NotificationsDAO(this);
        HPHPushNotification notification = dao.getLatestAdvice();

        if (notification != null) {
            // Only the latest advice is opened, only while it is unread, and only if no advice
            // dialog is already showing. Passing false means no offline dialog is shown from here.
            if (!notification.isNotification_readed()) {
                SimpleBrowserDialog dialog = (SimpleBrowserDialog) fragmentManager.findFragmentByTag(getString(R.string.Advice_Dialog_Tag));
                if (dialog == null || (dialog != null && dialog.getDialog() == null)) {
                    notificationAdvice(notification, false);
                }
            }
        }
    }

    //Show pager for impo-expo loose cargo
    private void showLooseCargoPager(LooseCargoResponse response) {
        // A null response leaves the screen unchanged.
        if (response != null) {

            TextView terminal = (TextView) tabsToolbarLayout.findViewById(R.id.terminalName);
            TextView title = (TextView) tabsToolbarLayout.findViewById(R.id.title);

            String titleText = getString(R.string.loose_cargo);
            // The update button is hidden and detached while the tabs are rebuilt. It is shown
            // again below as the share action.
            notificationCheckbox.setVisibility(View.GONE);
            updateSchedule.setVisibility(View.GONE);
            updateSchedule.setOnClickListener(null);

            terminal.setText(terminalNameString);
            title.setText(titleText);

            // Tabs are added only for traffic with items, impo before expo. The list may be empty.
            // It is created here as an ArrayList, so the cast below always holds.
            trafficTypes = new ArrayList<>();

            if (response.getImpoGoods() != null && AppUtils.hasImpoExpoItems(response.getImpoGoods()))
                trafficTypes.add(getString(R.string.loose_impo));

            if (response.getExpoGoods() != null && AppUtils.hasImpoExpoItems(response.getExpoGoods()))
                trafficTypes.add(getString(R.string.loose_expo));

            setTabs("IMPO_EXPO");
            growToolbar(titleSubtitleToolbarLayout, tabsToolbarLayout);

            LooseCargoPagerFragment fragment = LooseCargoPagerFragment.Companion.newInstance(response, (ArrayList<String>) trafficTypes);
            // The pager replaces the container and is added to the back stack under its tag, so
            // back returns to the previous screen.
            fragmentManager.beginTransaction().
                    setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back)
                    .replace(R.id.container, fragment, getString(R.string.loose_cargo_pager_tag))
                    .addToBackStack(getString(R.string.loose_cargo_pager_tag))
                    .commit();

            updateSchedule.setImageResource(R.drawable.compartir);
            notificationCheckbox.setVisibility(View.GONE);
            updateSchedule.setVisibility(View.VISIBLE);
            updateSchedule.setOnClickListener(this);
        }
    }

    public void dissmissFromWear(Intent intent, HPHPushNotification notification) {
        // A missing extra counts as false.
        boolean cameFromWear = intent.hasExtra("came_from_wear") ? intent.getBooleanExtra("came_from_wear", false) : false;

        if (cameFromWear) {
            final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
            // The system notification to cancel is found by the notification's type, not by its
            // own id.
            int notificationId = NotificationsJobIntentService.getNotificationIdFromType(notification.getType());
            notificationManager.cancel(notificationId);
        }
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    @Override
    public int getContainerHeight() {
        // View.getHeight returns 0 before the container has been laid out.
        return findViewById(R.id.container).getHeight();
    }

    public void unmarkDotNotifications() {
        // The preference is written first because setDotHamburgerMenu reads the icon state from
        // it.
        preferences.edit().putBoolean("menu_dot", false).apply();
        setDotHamburgerMenu(false);
    }

    private int getHamburgerIcon(boolean dotNotifications) {
        return dotNotifications ? R.drawable.hamburguer_menu_notification : R.drawable.hamburguer_menu;
    }
}
