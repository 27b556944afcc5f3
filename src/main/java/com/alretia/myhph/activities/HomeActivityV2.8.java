package com.alretia.myhph.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.alretia.myhph.R;
import com.alretia.myhph.dialog.ConfirmDialog;
import com.alretia.myhph.dialog.DatePickerDialog;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.fragments.FavoritosFragment;
import com.alretia.myhph.fragments.FragmentBilling;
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
import com.alretia.myhph.model.CustomerResponse;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.Terminals;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.AppUtils;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tng.actividades.MainActivity;
import tng.adaptadores.AdaptadorBD;
import tng.auxiliares.ManejadorFragments;
import tng.auxiliares.ScreenUtils;
import tng.fragmentos.DialogError;
import tng.fragmentos.DialogLoading;
import tng.modelo.Noticia;
import tng.modelo.Terminal;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

/**
 * Host activity that swaps fragments in R.id.container and animates the toolbar between its
 * layouts (home, simple title, title/subtitle, tabs, search). It implements the listener
 * interfaces of its child fragments and dialogs so they can call back into it.
 */
public class HomeActivityV2 extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MainMenuFragment.ItemSelected, NoConnectionDialog.OnClickListener, FragmentManiobras.Notify, FragmentLogin.Notify, ConfirmDialog.ConfirmDialogButtonListener, TabNewsFragments.Notify, FragmentNews.Notify, ProfileFragment.ProfileInterface, DatePickerDialog.OnSelectedDatesListener, ScheduleFragment.Notify, TabScheduleFragment.Notify, FragmentSearch.Notify, FragmentContainerPager.Notify, FragmentContainers.Notify, TimelineDetailFragment.Notify, FavoritosFragment.FavoriteListener, DialogError.DialogNotify, NotificationCenterFragment.NotificationCenterInterface, NotificationTabFragment.NotificationTabInterface, CompoundButton.OnCheckedChangeListener, LooseCargoPagerFragment.OnFragmentInteractionListener, FragmentListBills.OnFragmentInteractionListener {

    private NeuronTerminal neuronTerminal;
    private AdaptadorBD adaptadorBD;
    private Terminal terminal;
    private Interfaz apiService;
    private Call<List<Noticia>> getNewsCallback;
    private View dropShadow;
    private ImageView updateSchedule;
    private TextView terminalName;
    private String terminalNameString;
    private FragmentManager fragmentManager;
    private RelativeLayout homeToolbarLayout, simpleTitleToolbarLayout, titleSubtitleToolbarLayout, searchToolbar;
    private CheckBox notificationCheckbox;
    private ConstraintLayout tabsToolbarLayout;
    /**
     * Pixel heights shared by the toolbar animations. growToolbar sets both; shrinkToolbar
     * overwrites originalToolbarHeight; hideToolbar and showToolbar reuse newToolbarHeight. This
     * field stays 0 until growToolbar has run once, so hide/show then animate from 0 to 0.
     */
    private int originalToolbarHeight = 0;
    private int newToolbarHeight;
    private Toolbar toolbar;
    private boolean runningGrowShrinkAnimation = false;
    private DrawerLayout drawerLayout;
    private Call<CustomerResponse> callbackRFC;
    private String mUserQuery;
    private HphUser hphUser;

    private void getNews() {
        // Shown under the Dialog_Progress_Tag tag; both callbacks look it up by that same tag to
        // dismiss it.
        ManejadorFragments.mostrarDialogo(getSupportFragmentManager(), DialogLoading.newMPInstance(true), getString(R.string.Dialog_Progress_Tag));
        getNewsCallback = apiService.getNews();

        getNewsCallback.enqueue(new Callback<List<Noticia>>() {
            @Override
            public void onResponse(Call<List<Noticia>> call, Response<List<Noticia>> response) {

                DialogLoading dialogLoading = (DialogLoading) getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));
                if (dialogLoading != null && dialogLoading.getDialog() != null) {
                    dialogLoading.getDialog().dismiss();
                }

                // Only 200 and 202 count as success. Any other code just dismisses the loading
                // dialog and shows nothing else.
                if (response.code() == 200 || response.code() == 202) {
                    AnalyticsTracker.trackScreen(HomeActivityV2.this, "NEWS");
                    List<Noticia> newsList = response.body();
                    if (newsList != null) {
                        /**We need to compare the data from the response with the saved news**/
                        List<MainActivity.ModeloNoticia> loadedNews = adaptadorBD.obtenerNoticias();
                        List<Noticia> noticias = new ArrayList<>();
                        if (loadedNews.size() > 0) {
                            for (Noticia n2 : newsList) {
                                boolean exists = false;
                                for (MainActivity.ModeloNoticia n1 : loadedNews) {
                                    if (n2.getId() != null && n1.getIdNews() != null && n2.getId().equals(n1.getIdNews())) {
                                        exists = true;
                                        break;
                                    }
                                }
                                if (!exists) {
                                    noticias.add(n2);
                                }
                            }
                            adaptadorBD.insertarNoticias(noticias);
                        } else {
                            // Nothing stored yet, so the whole response is inserted without
                            // comparing.
                            adaptadorBD.insertarNoticias(newsList);
                        }

                        // The full response feeds the local store, but the screen lists only items
                        // in the "TERMINALS" category.
                        List<Noticia> noticiaList = new ArrayList<>();
                        for (Noticia n : newsList) {
                            if (n.getCategory() != null && n.getCategory().equals("TERMINALS")) {
                                noticiaList.add(n);
                            }
                        }
                        FragmentNews fragmentNews = FragmentNews.newInstance(noticiaList);
                        fragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back)
                                .replace(R.id.container, fragmentNews, getString(R.string.Fragment_News_Tag)).addToBackStack(getString(R.string.Fragment_News_Tag)).commit();

                        // This local shadows the terminalName field and is looked up inside the
                        // tabs toolbar.
                        TextView terminalName = (TextView) tabsToolbarLayout.findViewById(R.id.terminalName);
                        TextView title = (TextView) tabsToolbarLayout.findViewById(R.id.title);
                        notificationCheckbox.setVisibility(View.GONE);
                        updateSchedule.setVisibility(View.GONE);
                        // The tabs toolbar is shared with the schedule screen, so that screen's
                        // refresh action is hidden and unbound here.
                        updateSchedule.setOnClickListener(null);
                        title.setText(getString(R.string.news_push));
                        setTabs("NEWS");
                        terminalName.setText(terminalNameString);
                        // Must run after the tab and title text are set: growToolbar measures
                        // tabsToolbarLayout to find its target height.
                        growToolbar(homeToolbarLayout, tabsToolbarLayout);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Noticia>> call, Throwable t) {
                DialogLoading dialogLoading = (DialogLoading) getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));
                if (dialogLoading != null && dialogLoading.getDialog() != null) {
                    dialogLoading.getDialog().dismiss();
                }
                // A SocketException gets no dialog; every other failure shows the no-connection
                // dialog. commitAllowingStateLoss lets this still commit if the activity state was
                // already saved when the callback arrives.
                if (!(t instanceof SocketException)) {
                    getSupportFragmentManager().beginTransaction()
                            .add(NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG)).commitAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void singleNewsSelected(Noticia noticia) {
        AnalyticsTracker.trackScreen(this, "NEWS_" + noticia.getTitle());
        MpNewsDetailFragment newsDetailFragment = MpNewsDetailFragment.newInstance(noticia);
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back)
                .replace(R.id.container, newsDetailFragment, getString(R.string.Fragment_News_Detail_Tag)).addToBackStack(getString(R.string.Fragment_News_Detail_Tag)).commit();
        // The detail screen has no toolbar; showToolbar restores it using the same
        // newToolbarHeight.
        hideToolbar();
    }

    private void hideToolbar() {

        dropShadow.setVisibility(View.GONE);

        // Collapses the toolbar from the tabs height to 0 px.
        ValueAnimator mSlideUpAnimator = ValueAnimator.ofInt(newToolbarHeight, 0);
        mSlideUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = toolbar.getLayoutParams();

                params.height = val;
                toolbar.requestLayout();

            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(tabsToolbarLayout, View.ALPHA, 1f, 0f);
        // On an AnimatorSet, setDuration applies to each child. Fade plus collapse therefore take
        // 300 + 300 = 600 ms.
        animatorSet.setDuration(300);
        // Fade first, then collapse, so the tabs never show squeezed while visible.
        animatorSet.playSequentially(alphaAnimator, mSlideUpAnimator);
        animatorSet.start();

    }

    private void showToolbar() {
        dropShadow.setVisibility(View.VISIBLE);
        ValueAnimator mSlideUpAnimator = ValueAnimator.ofInt(0, newToolbarHeight);
        mSlideUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = toolbar.getLayoutParams();

                params.height = val;
                toolbar.requestLayout();

            }
        });


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(300);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(tabsToolbarLayout, View.ALPHA, 0f, 1f);


        // Reverse of hideToolbar: expand to full height first, then fade the tabs in.
        animatorSet.playSequentially(mSlideUpAnimator, alphaAnimator);
        animatorSet.start();
    }

    /**
     * Two stages. viewToFade fades out over 200 ms. Then the toolbar height goes from viewToFade's
     * height to viewToShow's natural height, and viewToShow fades in (300 ms each). The drawer is
     * locked closed here and not unlocked by this method.
     */
    private void growToolbar(final View viewToFade, final View viewToShow) {

        runningGrowShrinkAnimation = true;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Read before viewToFade is hidden; once GONE it is no longer measured again.
        originalToolbarHeight = viewToFade.getMeasuredHeight();
        // Width is capped at the current toolbar width and height is unconstrained, which yields
        // the full natural height of viewToShow.
        viewToShow.measure(View.MeasureSpec.makeMeasureSpec(viewToFade.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        newToolbarHeight = viewToShow.getMeasuredHeight();

        viewToFade.animate().alpha(0.0f).setDuration(200).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                viewToFade.setVisibility(View.GONE);
                ValueAnimator mSlideUpAnimator = ValueAnimator.ofInt(originalToolbarHeight, newToolbarHeight);
                mSlideUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int val = (Integer) valueAnimator.getAnimatedValue();
                        ViewGroup.LayoutParams params = toolbar.getLayoutParams();

                        params.height = val;
                        toolbar.requestLayout();

                    }
                });

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

                animatorSet.setDuration(300);
                // Alpha is set to 0 before VISIBLE so the view does not flash at full opacity
                // before its fade starts.
                viewToShow.setAlpha(0);
                viewToShow.setVisibility(View.VISIBLE);
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(viewToShow, View.ALPHA, 0, 1);


                animatorSet.playSequentially(mSlideUpAnimator, alphaAnimator);
                animatorSet.start();
                // Cleared as soon as the second stage starts, not when it ends, so the flag only
                // covers the 200 ms fade-out.
                runningGrowShrinkAnimation = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

        });


    }

    /**
     * Reverse of growToolbar: hides viewToHide, then animates the height from newToolbarHeight
     * down to viewToShow's measured height.
     */
    public void shrinkToolbar(final View viewToShow, final View viewToHide) {

        // Height is measured with an upper bound of 400 px. getWidth() is the last laid-out width,
        // which is 0 if viewToShow has never been laid out.
        viewToShow.measure(View.MeasureSpec.makeMeasureSpec(viewToShow.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        // 20 px is added to the measured height, e.g. 150 becomes 170.
        originalToolbarHeight = viewToShow.getMeasuredHeight() + 20;
        runningGrowShrinkAnimation = true;

        // For the maneuver toolbar, any result above 200 px is replaced by dpToPx(50). For
        // example, 190 measured gives 210 and is replaced; 170 is kept.
        if (viewToShow.getId() == R.id.maneuverToolbar && originalToolbarHeight > 200) {
            originalToolbarHeight = ScreenUtils.dpToPx(50);
        }

        viewToHide.animate().alpha(0.0f).setDuration(200).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                viewToHide.setVisibility(View.GONE);
                ValueAnimator mSlideUpAnimator = ValueAnimator.ofInt(newToolbarHeight, originalToolbarHeight);
                mSlideUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int val = (Integer) valueAnimator.getAnimatedValue();
                        ViewGroup.LayoutParams params = toolbar.getLayoutParams();

                        params.height = val;
                        toolbar.requestLayout();

                    }
                });

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

                viewToShow.setAlpha(0);
                viewToShow.setVisibility(View.VISIBLE);
                animatorSet.setDuration(300);
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(viewToShow, View.ALPHA, 0, 1);

                animatorSet.playSequentially(mSlideUpAnimator, alphaAnimator);
                animatorSet.start();
                // As in growToolbar, the flag is cleared when the final stage starts.
                runningGrowShrinkAnimation = false;

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

        });


    }

    public HphUser getHphUser() {
        return hphUser;
    }

    @Override
    public void userWantsToChangePass() {
        FragmentChangePassword changePassword = FragmentChangePassword.newInstance();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back);
        transaction.addToBackStack(getString(R.string.Fragment_Change_Password_Tag)).replace(R.id.container, changePassword, getString(R.string.Fragment_Change_Password_Tag)).commit();
        TextView title = (TextView) simpleTitleToolbarLayout.findViewById(R.id.simpleTitleText);
        title.setText(getString(R.string.lbl_cambio_password));
        // The change-password screen keeps the drawer locked closed while it is showing.
        AppUtils.fadeInOutAnimation(200, titleSubtitleToolbarLayout, simpleTitleToolbarLayout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

    }

    public void setSimpleToolbar(String title, View backLayout) {
        TextView titleText = (TextView) simpleTitleToolbarLayout.findViewById(R.id.simpleTitleText);
        titleText.setText(title);
        AppUtils.fadeInOutAnimation(400, backLayout, simpleTitleToolbarLayout);

    }

    public View getTitleSubtitleToolbarLayout() {
        return titleSubtitleToolbarLayout;
    }

    public View getTabsToolbarLayout() {
        return tabsToolbarLayout;
    }

    public View getSearchToolbarLayout() {
        return searchToolbar;
    }

    /**
     * With a signed-in user, the code is matched only for user terminal entries whose company id
     * equals the current terminal's, ignoring case. It is checked, uppercased, against that
     * entry's permissions or the current terminal's services. If no entry matches the company, the
     * result is false even when the terminal lists the service. Without a user, only the
     * terminal's services are checked, ignoring case. terminal must be non-null in both branches.
     */
    private boolean existsPermission(String permissionCode) {
        if (hphUser != null) {
            List<Terminals> userTerminals = hphUser.getTerminals();
            if (userTerminals != null) {
                for (Terminals t : userTerminals) {
                    if (t.getCompanyId() != null && t.getCompanyId().equalsIgnoreCase(terminal.getCompanyId())) {
                        if (terminalHasPermission(t.getPermissions(), permissionCode.toUpperCase()) ||
                                terminalHasPermission(terminal.getServices(), permissionCode.toUpperCase())) {
                            return true;
                        }
                    }
                }
            }
        } else {
            if (terminal.getServices() != null) {
                for (String s : terminal.getServices()) {
                    if (s.equalsIgnoreCase(permissionCode)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * The tag is used as both the fragment tag and the back stack entry name, so callers can find
     * the fragment and pop back to it by that one string.
     */
    public void slideFragmentAnimation(Fragment fragment, String tag) {
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.activity_slide_in, R.anim.activity_slide_out, R.anim.activity_slide_out_left_to_right, R.anim.activity_slide_out_right_to_left)
                .replace(R.id.container, fragment, tag)
                .addToBackStack(tag).commit();
    }

    public void fadeFragmentAnimation(Fragment fragment, String tag) {
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back)
                .replace(R.id.container, fragment, tag).addToBackStack(tag).commit();
    }

    /**
     * Requires hphUser to be non-null, since its token and email are sent. The company id comes
     * from the saved terminal, not from the terminal field.
     */
    private void requestCustomerRFC() {
        showLoadingDialog();
        callbackRFC = apiService.getCustomerRFC(getString(R.string.app_name), hphUser.getToken(), hphUser.getEmail(), neuronTerminal.getSavedTerminal().getCompanyId());
        callbackRFC.enqueue(new Callback<CustomerResponse>() {
            @Override
            public void onResponse(Call<CustomerResponse> call, Response<CustomerResponse> response) {
                hideLoadingDialog();
                CustomerResponse body = response.body();
                // Success is judged by the status code string inside the body, not by the HTTP
                // code. An HTTP error leaves body null and goes to the else branch.
                if (body != null && body.getStatusCode().equals("200")) {
                    AppUtils.fadeInOutAnimation(300, homeToolbarLayout, titleSubtitleToolbarLayout);
                    TextView tittleText = (TextView) titleSubtitleToolbarLayout.findViewById(R.id.titleText);
                    TextView subTittleText = (TextView) titleSubtitleToolbarLayout.findViewById(R.id.subtitleText);
                    tittleText.setText(terminal.getShortName().toUpperCase());
                    subTittleText.setText(R.string.lbl_facturacion);

                    ImageView shareInfoBttn = (ImageView) titleSubtitleToolbarLayout.findViewById(R.id.share);
                    shareInfoBttn.setVisibility(View.VISIBLE);
                    FragmentBilling fragmentBilling = FragmentBilling.newInstance(body.getCustomer());
                    // A pending query from the user makes the billing screen run its search as
                    // soon as it opens.
                    if (mUserQuery != null) {
                        fragmentBilling.shouldPerformSearch(true);
                    }
                    fadeFragmentAnimation(fragmentBilling, getString(R.string.Fragment_Billing_Tag));
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    try {
                        // A NullPointerException here, for example when there is no error body, is
                        // only logged and the user sees no message.
                        AppUtils.showErrorBody(HomeActivityV2.this, getSupportFragmentManager(), errorBody);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CustomerResponse> call, Throwable t) {
                hideLoadingDialog();
                // A failure with no connectivity shows the no-connection dialog. A failure while
                // connected is reported as service not available.
                if (!Conectividad.hayConectividad(HomeActivityV2.this))
                    ManejadorFragments.mostrarDialogo(getSupportFragmentManager(),
                            NoConnectionDialog.newInstance(),
                            getString(R.string.NO_CONNECTION_DIALOG_TAG));
                else {
                    AppUtils.showMessageDialog(getSupportFragmentManager(),
                            HomeActivityV2.this,
                            getString(R.string.label_sorry),
                            getString(R.string.err_msg_service_not_available),
                            ContextCompat.getDrawable(HomeActivityV2.this, R.drawable.error_v2),
                            getString(R.string.lbl_aceptar_cambio), null);
                }
            }
        });
    }
}
