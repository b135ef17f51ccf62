package com.dalvero.caffeed;

import android.content.Intent;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: `mvn -q test -Dtest=Launch [-Dsteps='click:id;text:id=value;...']`.
 * Starts the server replacement, then the app from its launcher intent; after each step prints the
 * screen in front and writes a screenshot to target/screens. Steps, separated by ';':
 * click:ID, text:ID=VALUE, menu:ID, back, wait:MILLIS, start:CLASS[,KEY=VALUE...] (an explicit
 * intent for a screen nothing starts; VALUE as i:5 for an int, b:true for a boolean),
 * wechat:OPENID,NICKNAME (the account the sign-in stand-in reports, as WeChat would).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @ClassRule
    public static final ExternalResource server = StandIn.rule();

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver().launch();
        report(app, "launch");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            switch (step.contains(":") ? step.substring(0, step.indexOf(':')) : step) {
                case "click": app.click(arg); break;
                case "text": app.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)); break;
                case "menu": app.menu(arg); break;
                case "back": app.back(); break;
                case "wait": app.settle(Long.parseLong(arg)); break;
                case "start": app.start(intent(arg)); break;
                case "wechat": wechat(arg.split(",")); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            report(app, step);
        }
    }

    /** The account the sign-in stand-in reports, as WeChat would on the device: OPENID,NICKNAME. */
    private static void wechat(String[] account) {
        Accounts.wechat(account[0], account.length > 1 ? account[1] : account[0]);
    }

    private static Intent intent(String arg) throws ClassNotFoundException {
        String[] parts = arg.split(",");
        String name = parts[0].contains(".") ? parts[0] : "com.dalvero.caffeed.activity." + parts[0];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        for (int i = 1; i < parts.length; i++) {
            String key = parts[i].substring(0, parts[i].indexOf('='));
            String value = parts[i].substring(parts[i].indexOf('=') + 1);
            if (value.startsWith("i:")) {
                intent.putExtra(key, Integer.parseInt(value.substring(2)));
            } else if (value.startsWith("b:")) {
                intent.putExtra(key, Boolean.parseBoolean(value.substring(2)));
            } else {
                intent.putExtra(key, value.startsWith("s:") ? value.substring(2) : value);
            }
        }
        return intent;
    }

    private static void report(AppDriver app, String step) throws Exception {
        // let the screen settle: the same screen in front for a second and a half, ten seconds at most
        for (int same = 0, round = 0; same < 3 && round < 20; round++) {
            Object before = app.front();
            app.settle(500);
            same = app.front() == before ? same + 1 : 0;
        }
        System.out.println("after " + step + ": " + app.name() + " -> " + app.shot(step + "-" + app.name()));
    }
}
