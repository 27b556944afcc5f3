/*
 * Robolectric tests of push handling. push() delivers a message to the FCM listener service, which
 * enqueues job work; it then runs the notifications job service, which stores the push, posts a
 * system notification and updates a running home. Other tests tap those notifications, use the
 * notification centre, send permission pushes that rewrite or remove the saved user, and check the
 * runtime notification permission. The JobQueue shadow keeps enqueued work in a static queue that
 * is cleared before each test, and push() drains that queue through a proxy job callback. Results
 * are read back from the DAO, the shadow notification manager, preferences and the fake backend's
 * stores.
 */
package com.alretia.myhph.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import android.app.NotificationManager;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alretia.myhph.Application;
import com.alretia.myhph.HomeTestBase;
import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.adapters.HamburgerMenuAdapter;
import com.alretia.myhph.bd.NotificationsDAO;
import com.alretia.myhph.fragments.NotificationTabFragment;
import com.alretia.myhph.fragments.TimelineDetailFragment;
import com.alretia.myhph.fragments.schedule.NotificationCenterFragment;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.model.HPHPushNotification;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.Terminals;
import com.alretia.myhph.preferences.NeuronHphUser;
import com.google.gson.JsonObject;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import tng.actividades.MainActivity;
import tng.actividades.Splash;

/** Push notifications: a push received, opened, the notification centre, permission pushes, the notification permission. */
@Config(shadows = PushTest.JobQueue.class)
public class PushTest extends HomeTestBase {

    /** The device's job scheduler keeps the work handed to enqueue until the job runs; Robolectric's drops it. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class JobQueue extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static so that the callback proxy in push() can take what enqueue stored; a concurrent
         * queue because the job service may poll it from a thread other than the one enqueuing.
         */
        static final Queue<JobWorkItem> work = new ConcurrentLinkedQueue<>();

        @Override
        @Implementation(minSdk = 26)
        public int enqueue(JobInfo job, JobWorkItem item) {
            // The item is recorded before delegating, so the Robolectric shadow still tracks the
            // job as scheduled.
            work.add(item);
            return super.enqueue(job, item);
        }
    }

    @Before
    public void emptyQueue() {
        // The queue is static and outlives each test; clearing it keeps work left over from an
        // earlier test from reaching this test's job.
        JobQueue.work.clear();
    }

    /** A push as FCM hands it over: the listener service gets the message, then the system runs the job it enqueued. */
    private void push(Map<String, String> data) throws Exception {
        // The service is created, handed the message directly and destroyed; receiving the message
        // is what enqueues the work that the job then processes.
        ServiceController<FcmListenerService> fcm = Robolectric.buildService(FcmListenerService.class).create();
        fcm.get().onMessageReceived(new RemoteMessage(data));
        fcm.destroy();
        // The system binds the job's service and starts the job; the service takes the work from
        // the job's parameters until none is left.
        AtomicBoolean drained = new AtomicBoolean();
        Binder callback = new Binder();
        // The proxy stands in for the system's job callback. dequeueWork pops the shadow queue and
        // sets drained once it returns null, meaning no work is left. asBinder returns the binder.
        // Every other method returns true if it returns a boolean and null otherwise, so the
        // service's completion calls are accepted.
        IJobCallback system = (IJobCallback) Proxy.newProxyInstance(IJobCallback.class.getClassLoader(),
                new Class<?>[]{IJobCallback.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "dequeueWork":
                            JobWorkItem next = JobQueue.work.poll();
                            drained.set(next == null);
                            return next;
                        case "asBinder":
                            return callback;
                        default:
                            return method.getReturnType() == boolean.class ? true : null;
                    }
                });
        // Attaching the proxy to the binder makes a local lookup on that binder return the proxy,
        // so the service's calls through the callback reach it in-process.
        callback.attachInterface(system, "android.app.job.IJobCallback");
        ServiceController<NotificationsJobIntentService> job = Robolectric.buildService(NotificationsJobIntentService.class).create();
        // Binds the job service and starts the job with parameters that carry the callback binder,
        // as the system would.
        IJobService.Stub.asInterface(job.get().onBind(new Intent(context, NotificationsJobIntentService.class)))
                .startJob(new JobParameters(callback, null, 1987, new PersistableBundle(), Bundle.EMPTY, null, 0,
                        false, false, false, null, null, null));
        // Blocks until dequeueWork has returned null once, so every queued item has been handed to
        // the service before it is destroyed.
        waitUntil("the push handled", drained::get);
        job.destroy();
    }

    /**
     * Builds the data map in the backend's shape: application, terminal, type, an UPDATE event,
     * IsUpdate TRUE, the alert text, and Ids as a JSON array in a string.
     */
    private static Map<String, String> data(String type, String terminal, String ids, String alert) {
        Map<String, String> data = new HashMap<>();
        data.put("Application", "mobilePORT");
        data.put("Terminal", terminal);
        data.put("Type", type);
        data.put("Event", "UPDATE");
        data.put("IsUpdate", "TRUE");
        data.put("alert", alert);
        data.put("Ids", ids);
        return data;
    }

    /** The system notification posted for the push type (its id is the type's number). */
    private Notification posted(int id) {
        // Returns null when no notification with that id is posted.
        return shadowOf(manager()).getNotification(id);
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** What the phone's notification or the watch's "open app" action starts when tapped. */
    private Intent tap(Notification notification, boolean onTheWatch) {
        // On the watch, the first action of the wearable extender is used; on the phone, the
        // content intent is used. Either way, the saved intent is what the PendingIntent would
        // start.
        PendingIntent tapped = onTheWatch
                ? new NotificationCompat.WearableExtender(notification).getActions().get(0).actionIntent
                : notification.contentIntent;
        return shadowOf(tapped).getSavedIntent();
    }

    private HPHPushNotification stored(String type) {
        NotificationsDAO dao = new NotificationsDAO(context);
        // Unread items come first, then read ones, and the first of the given type is returned;
        // with two of one type, the unread one is found first, and null is returned when none
        // exists.
        List<HPHPushNotification> all = new ArrayList<>(dao.getNotReadedNotifications());
        all.addAll(dao.getReadedNotifications());
        for (HPHPushNotification n : all) {
            if (n.getType().equals(type)) return n;
        }
        return null;
    }

    @Test
    public void aPushIsStoredNotifiedAndDotsTheOpenHome() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE");
        push(data("VESSEL", "ICAVE", "[\"ICV2401\",\"MSC VERACRUZ\"]", "ICV2401: MSC VERACRUZ atracó"));

        HPHPushNotification item = stored("VESSEL");
        // The JSON array of ids is joined with "|" into one entry: ["ICV2401","MSC VERACRUZ"]
        // becomes "ICV2401|MSC VERACRUZ".
        assertEquals(Arrays.asList("ICV2401|MSC VERACRUZ"), item.getIds());
        assertFalse(item.isNotification_readed());
        Notification shown = posted(NotificationsJobIntentService.NOTIFICATION_VESSEL);
        assertEquals("21101987", shown.getChannelId());
        // Android 12 and later refuse a PendingIntent that doesn't say whether it is mutable.
        assertTrue(shadowOf(shown.contentIntent).isImmutable());
        // Posting the notification also created its channel in the notification manager.
        assertNotNull(manager().getNotificationChannel("21101987"));
        assertEquals(activity.getString(R.string.vessel_push), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("ICV2401: MSC VERACRUZ atracó", shown.extras.getString(Notification.EXTRA_TEXT));
        // The dot is saved in preferences and turned on in the open home's drawer adapter, without
        // the home being relaunched.
        assertTrue(prefs().getBoolean("menu_dot", false));
        ListView drawer = activity.findViewById(R.id.listView);
        assertTrue(((HamburgerMenuAdapter) drawer.getAdapter()).notificationDotOn);
    }

    @Test
    public void aNewTokenIsKeptForBothHalvesAndBroadcast() {
        List<Intent> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter("fcm_token_action"));
        // onNewToken is called directly, and the short idle lets the local broadcast be delivered.
        Robolectric.buildService(FcmListenerService.class).create().get().onNewToken("tok-renovado-81");
        idleFor(10);

        // The token is kept in both the shared preferences "token" key and HPHAppPreferences, and
        // is sent in the broadcast's "token" extra.
        assertEquals("tok-renovado-81", prefs().getString("token", null));
        assertEquals("tok-renovado-81", new HPHAppPreferencies(context).getAppGCMPushToken());
        assertEquals("tok-renovado-81", heard.get(0).getStringExtra("token"));
    }

    @Test
    public void tappingAVesselPushStartsHomeOnItsTimelineAndMarksItRead() throws Exception {
        openHome("ICAVE");
        push(data("VESSEL", "ICAVE", "[\"ICV2401\",\"MSC VERACRUZ\"]", "ICV2401: MSC VERACRUZ atracó"));
        // The home is destroyed first, so tapping the notification starts a new home rather than
        // delivering a new intent to the running one.
        home.pause().stop().destroy();

        HomeActivityV2 activity = this.<HomeActivityV2>launch(tap(posted(NotificationsJobIntentService.NOTIFICATION_VESSEL), false)).get();
        TimelineDetailFragment timeline = fragment(activity, activity.getString(R.string.fragment_timeline));
        waitForRows(find(timeline, R.id.recyclerView), 3);
        assertEquals("MSC VERACRUZ", ((TextView) find(timeline, R.id.vesselName)).getText().toString());
        // Opening the push from its notification marks it read and then clears the menu dot.
        waitUntil("the push read", () -> stored("VESSEL").isNotification_readed());
        waitUntil("the dot off", () -> !prefs().getBoolean("menu_dot", true));
    }

    @Test
    public void containerAndTransportPushesBringHomeBackOnTheirTimelinesAndTheWatchDismisses() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE", "MP001", "MP005", "MP008");
        push(data("CONTAINER", "ICAVE", "[\"MSCU1234567\"]", "MSCU1234567: Servicio en proceso"));
        // newIntent hands the tapped intent to the running home, which switches to the container's
        // timeline.
        home.newIntent(tap(posted(NotificationsJobIntentService.NOTIFICATION_CONTAINER), false));
        TimelineDetailFragment container = fragment(activity, activity.getString(R.string.fragment_timeline));
        waitUntil("the container", () -> container.getView() != null && texts(container.getView()).contains("MSCU1234567"));

        push(data("TRANSPORT", "ICAVE", "[\"45-AB-7C\",\"TRANSPORTES DEL GOLFO\",\"SPF-1020\"]", "45-AB-7C: En terminal"));
        home.newIntent(tap(posted(NotificationsJobIntentService.NOTIFICATION_TRANSPORT), true));
        // Handling the watch action removes the phone notification of that type right away.
        assertNull(posted(NotificationsJobIntentService.NOTIFICATION_TRANSPORT));
        // A new timeline fragment, not the container one, must show the transport's third id,
        // "SPF-1020".
        waitUntil("the transport", () -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.fragment_timeline));
            return shown != container && shown != null && shown.getView() != null
                    && texts(shown.getView()).contains("SPF-1020");
        });
    }

    @Test
    public void aNewsPushOpensTheNewsItem() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE");
        // The ids carry the news id "101" and a title prefixed with the terminal; the detail shows
        // the title without that prefix.
        push(data("NEWS", "ICAVE", "[\"101\",\"ICAVE: Nuevo horario de recepción\"]", "ICAVE: Nuevo horario de recepción"));
        home.newIntent(tap(posted(NotificationsJobIntentService.NOTIFICATION_NEWS), false));

        Fragment news = fragment(activity, activity.getString(R.string.Fragment_News_Detail_Tag));
        assertEquals("Nuevo horario de recepción", ((TextView) find(news, R.id.newsTitle)).getText().toString());
        waitUntil("the push read", () -> stored("NEWS").isNotification_readed());
    }

    @Test
    public void aManeuverPushOpensTheTerminalsManeuvers() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE");
        push(data("MANEUVERS", "ICAVE", "[\"102\"]", "Patio de vacíos: REGULADO"));
        home.newIntent(tap(posted(NotificationsJobIntentService.NOTIFICATION_MANEUVER_ID), false));

        // A maneuvers screen opened from a push is found under a different tag from the one the
        // drawer uses.
        Fragment maneuvers = fragment(activity, activity.getString(R.string.Fragment_Maneuvers_Not_Tag));
        RecyclerView alerts = find(maneuvers, R.id.recyclerView);
        waitUntil("the maneuvers", () -> alerts.getAdapter() != null && alerts.getAdapter().getItemCount() == 3);
    }

    @Test
    public void anAdvicePushShowsTheAdviceOnTheOpenHome() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE");
        push(data("ADVICE", "ICAVE", "[\"42\",\"Cita programada\"]", "Cita programada"));

        // The advice dialog appears on the running home without any tap; the helper waits for its
        // tag.
        fragment(activity, activity.getString(R.string.Advice_Dialog_Tag));
        assertEquals(activity.getString(R.string.advice),
                posted(NotificationsJobIntentService.NOTIFICATION_ADVICE_ID).extras.getString(Notification.EXTRA_TITLE));
    }

    /** The drawer's notifications row, as a user taps it; returns the centre once both tabs show. */
    private NotificationCenterFragment openCentre(HomeActivityV2 activity) {
        // Opens and closes the drawer without animation. Each row's view is built to read its
        // title, and the matching row is clicked; the loop does not stop there, so every row whose
        // title matches is clicked.
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        drawer.openDrawer(GravityCompat.END, false);
        ListView rows = activity.findViewById(R.id.listView);
        String wanted = activity.getString(R.string.lbl_notifications_title);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            TextView title = row.findViewById(R.id.menuTitle);
            if (title != null && wanted.contentEquals(title.getText())) {
                rows.performItemClick(row, i, rows.getItemIdAtPosition(i));
                drawer.closeDrawer(GravityCompat.END, false);
            }
        }
        return centre(activity);
    }

    /** The notification centre on screen, once both its tabs show. */
    private NotificationCenterFragment centre(HomeActivityV2 activity) {
        NotificationCenterFragment centre = fragment(activity, activity.getString(R.string.notification_center_tag));
        // The tab helper returns null until the pager and its adapter exist, so this waits for the
        // centre to be visible and for both tabs to be registered.
        waitUntil("both tabs", () -> centre.isVisible() && tab(centre, 0) != null && tab(centre, 1) != null);
        return centre;
    }

    private static NotificationTabFragment tab(NotificationCenterFragment centre, int position) {
        ViewPager pager = centre.getView() == null ? null : centre.getView().findViewById(R.id.viewpager);
        if (pager == null || pager.getAdapter() == null) return null;
        // getRegisteredFragment returns the tab fragment the adapter created for that position.
        return (NotificationTabFragment) ((NotificationCenterFragment.NotificationPagerAdapter) pager.getAdapter())
                .getRegisteredFragment(position);
    }

    private RecyclerView list(NotificationCenterFragment centre, int tab) {
        return find(tab(centre, tab), R.id.recyclerView);
    }

    /** Two unread pushes of the open terminal: a vessel, then a container. */
    private HomeActivityV2 homeWithTwoPushes() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE");
        push(data("VESSEL", "ICAVE", "[\"ICV2401\",\"MSC VERACRUZ\"]", "ICV2401: MSC VERACRUZ atracó"));
        // A short idle separates the two pushes; the centre then lists the container, pushed
        // second, above the vessel.
        idleFor(10);
        push(data("CONTAINER", "ICAVE", "[\"MSCU1234567\"]", "MSCU1234567: Servicio en proceso"));
        return activity;
    }

    @Test
    public void theCentreListsThePushesByTabAndOpeningOneMovesItToRead() throws Exception {
        HomeActivityV2 activity = homeWithTwoPushes();
        NotificationCenterFragment centre = openCentre(activity);
        // Opening the centre turns the menu dot off.
        assertFalse(prefs().getBoolean("menu_dot", true));
        RecyclerView unread = list(centre, 0);
        waitForRows(unread, 2);
        List<String> shown = rows(unread);
        // The list shows the newest push first; the joined rows are the failure message if the
        // order differs.
        assertTrue(shown.toString(), shown.get(0).contains("Servicio en proceso") && shown.get(1).contains("MSC VERACRUZ atracó"));
        assertEquals(0, list(centre, 1).getAdapter().getItemCount());

        // Tapping the vessel's card, row 1, opens its timeline and marks it read; going back shows
        // it under the read tab, leaving one unread.
        rowAt(unread, 1).findViewById(R.id.notificationCard).performClick();
        TimelineDetailFragment timeline = fragment(activity, activity.getString(R.string.fragment_timeline));
        waitForRows(find(timeline, R.id.recyclerView), 3);
        assertTrue(stored("VESSEL").isNotification_readed());
        activity.onBackPressed();
        NotificationCenterFragment back = centre(activity);
        waitUntil("the vessel among the read", () -> list(back, 1).getAdapter().getItemCount() == 1);
        assertEquals(1, list(back, 0).getAdapter().getItemCount());
    }

    /** A finger's swipe to the left across most of the row. */
    private void swipeLeft(RecyclerView list, View row) {
        // The gesture runs across the row's vertical middle, starting 10 px from the right edge.
        // Ten moves of 9% of the width each, 10 ms apart, end with the finger lifted at 90%. For a
        // width of 1000 it goes from 990 through 900, 810 and so on down to 90.
        float y = row.getTop() + row.getHeight() / 2f;
        float from = list.getWidth() - 10f;
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
                    from - step * list.getWidth() * 0.09f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP,
                from - list.getWidth() * 0.9f, y, 0));
    }

    @Test
    public void aSwipedNotificationIsDeletedAndUndoBringsItBack() throws Exception {
        HomeActivityV2 activity = homeWithTwoPushes();
        NotificationCenterFragment centre = openCentre(activity);
        RecyclerView unread = list(centre, 0);
        waitForRows(unread, 2);

        // Row 0 is the container; swiping it deletes it from the database at once, and undo
        // restores it at the top of the list.
        swipeLeft(unread, rowAt(unread, 0));
        waitUntil("the container gone", () -> stored("CONTAINER") == null && unread.getAdapter().getItemCount() == 1);
        // The snackbar's action view is found by the material library's id.
        View action = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals(activity.getString(R.string.undo), ((TextView) action).getText().toString());
        action.performClick();
        waitUntil("the container back", () -> stored("CONTAINER") != null && list(centre, 0).getAdapter().getItemCount() == 2);
        assertTrue(rows(list(centre, 0)).get(0).contains("Servicio en proceso"));
    }

    @Test
    public void editModeSelectsAllAndDeletesThem() throws Exception {
        HomeActivityV2 activity = homeWithTwoPushes();
        NotificationCenterFragment centre = openCentre(activity);
        RecyclerView unread = list(centre, 0);
        waitForRows(unread, 2);

        // The toolbar's update button enters edit mode and shows the select-all checkbox; delete
        // stays disabled until something is selected.
        activity.findViewById(R.id.updateSchedule).performClick();
        CheckBox all = activity.findViewById(R.id.notificationCheck);
        assertEquals(View.VISIBLE, all.getVisibility());
        View delete = find(centre, R.id.btnDelete);
        assertFalse(delete.isEnabled());
        // Checking select-all checks every row and enables delete.
        all.setChecked(true);
        idleFor(100);
        assertTrue(((CheckBox) rowAt(unread, 1).findViewById(R.id.checkbox)).isChecked());
        assertTrue(delete.isEnabled());
        delete.performClick();

        waitUntil("both deleted", () -> new NotificationsDAO(context).getNotReadedNotifications().isEmpty()
                && unread.getAdapter().getItemCount() == 0);
        // After the deletion, edit mode ends and both the checkbox and the delete button are
        // hidden.
        assertEquals(View.GONE, all.getVisibility());
        assertEquals(View.GONE, delete.getVisibility());
    }

    /** A permission push: the user's terminals and their permissions, as the backend sends them. */
    private static Map<String, String> permissions(String user, String terminals) {
        Map<String, String> data = new HashMap<>();
        // "permisos" in Ids marks a permission push; User holds an email and Terminals a JSON
        // array of terminal names and their permission codes.
        data.put("Ids", "permisos");
        data.put("User", user);
        data.put("Terminals", terminals);
        return data;
    }

    private String confirmed(String email) {
        JsonObject confirmation = backend.store("confirmations").get(email);
        // Confirmations are keyed by email; null means the app has not yet reported anything for
        // that email.
        return confirmation == null ? null : confirmation.get("Done").getAsString();
    }

    private String menu(HomeActivityV2 activity) {
        RecyclerView list = find(fragment(activity, activity.getString(R.string.Fragment_Main_Menu_Tag)), R.id.recyclerView);
        // The menu rows are joined into one string, so a check for a label succeeds when any row
        // contains it.
        return String.join("", rows(list));
    }

    @Test
    public void aPermissionPushRebuildsTheUsersMenuAndOneForAnotherUserIsDeclined() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE", "MP001", "MP002");
        // A push for another email is declined: "0" is confirmed under the logged-in user's email,
        // and the saved permissions stay as they were.
        push(permissions("otra.persona@navieras.example", "[{\"Name\":\"ICAVE\",\"Permissions\":[\"MP001\"]}]"));
        waitUntil("the push declined", () -> "0".equals(confirmed(EMAIL)));
        assertEquals(Arrays.asList("MP001", "MP002"), new NeuronHphUser(context).getSavedUser().getTerminals().get(0).getPermissions());

        // The email is upper-cased and the JSON has spaces, and the push still applies. The new
        // codes rebuild the menu, adding queries and transparency and dropping news.
        push(permissions(EMAIL.toUpperCase(), "[{\"Name\": \"ICAVE\", \"Permissions\": [\"MP001\", \"MP003\", \"MP004\"]}]"));
        waitUntil("the change confirmed", () -> "1".equals(confirmed(EMAIL)));
        assertEquals(Arrays.asList("MP001", "MP003", "MP004"), new NeuronHphUser(context).getSavedUser().getTerminals().get(0).getPermissions());
        waitUntil("the new menu", () -> menu(activity).contains(activity.getString(R.string.consultas)));
        assertTrue(menu(activity).contains(activity.getString(R.string.transparencia)));
        assertFalse(menu(activity).contains(activity.getString(R.string.noticias)));
    }

    @Test
    public void aPermissionPushThatTakesAllAwayLogsTheUserOut() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE", "MP001", "MP002");
        // Logged in as the log in leaves it: the IV kept with the user and the session open at the backend.
        NeuronHphUser users = new NeuronHphUser(context);
        HphUser user = users.getSavedUser();
        // The user is deleted and saved again so that the stored user carries the IV.
        user.setIV("0123456789abcdef");
        users.deleteUser();
        users.saveUser(user);
        JsonObject session = new JsonObject();
        session.addProperty("Email", EMAIL);
        // The backend session is keyed by the user's token, which is what the logout closes.
        backend.store("sessions").put(user.getToken(), session);

        // An empty terminal list logs the user out: the backend session is closed, the saved user
        // is removed, the anonymous flag is set, "1" is confirmed, and the welcome dialog and a
        // toast report it.
        push(permissions(EMAIL, "[]"));
        waitUntil("the session closed at the backend", () -> backend.store("sessions").isEmpty());
        waitUntil("the user gone", () -> !new NeuronHphUser(context).existsUser());
        assertTrue(prefs().getBoolean("tng_anonimo", false));
        assertEquals("1", confirmed(EMAIL));
        Fragment welcome = fragment(activity, activity.getString(R.string.Dialog_Welcome_Tag));
        waitUntil("the welcome", () -> welcome.getView() != null);
        assertTrue(texts(welcome.getView()).contains(activity.getString(R.string.closed_session)));
        assertEquals(activity.getString(R.string.logged_out), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTngHomeOfAUserWithNoPortTerminalFollowsPermissionPushes() throws Exception {
        String email = "ana.ruiz@naviera.example";
        Terminals tng = new Terminals();
        tng.setName("TNG");
        tng.setCompanyId("6");
        // Lower-case codes in a single terminal without a port selection; the user and preferences
        // are saved before the splash launches.
        tng.setPermissions(new ArrayList<>(Arrays.asList("mp002", "mp101", "mp102")));
        HphUser user = new HphUser();
        user.setName("Ana");
        user.setLastName("Ruiz");
        user.setEmail(email);
        user.setToken("tkn-ana");
        user.setIV("0123456789abcdef");
        user.setTerminals(new ArrayList<>(Arrays.asList(tng)));
        new NeuronHphUser(context).saveUser(user);
        prefs().edit().putBoolean("tng_anonimo", false).putString("tng_email", email)
                .putString("selector", "tng").putBoolean("tng_primera", false).apply();
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // Giving the splash window focus makes it start the next activity, which the test then
        // launches itself.
        splash.windowFocusChanged(true);
        MainActivity main = this.<MainActivity>launch(nextStarted(splash.get())).get();
        Fragment home = fragment(main, "home_fragment");
        // The user never picked a port terminal in mobilePORT.
        waitUntil("the terminals in the app", () -> !Application.getInstance().getAllTerminals().isEmpty());
        ListView menu = find(home, R.id.menu);
        assertTrue(texts(menu).contains(main.getString(R.string.quotation)));

        // Dropping "mp102" removes the quotation row while the project row stays.
        push(permissions(email, "[{\"Name\":\"TNG\",\"Permissions\":[\"mp002\",\"mp101\"]}]"));
        waitUntil("the quotations gone", () -> !texts(menu).contains(main.getString(R.string.quotation)));
        assertTrue(texts(menu).contains(main.getString(R.string.project)));

        push(permissions(email, "[]"));
        waitUntil("the user gone", () -> !new NeuronHphUser(context).existsUser());
        assertTrue(prefs().getBoolean("tng_anonimo", false));
        // Once logged out, the drawer's logout button reads as the login label.
        waitUntil("the drawer offers to log in", () -> main.getString(R.string.tng_profile_login)
                .equals(((TextView) main.findViewById(R.id.logout)).getText().toString()));
    }

    @Test
    public void aPushForAnotherTerminalOpensThatTerminalsTrain() throws Exception {
        HomeActivityV2 activity = openHome("ICAVE");
        // A push for a terminal other than the open one opens that terminal's train timeline, with
        // the toolbar naming the terminal.
        push(data("FFCC", "TILH", "[\"FFCC-0815\",\"FERROMEX\"]", "FFCC-0815: En tránsito"));
        home.newIntent(tap(posted(NotificationsJobIntentService.NOTIFICATION_FFCC_ID), false));

        TimelineDetailFragment timeline = fragment(activity, activity.getString(R.string.fragment_timeline));
        waitForRows(find(timeline, R.id.recyclerView), 3);
        assertEquals("FFCC-0815", ((TextView) find(timeline, R.id.railwayReference)).getText().toString());
        assertTrue(texts(activity.getTitleSubtitleToolbarLayout()).contains("TILH"));
    }

    @Test
    public void aPushWhileTngIsChosenIsOnlyStored() throws Exception {
        // With the selector set to "tng", a push is stored but no notification is posted and no
        // dot is set.
        prefs().edit().putString("selector", "tng").apply();
        push(data("VESSEL", "ICAVE", "[\"ICV2401\",\"MSC VERACRUZ\"]", "ICV2401: MSC VERACRUZ atracó"));

        assertNotNull(stored("VESSEL"));
        assertTrue(shadowOf(manager()).getAllNotifications().isEmpty());
        assertFalse(prefs().getBoolean("menu_dot", false));
    }

    @Test
    public void homeAsksForTheNotificationPermissionAndExplainsWhyAfterADenial() throws Exception {
        // The permission is denied before the home starts, so the home asks for it at launch.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        HomeActivityV2 activity = openHome("ICAVE");
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS), Arrays.asList(asked.requestedPermissions));
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Once denied, Android lets the app explain before asking again: on the next start.
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        // On restart, the home shows the rationale dialog instead of asking again: the last
        // request is still the first one until the positive button is clicked.
        home.pause().stop().restart().resume();

        Dialog why = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.post_notification_rationale_message),
                ((TextView) why.findViewById(android.R.id.message)).getText().toString());
        assertTrue(shadowOf(activity).getLastRequestedPermission() == asked);
        ((AlertDialog) why).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
        assertTrue(shadowOf(activity).getLastRequestedPermission() != asked);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
