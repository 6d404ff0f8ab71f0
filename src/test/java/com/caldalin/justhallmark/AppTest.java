package com.caldalin.justhallmark;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.caldalin.justhallmark.activity.OwnerDashboardActivity;
import com.caldalin.justhallmark.activity.OwnerLoginActivity;
import com.caldalin.justhallmark.activity.SplashActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the backend stand-in on a loopback port with the app pointed at it, the
 * device and its user, and a way to read what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Shared by every test class that extends this one and started when AppTest loads, so the
     * "base_url" property is set before any activity opens. Port 0 lets the system pick a free
     * port.
     */
    protected static final BackendServer SERVER = startServer();

    private final List<ActivityController<?>> mOpened = new ArrayList<>();

    private static BackendServer startServer() {
        try {
            BackendServer server = BackendServer.start(0, "stubs/backend/seed.json");
            System.setProperty("base_url", "http://127.0.0.1:" + server.port() + "/");
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device reports an IMEI and the user has granted what the app asks for. */
    protected static void grantDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions and the IMEI must be in place before the splash screen opens;
        // loginScreen sets them first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() carries the activity through create, start and resume; the controller is kept so
        // back, follow, close and the cleanup can reach it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mOpened.add(controller);
        return controller.get();
    }

    /** Opens the activity that the intent names. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        try {
            // The intent must name an explicit component; an implicit one has no class to load.
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the activity that the given one started last; the given one goes to the background. */
    protected <T extends Activity> T follow(Activity from) {
        // Consumes the recorded start, so each started activity can be followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Only paused, not stopped, so back() can resume it.
        controller(from).pause();
        return open(next);
    }

    /** The user comes back to an activity that went to the background. */
    protected void back(Activity to) {
        controller(to).resume();
    }

    /** The user leaves the activity for good. */
    protected void close(Activity activity) {
        ActivityController<?> controller = controller(activity);
        // Taken off the list first, so the cleanup after the test does not destroy it a second
        // time.
        mOpened.remove(controller);
        controller.destroy();
    }

    private ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> controller : mOpened) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        // Only activities opened through open() can be found here.
        throw new IllegalArgumentException(activity.toString());
    }

    @After
    public void closeActivities() {
        // Newest first, so activities are torn down in the reverse order of their opening.
        for (int i = mOpened.size() - 1; i >= 0; i--) {
            mOpened.get(i).destroy();
        }
    }

    /** Starts the app from its splash screen and returns the login screen it reaches. */
    protected OwnerLoginActivity loginScreen() {
        grantDevice();
        SplashActivity splash = open(SplashActivity.class, null);
        // The splash finishes by itself; the loop runs the main thread until it does.
        waitFor(splash::isFinishing);
        return follow(splash);
    }

    /** Logs in as an owner, or as an agent by mobile number when password is null. */
    protected static void tryLogin(OwnerLoginActivity login, String user, String password) {
        if (password == null) {
            ((Spinner) login.findViewById(R.id.sp_user_type)).setSelection(1);
            idle();
            fill(login, R.id.ti_mobile_no, user);
        } else {
            fill(login, R.id.ti_username, user, R.id.ti_password, password);
        }
        login.findViewById(R.id.button_login).performClick();
    }

    protected OwnerDashboardActivity signIn(String user, String password) {
        OwnerLoginActivity login = loginScreen();
        tryLogin(login, user, password);
        waitFor(login::isFinishing);
        OwnerDashboardActivity dashboard = follow(login);
        // Returns once the rate is stored, so the dashboard's first answers are in. A second
        // signIn in the same test finds the key already there and does not wait.
        waitFor(() -> prefs().contains("gold_rate"));
        return dashboard;
    }

    /** Taps an entry of the dashboard's drawer. */
    protected static void drawer(OwnerDashboardActivity dashboard, int id) {
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(id).performClick();
        idle();
    }

    /** Types into text fields: pairs of a TextInputLayout id and the text. */
    protected static void fill(Activity activity, Object... idsAndTexts) {
        // Arguments must come in id and text pairs; an odd count fails on the last id.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextInputLayout) activity.findViewById((Integer) idsAndTexts[i])).getEditText().setText((String) idsAndTexts[i + 1]);
        }
    }

    protected static CharSequence error(Activity activity, int id) {
        return ((TextInputLayout) activity.findViewById(id)).getEditText().getError();
    }

    /** Types into the search box of the screen's toolbar. */
    protected static void search(Activity activity, String text) {
        // Idle first, so the toolbar's menu with its search item exists.
        idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery(text, false);
    }

    /** Taps the view with the given id in the row or card that shows the given text. */
    protected static void clickIn(Activity activity, String text, int id) {
        screen(activity);
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first view showing the text is used; its ancestors are climbed until one holds the
        // id, which must exist somewhere above it.
        View view = found.get(0);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        view.findViewById(id).performClick();
        idle();
    }

    protected static void idle() {
        // Moves the main looper's clock on by 20 ms and runs what is due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main thread until the condition holds, as the answers of the network arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        // Up to 500 rounds, each 20 ms of looper time plus 10 ms of real sleep, so answers from
        // the network thread can arrive; about 5 s of real time at most.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tx_toolbar_title)).getText().toString();
    }

    /** All the text that the visible views of the activity show, one view a line. */
    protected static String screen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A 1080 by 20000 layout is tall enough for lists to lay out all their rows, not just
        // those of a phone screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        StringBuilder text = new StringBuilder();
        collect(root, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden or gone view drops out together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextInputLayout) {
            // The hint shows in brackets ahead of its field's text, as "[hint] typed text".
            text.append('[').append(((TextInputLayout) view).getHint()).append("] ");
        }
        if (view instanceof TextView) {
            // Buttons and text fields are TextViews too, so their text appears as well, one line
            // each.
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
