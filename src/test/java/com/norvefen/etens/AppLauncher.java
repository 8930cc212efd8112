package com.norvefen.etens;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start command (see README): starts the backend stand-in (its log, with every auth code it
 * makes, goes to stdout) and the app from Splash as Android would, lets the splash time pass,
 * prints the screen it opens and draws it to target/screen.png. With -Dlogin.mobile=NUMBER it
 * then logs out on the me tab, asks for a code on the Login screen, types the code that the
 * server's log shows and logs in, and prints and draws the screen that login opens. Not a test:
 * surefire's default includes leave it out; run it with -Dtest=AppLauncher.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher extends AppTestCase {

    @Test
    public void launch() throws Exception {
        Activity activity = StartTest.startApp();
        String mobile = System.getProperty("login.mobile");
        // Without login.mobile only the first screen is printed and drawn.
        if (mobile != null && !mobile.isEmpty()) {
            // The first screen is printed before login leaves it.
            print(activity);
            activity = login(activity, mobile);
        }
        print(activity);
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out. The qualifiers make it 360x640 dp, which is
        // 720x1280 px at xhdpi.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn to " + file.getAbsolutePath());
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }

    private static Activity login(Activity main, String mobile) throws Exception {
        LoginTest.click(main, R.id.text_me);
        LoginTest.click(main, R.id.text_logout);
        final Activity login = StartTest.next(main);
        ((EditText) login.findViewById(R.id.edit_mobile)).setText(mobile);
        LoginTest.click(login, R.id.button_auth);
        // The whole log line must match, because matches() is used.
        final Pattern line = Pattern.compile("Auth code for " + mobile + ": (\\d+)");
        // An array, so the lambda can write the code.
        final String[] code = new String[1];
        waitUntil(() -> {
            for (String text : server.log()) {
                Matcher matcher = line.matcher(text);
                // A later matching line replaces an earlier one, so the newest code is typed.
                code[0] = matcher.matches() ? matcher.group(1) : code[0];
            }
            return code[0] != null;
        });
        System.out.println("Typing the code " + code[0] + " from the server's log");
        ((EditText) login.findViewById(R.id.edit_code)).setText(code[0]);
        LoginTest.click(login, R.id.button_login);
        // Waits until the Login activity is finishing, then takes the activity it started.
        waitUntil(() -> login.isFinishing());
        return StartTest.next(login);
    }
}
