/*
 * Checks where the splash screen leads for each stored state. A fresh install goes to
 * registration, a saved visitor goes to the guest home, and a saved user goes to the user home or
 * the teacher home by user type. State is written through AccessStorage before the splash opens,
 * and the main looper clock is advanced so the delayed hand-off runs.
 */
package com.sybenex.vjsachdeva;

import android.os.Looper;

import com.sybenex.vjsachdeva.model.User;
import com.sybenex.vjsachdeva.model.Visitor;
import com.sybenex.vjsachdeva.utility.AccessStorage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    /**
     * Opens the splash, moves the main looper clock one second forward so its delayed start runs,
     * and asserts which screen it started.
     */
    private void splashLeadsTo(Class<? extends android.app.Activity> screen) throws Exception {
        SplashActivity splash = open(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        started(splash, screen);
    }

    @Test
    public void firstRunOpensRegistration() throws Exception {
        splashLeadsTo(RegistrationActivity.class);
    }

    @Test
    public void registeredVisitorOpensGuestHome() throws Exception {
        // Only name and mobile are set, which is enough for a saved visitor to skip registration.
        Visitor visitor = new Visitor();
        visitor.setName("Ravi Kumar");
        visitor.setMobile("9812345678");
        new AccessStorage(RuntimeEnvironment.getApplication()).setVisitorDetails(visitor);
        splashLeadsTo(MainActivity.class);
    }

    @Test
    public void studentOrParentOpensUserHomeAndStaffTeacherHome() throws Exception {
        User user = new User();
        user.setUserId("S101");
        // User type 1 leads to the user home.
        user.setIsUserType("1");
        AccessStorage storage = new AccessStorage(RuntimeEnvironment.getApplication());
        storage.setUserDetails(user);
        splashLeadsTo(UserHomeActivity.class);

        // The same user is saved again with type 2 and a new splash is opened, so that type alone
        // picks the teacher home.
        user.setIsUserType("2");
        storage.setUserDetails(user);
        splashLeadsTo(TeacherHomeActivity.class);
    }
}
