package com.alretia.myhph.activities;
import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import com.alretia.myhph.R;
import com.alretia.myhph.dialog.ConfirmDialog;
import com.alretia.myhph.dialog.DatePickerDialog;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.fragments.ContactUsFragment;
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
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;
import com.alretia.myhph.utils.TaskSaveSettings;

import java.lang.ref.WeakReference;
import java.util.Stack;
import tng.fragmentos.DialogError;

/**
 * Hosts the app's screens as fragments in R.id.container and swaps between several toolbar layouts
 * to match the screen shown. It also receives the callbacks of the fragments and dialogs listed
 * here.
 */
public class HomeActivityV2 extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        MainMenuFragment.ItemSelected, NoConnectionDialog.OnClickListener, FragmentManiobras.Notify,
        FragmentLogin.Notify, ConfirmDialog.ConfirmDialogButtonListener, TabNewsFragments.Notify, FragmentNews.Notify,
        ProfileFragment.ProfileInterface, DatePickerDialog.OnSelectedDatesListener, ScheduleFragment.Notify,
        TabScheduleFragment.Notify, FragmentSearch.Notify, FragmentContainerPager.Notify,
        FragmentContainers.Notify, TimelineDetailFragment.Notify, FavoritosFragment.FavoriteListener,

        DialogError.DialogNotify, NotificationCenterFragment.NotificationCenterInterface,
        NotificationTabFragment.NotificationTabInterface, CompoundButton.OnCheckedChangeListener,
        LooseCargoPagerFragment.OnFragmentInteractionListener,
        FragmentListBills.OnFragmentInteractionListener {
    /**
     * Time, from SystemClock.elapsedRealtime, of the last back press on the main menu that showed
     * the exit toast. It starts at 0.
     */
    private long mBackPressed;//used to detect double back press at MainMenuFragment
    private FragmentManager fragmentManager;
    private boolean acceptLeaveProcess = false;
    private ViewPager currentPager;
    private CheckBox notificationCheckbox;
    private RelativeLayout searchToolbar, homeToolbarLayout, maneuverToolbarLayout, simpleTitleToolbarLayout,
            titleSubtitleToolbarLayout, favoritesToolbarLayout;
    private ConstraintLayout tabsToolbarLayout;
    private ImageView shareToolbar, updateSchedule;
    /**
     * When non-empty, back presses on several screens call restoreToolbar instead of growing or
     * fading a toolbar.
     */
    private Stack<Integer> stack = new Stack<>();
    private DrawerLayout drawerLayout;
    private View dropShadow;
    private Toast toast;
    private int newToolbarHeight;
    private String terminalNameString;
    /**
     * While true, onBackPressed ignores presses except to close the drawer, so a press can't start
     * a second toolbar change mid-animation.
     */
    private boolean runningGrowShrinkAnimation = false;


    /**
     * Each screen adjusts its toolbar before the normal back pop. The checks are separate ifs, not
     * else-ifs, so more than one can run. A branch that returns consumes the press, with no pop
     * and no exit. Every other path ends at the main-menu check below.
     */
    @Override
    public void onBackPressed() {
        //Handle double back pressed event
        Log.w("onBackPressed", "On back pressed clicked");
        // With the drawer open, a back press only closes the drawer.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawers();
        } else {
            if (runningGrowShrinkAnimation) {
                return;
            }
            // Fragments are looked up by tag. Each check below also needs isVisible and
            // !isDetached, because a tagged fragment can stay in the manager while another screen
            // covers it.
            Fragment currentFragment = fragmentManager.findFragmentById(R.id.container);
            FragmentNews fragmentNews = (FragmentNews) fragmentManager.findFragmentByTag(getString(R.string.Fragment_News_Tag));
            MainMenuFragment fragmentMainMenu = (MainMenuFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Main_Menu_Tag));
            FragmentManiobras fragmentManiobras = (FragmentManiobras) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Maneuvers_Tag));
            FragmentManiobras fragmentNotifications = (FragmentManiobras) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Maneuvers_Not_Tag));
            FragmentLogin fragmentLogin = (FragmentLogin) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Login_Tag));
            ProfileFragment profileFragment = (ProfileFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Profile_Tag));
            FragmentListPrices fragmentListPrices = (FragmentListPrices) fragmentManager.findFragmentByTag(getString(R.string.Fragment_List_Prices_Tag));
            MpNewsDetailFragment fragmentNewsDetail = (MpNewsDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_News_Detail_Tag));
            FragmentForgotPass fragmentForgotPassword = (FragmentForgotPass) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Forgot_Password_Tag));
            FragmentChangePassword fragmentChangePassword = (FragmentChangePassword) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Change_Password_Tag));
            RegisterUserFragment fragmentRegisterUser = (RegisterUserFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Register_Tag));
            ScheduleFragment fragmentSchedule = (ScheduleFragment) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Schedule_Tag));
            TimelineDetailFragment timelineDetailFragment = (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline));
            TimelineDetailFragment timelineDetailFragmentInsidePager =
                    (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline_inside_pager));
            TimelineDetailFragment timelineDetailFragmentInsideFavorites =
                    (TimelineDetailFragment) fragmentManager.findFragmentByTag(getString(R.string.fragment_timeline_fav));
            FragmentBilling fragmentBilling = (FragmentBilling) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Billing_Tag));
            FragmentBilling customerGoodsFragment = (FragmentBilling) fragmentManager.findFragmentByTag(getString(R.string.customer_goods_fragment_tag));
            FragmentListBilling fragmentListBilling = (FragmentListBilling) fragmentManager.findFragmentByTag(getString(R.string.FRagment_List_Billing_Tag));
            FragmentListBillingDetail fragmentListBillingDetail = (FragmentListBillingDetail) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Billing_Detail));
            FragmentSearch fragmentSearch = (FragmentSearch) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Search_Tag));
            FragmentVesselTrack fragmentVesselTrack = (FragmentVesselTrack) fragmentManager.findFragmentByTag(getString(R.string.FRAGMENT_VESSELTRACK_TAG));
            FragmentContainerPager fragmentContainerPager = (FragmentContainerPager) fragmentManager.findFragmentByTag(getString(R.string.container_pager_tag));
            FragmentTransportesList fragmentTransport = (FragmentTransportesList) fragmentManager.findFragmentByTag(getString(R.string.Fragment_Transports_List_Tag));
            SettingsFragment fragmentSettings = (SettingsFragment) fragmentManager.findFragmentByTag(getString(R.string.FRAGMENT_SETTINGS_TAG));
            NotificationCenterFragment notificationCenterFragment = (NotificationCenterFragment) fragmentManager.findFragmentByTag(getString(R.string.notification_center_tag));
            ContactUsFragment contactUsFragment = (ContactUsFragment) fragmentManager.findFragmentByTag(getString(R.string.FRAGMENT_CONTACTUS_TAG));
            TextView subtitleToolbar = titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);
            LooseCargoPagerFragment looseCargoPagerFragment = (LooseCargoPagerFragment) fragmentManager.findFragmentByTag(getString(R.string.loose_cargo_pager_tag));
            // Leaving a tabbed news, schedule or notification-center screen shrinks the tab bar
            // back into the home toolbar.
            if ((fragmentNews != null && fragmentNews.isVisible() && !fragmentNews.isDetached()) ||
                    (fragmentSchedule != null && fragmentSchedule.isVisible() && !fragmentSchedule.isDetached()) ||
                    (notificationCenterFragment != null && notificationCenterFragment.isVisible() && !notificationCenterFragment.isDetached())) {
                dropShadow.setVisibility(View.VISIBLE);
                shrinkToolbar(homeToolbarLayout, tabsToolbarLayout);
            }
            if (timelineDetailFragmentInsidePager != null && timelineDetailFragmentInsidePager.isVisible() && !timelineDetailFragmentInsidePager.isDetached()) {
                // While container tracking is showing, the press is swallowed with no toolbar
                // change and no pop.
                if (timelineDetailFragmentInsidePager.isContainerTrackingShowing()) {
                    return;
                } else {
                    growToolbar(titleSubtitleToolbarLayout, tabsToolbarLayout);
                }
            }
            if (timelineDetailFragment != null && timelineDetailFragment.isVisible() && !timelineDetailFragment.isDetached()) {
                // Timeline opened from search with an empty stack and no transport list: go back
                // to the search toolbar. With a transport list present this block does nothing.
                if (fragmentSearch != null && stack.isEmpty()) {
                    if (fragmentTransport == null) {
                        if (timelineDetailFragment.isContainerTrackingShowing()) {
                            return;
                        } else {
                            growToolbar(titleSubtitleToolbarLayout, searchToolbar);
                        }
                    }
                } else {
                    // Returning to pager page index 2 hides the drop shadow.
                    if (currentPager != null && currentPager.getCurrentItem() == 2) {
                        dropShadow.setVisibility(View.INVISIBLE);
                    }
                    if (!stack.empty()) {
                        restoreToolbar();
                    } else {
                        if (timelineDetailFragment.isContainerTrackingShowing()) {
                            return;
                        }
                        growToolbar(titleSubtitleToolbarLayout, tabsToolbarLayout);
                    }
                }
            }
            if (fragmentNotifications != null && fragmentNotifications.isVisible() && !fragmentNotifications.isDetached()) {
                if (!stack.empty()) {
                    restoreToolbar();
                } else {
                    if (returnToMainMenu()) {
                        showMainMenu(fragmentMainMenu);
                    } else {
                        growToolbar(maneuverToolbarLayout, tabsToolbarLayout);
                    }
                }
            }
            // The maneuvers screen and its notifications variant use different tags, so each gets
            // its own block.
            if (fragmentManiobras != null && fragmentManiobras.isVisible() && !fragmentManiobras.isDetached()) {
                if (returnToMainMenu()) {
                    showMainMenu(fragmentMainMenu);
                } else {
                    AppUtils.fadeInOutAnimation(200, maneuverToolbarLayout, homeToolbarLayout);
                }
            }
            if (fragmentSettings != null && fragmentSettings.isVisible() && !fragmentSettings.isDetached()) {
                // Settings is left only after canGoBack is set. Using it resets canGoBack, drops
                // the save task and marks the screen closed.
                if (fragmentSettings.canGoBack) {
                    fragmentSettings.canGoBack = false;
                    fragmentSettings.taskSaveSettings = null;
                    fragmentSettings.close = true;
                    if (returnToMainMenu()) {
                        showMainMenu(fragmentMainMenu);
                    } else {
                        AppUtils.fadeInOutAnimation(200, titleSubtitleToolbarLayout, homeToolbarLayout);
                    }
                } else {
                    // First press while not closed: show progress and start one save task, then
                    // consume the press. The null check stops repeated presses from starting a
                    // second task. If close is already true and canGoBack is false, nothing
                    // happens here and the press falls through to the normal pop.
                    if (!fragmentSettings.close) {
                        fragmentSettings.showProgressDialog();
                        if (fragmentSettings.taskSaveSettings == null) {
                            fragmentSettings.taskSaveSettings = new TaskSaveSettings(new WeakReference<>(fragmentSettings));
                            fragmentSettings.taskSaveSettings.execute();
                        }
                        return;
                    }
                }
            }
            if (fragmentRegisterUser != null && fragmentRegisterUser.isVisible() && !fragmentRegisterUser.isDetached()) {
                // A submitted or force-closed registration leaves without asking. Otherwise a
                // confirm dialog is shown and the press is consumed.
                if (acceptLeaveProcess || fragmentRegisterUser.formSubmitted || fragmentRegisterUser.forceToClose) {
                    AppUtils.fadeInOutAnimation(200, simpleTitleToolbarLayout, titleSubtitleToolbarLayout);
                    // Cleared after use so the next visit to a guarded screen asks again. The same
                    // rule holds for list prices, billing list and loose cargo.
                    acceptLeaveProcess = false;
                } else {
                    showConfirmLeaveProcess(getString(R.string.lbl_registro).toUpperCase(), getString(R.string.list_prices_confirm_msg));
                    return;
                }
            }
            if ((fragmentLogin != null && fragmentLogin.isVisible() && !fragmentLogin.isDetached()) ||
                    (profileFragment != null && profileFragment.isVisible() && !profileFragment.isDetached())) {
                if (returnToMainMenu()) {
                    showMainMenu(fragmentMainMenu);
                } else {
                    AppUtils.fadeInOutAnimation(200, titleSubtitleToolbarLayout, homeToolbarLayout);
                }
            }
            if (fragmentNewsDetail != null && fragmentNewsDetail.isVisible() && !fragmentNewsDetail.isDetached()) {
                if (!stack.empty()) {
                    restoreToolbar();
                } else {
                    maneuverToolbarLayout.setVisibility(View.GONE);
                    titleSubtitleToolbarLayout.setVisibility(View.GONE);
                    simpleTitleToolbarLayout.setVisibility(View.GONE);
                    showToolbar();
                }
            }
            if (fragmentForgotPassword != null && fragmentForgotPassword.isVisible() && !fragmentForgotPassword.isDetached()) {
                // Going back from forgot-password restores the login title and the discover
                // subtitle on the title/subtitle toolbar.
                TextView titleTextView = titleSubtitleToolbarLayout.findViewById(R.id.titleText);
                titleTextView.setText(getString(R.string.btn_login));
                subtitleToolbar.setText(String.format(getString(R.string.discover_label), getString(R.string.app_name)));
                AppUtils.fadeInOutAnimation(200, simpleTitleToolbarLayout, titleSubtitleToolbarLayout);
            }
            if (fragmentChangePassword != null && fragmentChangePassword.isVisible() && !fragmentChangePassword.isDetached()) {
                TextView titleTextView = titleSubtitleToolbarLayout.findViewById(R.id.titleText);
                TextView subtitleTextView = titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);
                // Going back from change-password restores the terminal name as title.
                titleTextView.setText(terminalNameString);
                subtitleTextView.setText(getString(R.string.info));
                AppUtils.fadeInOutAnimation(200, simpleTitleToolbarLayout, titleSubtitleToolbarLayout);
            }
            if (fragmentListPrices != null && fragmentListPrices.isVisible() && !fragmentListPrices.isDetached()) {
                if (acceptLeaveProcess || fragmentListPrices.isFormSubmitted()) {
                    if (returnToMainMenu()) {
                        showMainMenu(fragmentMainMenu);
                    } else {
                        // This fade uses 400 ms, where most others use 200.
                        AppUtils.fadeInOutAnimation(400, simpleTitleToolbarLayout, homeToolbarLayout);
                    }
                    acceptLeaveProcess = false;
                } else {
                    showConfirmLeaveProcess(getString(R.string.nav_view_rate).toUpperCase(), getString(R.string.list_prices_confirm_msg));
                    return;
                }
            }
            // Leaving billing detail hides its toolbar controls. It also detaches the update
            // button's click listener so the hidden view keeps no handler.
            if (fragmentListBillingDetail != null && fragmentListBillingDetail.isVisible() && !fragmentListBillingDetail.isDetached()) {
                notificationCheckbox.setVisibility(View.GONE);
                updateSchedule.setVisibility(View.GONE);
                updateSchedule.setOnClickListener(null);
                shareToolbar.setVisibility(View.INVISIBLE);
            }
            // The billing list has no form-submitted bypass. Leaving always needs
            // acceptLeaveProcess, then the share subtitle and share button are restored.
            if (fragmentListBilling != null && fragmentListBilling.isVisible() && !fragmentListBilling.isDetached()) {
                if (acceptLeaveProcess) {
                    subtitleToolbar.setText(getString(R.string.lbl_share_billing));
                    shareToolbar.setVisibility(View.VISIBLE);
                    acceptLeaveProcess = false;
                } else {
                    showConfirmLeaveProcess(getString(R.string.facturacion).toUpperCase(), getString(R.string.confirm_leave_billing));
                    return;
                }
            }
            if ((fragmentBilling != null && fragmentBilling.isVisible() && !fragmentBilling.isDetached()) ||
                    (customerGoodsFragment != null && customerGoodsFragment.isVisible() && !customerGoodsFragment.isDetached())) {
                AppUtils.fadeInOutAnimation(400, titleSubtitleToolbarLayout, homeToolbarLayout);
            }
            if (fragmentSearch != null && fragmentSearch.isVisible() && !fragmentSearch.isDetached()) {
                if (returnToMainMenu()) {
                    showMainMenu(fragmentMainMenu);
                } else {
                    shrinkToolbar(homeToolbarLayout, searchToolbar);
                }
            }
            if (fragmentVesselTrack != null && fragmentVesselTrack.isVisible() && !fragmentVesselTrack.isDetached()) {
                subtitleToolbar.setText(getString(R.string.vessel_detail));
                // With the vessel image showing, back only hides the image and consumes the press.
                if (fragmentVesselTrack.isImageShowing()) {
                    fragmentVesselTrack.hideImage();
                    return;
                }
                dropShadow.setVisibility(View.VISIBLE);
            }
            if (fragmentContainerPager != null && fragmentContainerPager.isVisible() && !fragmentContainerPager.isDetached()) {
                shrinkToolbar(searchToolbar, tabsToolbarLayout);
                // Records the search toolbar's measured height as it stands right after
                // shrinkToolbar is called.
                newToolbarHeight = searchToolbar.getMeasuredHeight();
            }
            if (looseCargoPagerFragment != null && looseCargoPagerFragment.isVisible() && !looseCargoPagerFragment.isDetached()) {
                if (acceptLeaveProcess) {
                    shrinkToolbar(titleSubtitleToolbarLayout, tabsToolbarLayout);
                    acceptLeaveProcess = false;
                } else {
                    showConfirmLeaveProcess(getString(R.string.loose_cargo).toUpperCase(), getString(R.string.confirm_leave_loose));
                    return;
                }
            }
            if (fragmentTransport != null && fragmentTransport.isVisible() && !fragmentTransport.isDetached()) {
                if (!stack.isEmpty()) {
                    restoreToolbar();
                } else {
                    growToolbar(titleSubtitleToolbarLayout, searchToolbar);
                }
            }
            if(contactUsFragment != null && contactUsFragment.isVisible() && !contactUsFragment.isDetached()){
                if (returnToMainMenu()) {
                    showMainMenu(fragmentMainMenu);
                } else {
                    AppUtils.fadeInOutAnimation(200, titleSubtitleToolbarLayout, homeToolbarLayout);
                }
            }
            // Favorites is matched by the fragment currently in R.id.container, not by tag.
            if (currentFragment instanceof FavoritosFragment) {
                if (returnToMainMenu()) {
                    showMainMenu(fragmentMainMenu);
                } else {
                    AppUtils.fadeInOutAnimation(200, favoritesToolbarLayout, homeToolbarLayout);
                }
            }
            if (timelineDetailFragmentInsideFavorites != null && timelineDetailFragmentInsideFavorites.isVisible() && !timelineDetailFragmentInsideFavorites.isDetached()) {
                if (!stack.isEmpty()) {
                    restoreToolbar();
                } else {
                    if (timelineDetailFragmentInsideFavorites.isContainerTrackingShowing()) {
                        return;
                    } else {
                        AppUtils.fadeInOutAnimation(200, titleSubtitleToolbarLayout, favoritesToolbarLayout);
                    }
                }
            }
            if (fragmentMainMenu != null && fragmentMainMenu.isVisible() && !fragmentMainMenu.isDetached()) {
                // Double back to exit. The first press shows a toast and stores the time, and a
                // second press within 3500 ms exits. Example: first press at 10000 ms, second at
                // 12000: 10000 + 3500 = 13500 > 12000, so the toast is cancelled and the activity
                // goes back. A second press at 14000 instead shows the toast again and resets the
                // timer.
                if (mBackPressed + 3500 > SystemClock.elapsedRealtime()) {
                    if (toast != null) {
                        toast.cancel();
                    }
                    super.onBackPressed();
                    return;
                } else {
                    toast = Toast.makeText(getApplicationContext(), getString(R.string.label_exit_home), Toast.LENGTH_LONG);
                    toast.show();
                }
                mBackPressed = SystemClock.elapsedRealtime();
            } else {
                // Any other screen gets the default back handling after its toolbar changes above.
                super.onBackPressed();
            }
        }
    }

    /**
     * shouldShowRequestPermissionRationale is true once the user has denied the permission before.
     * In that case an explanation is shown first, and the request follows only from its accept
     * button.
     */
    private void requestPostNotificationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
            // Permission has already been denied
            showRationaleDialogForNotificationAccess();
        } else {
            // Ask for the permission directly
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    12022019);
        }
    }

    /**
     * The dialog can't be cancelled, so the user must pick accept, which asks again, or deny,
     * which does nothing.
     */
    private void showRationaleDialogForNotificationAccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.post_notification_rationale_message)
                .setCancelable(false)
                .setTitle(R.string.app_name)
                .setPositiveButton(R.string.lbl_aceptar_cambio, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(HomeActivityV2.this,
                                new String[]{Manifest.permission.POST_NOTIFICATIONS}, 12022019);
                    }
                })
                .setNegativeButton(R.string.deny_permission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Only a grant is acted on, and only by logging. A denial or an interrupted request, which
     * gives an empty grantResults, is left without action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 12022019) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("HomeActivityV2", "Notification permission granted");
            }
        }
    }
}
