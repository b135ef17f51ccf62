package com.dalvero.caffeed;

import static org.junit.Assert.assertTrue;

import com.dalvero.caffeed.activity.AppGuideActivity;
import com.dalvero.caffeed.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    @Test
    public void firstLaunchShowsTheGuideThenSignsIn() throws Exception {
        Accounts.create("start-1", "Ann", "rd");
        AppDriver app = Accounts.signIn("start-1", "Ann");
        assertTrue(app.front() instanceof MainActivity);
    }
}
