package com.alretia.myhph.activities;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.tabs.TabLayout;
import com.alretia.myhph.R;
import com.alretia.myhph.dialog.ConfirmDialog;
import com.alretia.myhph.dialog.DatePickerDialog;
import com.alretia.myhph.dialog.NoConnectionDialog;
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
import com.alretia.myhph.model.FavoritesService;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.AppUtils;

import retrofit2.Call;
import tng.fragmentos.DialogError;
import tng.modelo.Terminal;

public class HomeActivityV2 extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MainMenuFragment.ItemSelected, NoConnectionDialog.OnClickListener, FragmentManiobras.Notify, FragmentLogin.Notify, ConfirmDialog.ConfirmDialogButtonListener, TabNewsFragments.Notify, FragmentNews.Notify, ProfileFragment.ProfileInterface, DatePickerDialog.OnSelectedDatesListener, ScheduleFragment.Notify, TabScheduleFragment.Notify, FragmentSearch.Notify, FragmentContainerPager.Notify, FragmentContainers.Notify, TimelineDetailFragment.Notify, FavoritosFragment.FavoriteListener, DialogError.DialogNotify, NotificationCenterFragment.NotificationCenterInterface, NotificationTabFragment.NotificationTabInterface, CompoundButton.OnCheckedChangeListener, LooseCargoPagerFragment.OnFragmentInteractionListener, FragmentListBills.OnFragmentInteractionListener {

    private FragmentManager fragmentManager;
    private DrawerLayout drawerLayout;
    private ImageView updateManeuversIcon, updateSchedule, syncFavorites, editFavorites;
    private RotateAnimation rotation;
    private Terminal terminal;
    private boolean favEditableMode;
    private Call<FavoritesService> obtenerFavoritos;
    /**
     * Starting at 0 lets the first click through, since elapsedRealtime counts milliseconds since
     * boot.
     */
    private long mLastClickTime = 0;
    private TabLayout tabLayout;

    @Override
    public void onClick(View view) {
        Fragment fragment;
        // This is looked up before the debounce and may be null. Both favorites cases check it
        // before use.
        FavoritosFragment favoritosFragment = (FavoritosFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Favorites_Tag));
        // Ignore clicks that arrive less than a second after the previous one
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.quickAccessButton:
                // Whether this logs in or out depends only on the label matching btn_login,
                // ignoring case. Changing either the label or that string flips the behaviour.
                if (((Button) view.findViewById(R.id.quickAccessButton)).getText().toString().equalsIgnoreCase(getString(R.string.btn_login))) {
                    showLoginFragment();
                } else {
                    showConfirmLogoutDialog();
                }
                return;
            case R.id.terminalButton:
                Intent startSelector = new Intent(this, TerminalSelectorActivity.class);
                startSelector.putExtra("cameFromHome", true);
                startActivity(startSelector);
                return;
            case R.id.share:
                whichFragmentShouldTakeScreenshot();
                return;
            // This one button serves three screens. A visible schedule is refreshed, a visible
            // container pager toggles a booking favorite, and a visible loose cargo pager takes a
            // screenshot. Each check is independent, so more than one can fire if several are
            // visible.
            case R.id.updateSchedule:
                fragment = fragmentManager.findFragmentByTag(getString(R.string.Fragment_Schedule_Tag));
                ScheduleFragment scheduleFragment;
                if (fragment != null) {
                    scheduleFragment = (ScheduleFragment) fragment;
                    if (scheduleFragment.isVisible() && !scheduleFragment.isDetached()) {
                        updateSchedule.startAnimation(rotation);
                        // Reloads the schedule for the tab that is currently selected.
                        scheduleFragment.tabSelected(tabLayout.getSelectedTabPosition(), true);
                    }
                }

                FragmentContainerPager fragmentContainerPager = (FragmentContainerPager) fragmentManager.findFragmentByTag(getString(R.string.container_pager_tag));
                if (fragmentContainerPager != null) {

                    if (fragmentContainerPager.isVisible() && !fragmentContainerPager.isDetached()) {

                        fragmentContainerPager.modifyBookingFavorite(view);
                    }
                }

                LooseCargoPagerFragment looseCargoPagerFragment = (LooseCargoPagerFragment) fragmentManager.findFragmentByTag(getString(R.string.loose_cargo_pager_tag));
                if (looseCargoPagerFragment != null) {
                    if (looseCargoPagerFragment.isVisible() && !looseCargoPagerFragment.isDetached()) {
                        whichFragmentShouldTakeScreenshot();
                    }
                }
                break;

            case R.id.hamburgerMenu:
                // The drawer sits on the END side, so both the check and the toggle must use
                // GravityCompat.END.
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    drawerLayout.openDrawer(GravityCompat.END);
                }
                break;
            case R.id.updateManeuvers:
                // The maneuvers fragment may be registered under either of two tags, and the first
                // tag is tried first.
                fragment = fragmentManager.findFragmentByTag(getString(R.string.Fragment_Maneuvers_Tag));
                if (fragment == null) {
                    fragment = fragmentManager.findFragmentByTag(getString(R.string.Fragment_Maneuvers_Not_Tag));
                }
                if (fragment != null) {
                    FragmentManiobras fragmentManiobras = (FragmentManiobras) fragment;
                    if (fragmentManiobras.isVisible() && !fragmentManiobras.isDetached()) {
                        updateManeuversIcon.startAnimation(rotation);
                        fragmentManiobras.updateManeuvers();
                    }
                }
                break;
            case R.id.syncFavorites:
                if (favoritosFragment != null && favoritosFragment.isVisible() && !favoritosFragment.isDetached()) {
                    // Outside edit mode this button refreshes the favorites. In edit mode it acts
                    // as "done" and leaves the mode without deleting anything.
                    if (!favEditableMode) {
                        syncFavorites.startAnimation(rotation);
                        obtenerFavoritos();
                    } else {
                        favEditableMode = false;
                        syncFavorites.setImageResource(R.drawable.update_blue);
                        editFavorites.setImageResource(R.drawable.editar);
                        favoritosFragment.disableEditMode();
                    }
                }
                break;
            case R.id.editFavorites:
                // If the favorites screen is not visible, the click is still consumed by the
                // debounce but does nothing.
                if (favoritosFragment != null && favoritosFragment.isVisible() && !favoritosFragment.isDetached()) {
                    // In edit mode this button becomes the trash action. A second press deletes
                    // the selected items and leaves edit mode. The flag and both icons must always
                    // change together.
                    if (!favEditableMode) {
                        favEditableMode = true;
                        syncFavorites.setImageResource(R.drawable.done);
                        editFavorites.setImageResource(R.drawable.trash);
                        favoritosFragment.enableEditMode();
                    } else {
                        favEditableMode = false;
                        favoritosFragment.deleteItems();
                        syncFavorites.setImageResource(R.drawable.update_blue);
                        editFavorites.setImageResource(R.drawable.editar);
                    }
                }
                break;

            case R.id.shareIcon:
                AnalyticsTracker.trackScreen(this, "ShareApp");
                String mobileAppTitle = terminal.getMobileAppTitleWebSiteShared();
                // Concatenating with "" turns the website into text, so a null value is shared as
                // the word "null".
                String mobileAppWebsite = "" + terminal.getMobileAppWebsite();
                // The shared text puts a blank line between the title and the website.
                AppUtils.shareText(this, mobileAppTitle + "\n\n" + mobileAppWebsite);
                break;
        }
    }
}
