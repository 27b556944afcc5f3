package com.alretia.myhph.activities;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.alretia.myhph.R;
import com.alretia.myhph.adapters.HamburgerMenuAdapter;
import com.alretia.myhph.data.Util;
import com.alretia.myhph.dialog.ConfirmDialog;
import com.alretia.myhph.dialog.DatePickerDialog;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.dialog.SimpleBrowserDialog;
import com.alretia.myhph.fragments.ContactUsFragment;
import com.alretia.myhph.fragments.FavoritosFragment;
import com.alretia.myhph.fragments.FragmentListBills;
import com.alretia.myhph.fragments.FragmentListPrices;
import com.alretia.myhph.fragments.FragmentLogin;
import com.alretia.myhph.fragments.FragmentManiobras;
import com.alretia.myhph.fragments.FragmentSearch;
import com.alretia.myhph.fragments.MainMenuFragment;
import com.alretia.myhph.fragments.NotificationTabFragment;
import com.alretia.myhph.fragments.ProfileFragment;
import com.alretia.myhph.fragments.SettingsFragment;
import com.alretia.myhph.fragments.TimelineDetailFragment;
import com.alretia.myhph.fragments.containers.FragmentContainerPager;
import com.alretia.myhph.fragments.containers.FragmentContainers;
import com.alretia.myhph.fragments.loosecargo.LooseCargoPagerFragment;
import com.alretia.myhph.fragments.news.FragmentNews;
import com.alretia.myhph.fragments.news.TabNewsFragments;
import com.alretia.myhph.fragments.schedule.NotificationCenterFragment;
import com.alretia.myhph.fragments.schedule.ScheduleFragment;
import com.alretia.myhph.fragments.schedule.TabScheduleFragment;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.preferences.NeuronHphUser;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;
import java.util.ArrayList;

import tng.actividades.Clima;
import tng.auxiliares.ManejadorFragments;
import tng.fragmentos.DialogError;
import tng.modelo.Terminal;
import tng.servicios.Conectividad;

/**
 * Home screen hosting the hamburger menu and the fragment container. Each menu choice swaps in a
 * fragment and its matching toolbar layout, and the activity receives the callbacks of those
 * fragments and dialogs.
 */
public class HomeActivityV2 extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MainMenuFragment.ItemSelected, NoConnectionDialog.OnClickListener,
        FragmentManiobras.Notify, FragmentLogin.Notify, ConfirmDialog.ConfirmDialogButtonListener, TabNewsFragments.Notify, FragmentNews.Notify, ProfileFragment.ProfileInterface, DatePickerDialog.OnSelectedDatesListener,
        ScheduleFragment.Notify, TabScheduleFragment.Notify, FragmentSearch.Notify, FragmentContainerPager.Notify, FragmentContainers.Notify, TimelineDetailFragment.Notify, FavoritosFragment.FavoriteListener, DialogError.DialogNotify,
        NotificationCenterFragment.NotificationCenterInterface, NotificationTabFragment.NotificationTabInterface, CompoundButton.OnCheckedChangeListener, LooseCargoPagerFragment.OnFragmentInteractionListener, FragmentListBills.OnFragmentInteractionListener {

    private String terminalNameString;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private SharedPreferences preferences;
    private ListView listView1;
    private FragmentManager fragmentManager;
    private HamburgerMenuAdapter hamburgerMenuAdapter;
    private String itemString;
    private Terminal terminal;
    private TextView terminalName;

    //information from saved preferences
    private HphUser hphUser;
    private NeuronHphUser neuronHphUser;
    private NeuronTerminal neuronTerminal;

    private ConstraintLayout tabsToolbarLayout;
    private RelativeLayout favoritesToolbarLayout, simpleTitleToolbarLayout, homeToolbarLayout, maneuverToolbarLayout, titleSubtitleToolbarLayout;
    private ImageView updateManeuversIcon, updateSchedule, syncFavorites, shareToolbar;

    //favorite
    private ImageView editFavorites;
    private boolean favEditableMode;
    private CheckBox notificationCheckbox;
    private TabLayout tabLayout;
    private boolean editMode;
    private HPHAppPreferencies hphAppPreferencies;

    private void setMenuItems() {
        String name = "", lastname = "";
        TextView appVersion = navigationView.findViewById(R.id.appVersion);
        ImageView shareIcon = navigationView.findViewById(R.id.shareIcon);
        Button quickAccess = navigationView.findViewById(R.id.quickAccessButton);
        appVersion.setText("2.3.0");

        shareIcon.setOnClickListener(this);
        quickAccess.setOnClickListener(this);

        ArrayList<String> items = new ArrayList<>();
        items.add(getString(R.string.nav_view_manage));
        String text = "";

        if (hphUser != null) {
            try {
                name = hphUser.getName();
            } catch (NullPointerException e) {
            }
            try {
                lastname = hphUser.getLastName();
            } catch (NullPointerException e) {
            }

            // The full-name row is added only when both parts are non-blank after trimming. A user
            // with just one of them gets no name row.
            if (!TextUtils.isEmpty(name.trim()) && !TextUtils.isEmpty(lastname.trim())) {
                text = name + " " + lastname;
                items.add(text);
            }
            quickAccess.setText(getString(R.string.profile_log_out));
        } else {
            quickAccess.setText(getString(R.string.btn_login));
            items.add(getString(R.string.nav_view_menu));
        }

        items.add(getString(R.string.config_profile));
        items.add(getString(R.string.nav_view_favs));
        // Rows for EVA, maneuvers and rates appear only when the terminal grants the matching
        // permission code.
        if (existsPermission("MP016")) {
            items.add(getString(R.string.evaport));
        }
        items.add(getString(R.string.lbl_notifications_title));
        items.add(getString(R.string.nav_view_settings));
        items.add(getString(R.string.nav_view_about));
        items.add(getString(R.string.contact_us));
        items.add(getString(R.string.nav_view_extras));
        items.add(getString(R.string.weather));
        if (existsPermission("mp012")) {
            items.add(getString(R.string.lavel_maniobra_header));
        }
        if (existsPermission("mp013")) {
            items.add(getString(R.string.nav_view_rate));
        }
        items.add(getString(R.string.app_name2));

        // An existing adapter is refilled instead of replaced, so later calls update the list in
        // place and keep the adapter already set on listView1.
        if (hamburgerMenuAdapter != null) {
            hamburgerMenuAdapter.addAll(items, terminalNameString);
        } else {
            hamburgerMenuAdapter = new HamburgerMenuAdapter(this, items, terminalNameString);
            listView1.setAdapter(hamburgerMenuAdapter);
        }

        if (hamburgerMenuAdapter != null) {
            // The notification dot follows the stored "menu_dot" flag and is off when the flag has
            // never been written.
            hamburgerMenuAdapter.notificationDotOn = preferences.getBoolean("menu_dot", false);
            hamburgerMenuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The selection is matched later by the row's visible title text, not by position.
        // Position would shift because the name, EVA, maneuver and rate rows appear only under
        // some conditions.
        TextView textView = view.findViewById(R.id.menuTitle);
        itemString = textView.getText().toString();
        // This only records the choice and closes the drawer; openSelectedItem acts on it.
        drawerLayout.closeDrawer(GravityCompat.END);
    }

    private void openSelectedItem() {
        if (itemString == null) {
            return;
        }
        // Each branch is a separate if rather than else-if, so a title that equals more than one
        // of these strings would run every matching action. The comparison ignores case.
        if (itemString.equalsIgnoreCase(getString(R.string.app_name2))) {
            shouldShowSelector();
        }

        if (itemString.equalsIgnoreCase(getString(R.string.weather))) {
            // Weather and Contact Us need connectivity; when there is none, only the no-connection
            // dialog is shown.
            if (Conectividad.hayConectividad(this)) {
                Intent intent = new Intent(this, Clima.class);
                intent.putExtra("ciudad", terminal.getCity());
                // The terminal short name is passed upper-cased.
                intent.putExtra("terminal", terminal.getShortName().toUpperCase());
                startActivity(intent);
                overridePendingTransition(R.anim.fade_scale_in, R.anim.fade_scale_out_back);
            } else {
                ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
            }
        }

        if (itemString.equalsIgnoreCase(getString(R.string.lavel_maniobra_header))) {
            // The back stack entry uses the same name as the fragment tag, so a pop by tag returns
            // to the screen below.
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back)
                    .replace(R.id.container, FragmentManiobras.nuevaInstancia(terminalNameString), getString(R.string.Fragment_Maneuvers_Tag))
                    .addToBackStack(getString(R.string.Fragment_Maneuvers_Tag))
                    .commit();

            TextView title = maneuverToolbarLayout.findViewById(R.id.maneuverTitle);
            updateManeuversIcon = maneuverToolbarLayout.findViewById(R.id.updateManeuvers);
            updateManeuversIcon.setOnClickListener(this);
            title.setText(terminalNameString);
            AppUtils.fadeInOutAnimation(400, homeToolbarLayout, maneuverToolbarLayout);
            // The drawer is locked closed while a secondary toolbar is showing, so the menu cannot
            // be opened over a sub-screen.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        if (itemString.equalsIgnoreCase(getString(R.string.config_profile))) {
            // The profile opens only with a non-empty session token; without one the login screen
            // is shown instead.
            if (hphUser != null && hphUser.getToken() != null && !TextUtils.isEmpty(hphUser.getToken())) {
                ProfileFragment profileFragment = ProfileFragment.newInstance();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back);
                fragmentTransaction.addToBackStack(getString(R.string.Fragment_Profile_Tag))
                        .replace(R.id.container, profileFragment, getString(R.string.Fragment_Profile_Tag))
                        .commit();
                TextView titleToolbar = titleSubtitleToolbarLayout.findViewById(R.id.titleText);
                TextView subtitleToolbar = titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);
                shareToolbar.setVisibility(View.INVISIBLE);
                titleToolbar.setText(terminalNameString);
                subtitleToolbar.setText(getString(R.string.info));
                AppUtils.fadeInOutAnimation(200, homeToolbarLayout, titleSubtitleToolbarLayout);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else {
                showLoginFragment();
            }
        }

        if (itemString.equalsIgnoreCase(getString(R.string.nav_view_rate))) {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back)
                    .replace(R.id.container, FragmentListPrices.newInstance(), getString(R.string.Fragment_List_Prices_Tag))
                    .addToBackStack(getString(R.string.Fragment_List_Prices_Tag))
                    .commit();
            TextView title = simpleTitleToolbarLayout.findViewById(R.id.simpleTitleText);
            title.setText(getString(R.string.lbl_title_tarifario));
            AppUtils.fadeInOutAnimation(400, homeToolbarLayout, simpleTitleToolbarLayout);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        if (itemString.equalsIgnoreCase(getString(R.string.nav_view_about))) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(terminal.getMobileAppWebsite())));
            } catch (ActivityNotFoundException | NullPointerException e) {
                Log.e("HomeActivityV2", "" + e.getMessage(), e);
            }
            // Tracking runs even when opening the website failed.
            AnalyticsTracker.trackScreen(this, terminal.getShortName() + "_ABOUT");
        }

        if (itemString.equalsIgnoreCase(getString(R.string.contact_us))) {
            if (Conectividad.hayConectividad(this)) {
                setTitleSubtitleTexts(terminalNameString, getString(R.string.contact_us), false);
                fadeFragmentAnimation(ContactUsFragment.Companion.newInstance(hphUser), getString(R.string.FRAGMENT_CONTACTUS_TAG));
                AppUtils.fadeInOutAnimation(200, homeToolbarLayout, titleSubtitleToolbarLayout);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else {
                ManejadorFragments.mostrarDialogo(fragmentManager, NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
            }
        }

        if (itemString.equalsIgnoreCase(getString(R.string.nav_view_favs))) {
            // Favorites always open in non-edit mode, with the sync and edit icons reset to match.
            favEditableMode = false;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back);
            fragmentTransaction.addToBackStack(getString(R.string.Fragment_Favorites_Tag))
                    .replace(R.id.container, FavoritosFragment.nuevaInstancia(), getString(R.string.Fragment_Favorites_Tag))
                    .commit();
            TextView titleToolbar = favoritesToolbarLayout.findViewById(R.id.titleText);
            syncFavorites.setImageResource(R.drawable.update_blue);
            editFavorites.setImageResource(R.drawable.editar);
            titleToolbar.setText(terminalNameString);
            AppUtils.fadeInOutAnimation(200, homeToolbarLayout, favoritesToolbarLayout);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        if (itemString.equalsIgnoreCase(getString(R.string.nav_view_settings))) {
            fadeFragmentAnimation(SettingsFragment.nuevaInstancia(), getString(R.string.FRAGMENT_SETTINGS_TAG));
            TextView titleToolbar = titleSubtitleToolbarLayout.findViewById(R.id.titleText);
            TextView subtitleToolbar = titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);
            shareToolbar.setVisibility(View.INVISIBLE);
            titleToolbar.setText(terminalNameString);
            subtitleToolbar.setText(getString(R.string.config_alerts));
            AppUtils.fadeInOutAnimation(200, homeToolbarLayout, titleSubtitleToolbarLayout);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        if (itemString.equalsIgnoreCase(getString(R.string.lbl_notifications_title))) {
            // Opening notifications clears the stored dot flag and hides the dot on the hamburger
            // icon. This happens only when the flag was set, so there is no redundant write.
            if (preferences.getBoolean("menu_dot", false)) {
                preferences.edit().putBoolean("menu_dot", false).apply();
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                setDotHamburgerMenu(false);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back);
            fragmentTransaction.addToBackStack(getString(R.string.notification_center_tag))
                    .replace(R.id.container, NotificationCenterFragment.Companion.newInstance(), getString(R.string.notification_center_tag))
                    .commit();

            TextView terminalToolbar = tabsToolbarLayout.findViewById(R.id.terminalName);
            TextView titleToolbar = tabsToolbarLayout.findViewById(R.id.title);
            // This icon is reused as the edit toggle on this screen, so its image, visibility and
            // listener are reset each time it opens. Leaving edit mode here stops stale state from
            // carrying over.
            updateSchedule.setImageResource(R.drawable.editar);
            notificationCheckbox.setVisibility(View.GONE);
            updateSchedule.setVisibility(View.VISIBLE);
            editMode = false;

            // This toggle owns the edit state for the notification tabs: the first tap asks the
            // visible NotificationCenterFragment to enter edit mode for the selected tab, and the
            // next tap clears the checkbox and leaves edit mode.
            updateSchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (editMode) {
                        notificationCheckbox.setChecked(false);
                        editMode = false;
                        notificationCheckbox.setOnCheckedChangeListener(null);
                    } else {
                        editMode = true;
                        int position = tabLayout.getSelectedTabPosition();
                        NotificationCenterFragment notificationCenterFragment = (NotificationCenterFragment) fragmentManager.findFragmentByTag(getString(R.string.notification_center_tag));
                        if (notificationCenterFragment != null && notificationCenterFragment.isVisible() && !notificationCenterFragment.isDetached()) {
                            // Edit mode is kept only when the fragment accepts it for this tab
                            // position. Otherwise the flag is rolled back and the checkbox stays
                            // detached, so the toolbar never shows a checkbox the list is not
                            // honoring.
                            if (notificationCenterFragment.setEditMode(position, editMode)) {
                                notificationCheckbox.setVisibility(View.VISIBLE);
                                updateSchedule.setVisibility(View.GONE);
                                // The checkbox is cleared before this activity is attached as its
                                // listener, so the reset itself is not reported through
                                // onCheckedChanged.
                                notificationCheckbox.setChecked(false);
                                notificationCheckbox.setOnCheckedChangeListener(HomeActivityV2.this);
                            } else {
                                notificationCheckbox.setChecked(false);
                                notificationCheckbox.setOnCheckedChangeListener(null);
                                editMode = false;
                            }
                        }
                    }
                }
            });
            titleToolbar.setText(getString(R.string.lbl_notifications_title));
            setTabs("NOTIFICATIONS");
            terminalToolbar.setText(terminalNameString);
            growToolbar(homeToolbarLayout, tabsToolbarLayout);
        }

        if (itemString.equalsIgnoreCase(getString(R.string.evaport))) {
            evaPORT();
        }
    }

    private void showEVADialog() {

        AnalyticsTracker.trackScreen(this, "[TERMINAL]_EVAPORT".replace("[TERMINAL]",terminalNameString));
        String evaUrl;
        String userName="", userEmail="";

        if (neuronHphUser.existsUser() && hphUser != null) {
            try {
                // The trailing space separates first and last name, so "First" plus "Last" gives
                // "First Last". If getName throws, userName stays empty and the last name is
                // skipped too.
                userName = hphUser.getName()+" ";
            } catch (NullPointerException e) {
                Log.e("HomeActivityV2", e.getMessage() != null ? e.getMessage() : "", e);
            }

            if(!TextUtils.isEmpty(userName)){
                try {
                    userName +=hphUser.getLastName();
                } catch (NullPointerException e) {
                    Log.e("HomeActivityV2", e.getMessage() != null ? e.getMessage() : "", e);
                }
            }

            try {
                userEmail = hphUser.getEmail();
            } catch (NullPointerException e) {
                Log.e("HomeActivityV2", e.getMessage() != null ? e.getMessage() : "", e);
            }
        }

        Uri.Builder eaBuilder = new Uri.Builder();
        // Util.isPrueba() chooses both the host and the path, so the two must change together.
        eaBuilder.scheme("https")
                .authority(Util.isPrueba()?"apps.staging-host.example":"chatbot-host.example");

        if(Util.isPrueba()){
            eaBuilder.appendPath("Images")
                    .appendPath("Bots")
                    .appendPath("botdirectline.html");
        }
        else{
            eaBuilder.appendPath("EVA")
                    .appendPath("index.html");
        }

        if(!TextUtils.isEmpty(userEmail)){
            eaBuilder.appendQueryParameter("id", userEmail);
        } if(!TextUtils.isEmpty(userName)){
            eaBuilder.appendQueryParameter("name", userName);
        }

        eaBuilder.appendQueryParameter("bu", neuronTerminal.getSavedTerminal().getCompanyId().trim());
        evaUrl = eaBuilder.toString();

        ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), SimpleBrowserDialog.newEVAInstance(evaUrl, true), getString(R.string.EVA_Dialog_Tag));
    }

    private void shouldShowSelector() {
        String message = hphAppPreferencies.get_swichto_message();
        String question = hphAppPreferencies.get_swichto_question();
        // An empty stored message or question falls back to the built-in default string. The
        // dialog shows the message and question on two lines.
        if (message.equals("")) {
            message = getString(R.string.default_switch_to_msg);
        }
        if (question.equals("")) {
            question = getString(R.string.default_switch_to_question);
        }

        ConfirmDialog instance = ConfirmDialog.newInstance();
        instance.setTitle(getString(R.string.app_name));
        instance.setMessage(message + "\n" + question);
        ManejadorFragments.mostrarDialogo(fragmentManager, instance, getString(R.string.Dialog_Confirm_Switch));
    }

    private void loadMainMenu() {
        // The main menu fragment is looked up by tag and reused, with its permissions reloaded for
        // the current terminal. A new one is added only when none exists, so there is never a
        // second copy in the container.
        MainMenuFragment fragmentHome = (MainMenuFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Main_Menu_Tag));
        MainMenuFragment fragmentSubmenu = (MainMenuFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_SubMenu_Tag));
        if (fragmentHome != null) {
            fragmentHome.reloadTerminalPermissions(terminal);
        } else {
            // The fragment is added without a back stack entry, so it forms the base of the
            // container.
            fragmentManager.beginTransaction()
                    .add(R.id.container, MainMenuFragment.newInstance(terminal), getString(R.string.Fragment_Main_Menu_Tag))
                    .commit();
        }
        // The submenu exists only when it was opened earlier; if present, it gets the same
        // permission refresh.
        if (fragmentSubmenu != null) {
            fragmentSubmenu.reloadTerminalPermissions(terminal);
        }
    }

    @Override
    public void newsSelected() {
        getNews();
    }
}
