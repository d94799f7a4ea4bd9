/*
 * Keeps its own back stack of activity controllers, pushing each screen the app starts and popping
 * those that finish. Each step goes through play. settle then advances time, follows the screens
 * that are started and finished, and prints what is on screen, and save draws it. Screens, dialogs
 * and toasts are read through Robolectric shadows.
 */
package com.calrovik.basicstrategy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app under Robolectric, its host here: launches the activity of the manifest's
 * launcher intent and saves a picture of the screen as target/screen.png. The steps in -Dsteps
 * (comma separated, or one a line in the file after an @, which may be a pipe to play live) are
 * then played as a user would, each followed by target/screen-N-STEP.png:
 * a view id name taps that view (in the open dialog first), SPINNER#ROW taps the check box of
 * that row of a settings list, and back, up, leave, return, rotate and wait:MILLIS do as named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppHost {
    /**
     * The head of the deque is the screen in front, and push and pop follow the order in which the
     * app starts and finishes screens.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        // The host's speaker: every sound the app plays lasts a third of a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        settle();
        save("screen");
        String steps = System.getProperty("steps", "");
        // Both forms are read as lines: after an @ the file is read line by line, and otherwise
        // commas become line breaks for the same loop.
        BufferedReader reader = new BufferedReader(steps.startsWith("@")
                ? new FileReader(steps.substring(1)) : new StringReader(steps.replace(',', '\n')));
        int n = 0;
        for (String step = reader.readLine(); step != null; step = reader.readLine()) {
            if (!step.trim().isEmpty()) {
                play(step.trim());
                settle();
                // Only non-blank steps are numbered, and any character other than a letter, digit
                // or underscore becomes a dash, so for example a first step wait:500 saves
                // screen-1-wait-500.png.
                save("screen-" + (++n) + "-" + step.trim().replaceAll("[^A-Za-z0-9_]", "-"));
            }
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the intent's component name, so any screen the app starts can
        // be built.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // When the flag is set and a screen of the same class is on the stack, every screen above
        // it and that screen itself are torn down before a new one is pushed, as
        // FLAG_ACTIVITY_CLEAR_TOP does.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && screens.stream().anyMatch(c -> c.get().getClass() == type)) {
            while (screens.peek().get().getClass() != type) {
                screens.pop().pause().stop().destroy();
            }
            screens.pop().pause().stop().destroy();
        }
        // setup takes the new activity through create, start, resume and visible.
        screens.push(Robolectric.buildActivity(type, intent).setup());
    }

    private Activity top() {
        return screens.peek().get();
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is showing, so a dismissed one no longer takes
        // taps or back presses.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void play(String step) {
        if (step.startsWith("wait:")) {
            // wait:MILLIS moves the main looper's clock by that many ms; for example, wait:500
            // moves it half a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(step.substring(5))));
        } else if (step.equals("back")) {
            if (dialog() != null) {
                dialog().onBackPressed();
            } else {
                top().onBackPressed();
            }
        } else if (step.equals("up")) {
            // This clicks the action bar's home item, as the up arrow would.
            shadowOf(top()).clickMenuItem(android.R.id.home);
        } else if (step.equals("leave")) {
            // leave and return stop and restart the front screen without destroying it, as when
            // the user switches away and comes back.
            screens.peek().pause().stop();
        } else if (step.equals("return")) {
            screens.peek().restart().resume();
        } else if (step.equals("rotate")) {
            boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            RuntimeEnvironment.setQualifiers(landscape ? "+port" : "+land");
            // The qualifiers flip between portrait and landscape, and configurationChange applies
            // the new configuration to the front screen.
            screens.peek().configurationChange().visible();
        } else if (step.contains("#")) {
            Spinner spinner = top().findViewById(id(step.substring(0, step.indexOf('#'))));
            int row = Integer.parseInt(step.substring(step.indexOf('#') + 1));
            // The row's drop-down view is built from the adapter at that zero-based position, so
            // for example spinner#2 taps the checkbox of the third row.
            spinner.getAdapter().getDropDownView(row, null, spinner).findViewById(id("checkbox")).performClick();
        } else {
            // A plain id is looked up in the open dialog first, and the front screen is used when
            // no dialog is open or the dialog lacks that id.
            View view = dialog() != null ? dialog().findViewById(id(step)) : null;
            (view != null ? view : top().findViewById(id(step))).performClick();
        }
    }

    private int id(String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        // The app's own ids come first; a name the app lacks is looked up among the platform's
        // android ids.
        return id != 0 ? id : context.getResources().getIdentifier(name, "id", "android");
    }

    /**
     * Lets a fifth of a second pass, with the app's background work, and follows the screens it
     * opens and closes.
     */
    private void settle() throws Exception {
        // Started and finished screens are checked after every 10 ms round, so a chain of screens
        // opened one after another is followed within one settle.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            Intent next = shadowOf(top()).getNextStartedActivity();
            if (next != null) {
                open(next);
            } else if (top().isFinishing() && screens.size() > 1) {
                screens.pop().pause().stop().destroy();
            }
        }
        System.out.println("screen: " + top().getClass().getSimpleName() + cards(top().getWindow().getDecorView())
                + (dialog() != null ? ", dialog: " + texts(dialog().getWindow().getDecorView()) : "")
                + (ShadowToast.getLatestToast() != null ? ", toast: " + ShadowToast.getTextOfLatestToast() : ""));
        // The toast is cleared after printing, so the next step reports only its own toast.
        ShadowToast.reset();
    }

    /**
     * Names the picture each image view shows, as a person would see it.
     */
    private String cards(View view) {
        // Only image views with an id and a drawable created from a resource are named, printed as
        // id=resource name.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && view.getId() != View.NO_ID) {
            int picture = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            return picture > 0 ? " " + context.getResources().getResourceEntryName(view.getId()) + "="
                    + context.getResources().getResourceEntryName(picture) : "";
        }
        StringBuilder cards = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            cards.append(cards(((ViewGroup) view).getChildAt(i)));
        }
        return cards.toString();
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            // Empty text views print nothing, and the others print their text in brackets.
            return ((TextView) view).length() > 0 ? "[" + ((TextView) view).getText() + "]" : "";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /**
     * Draws the screen, with the open dialog at its foot, into target/NAME.png.
     */
    private void save(String name) throws Exception {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog() != null) {
            View view = dialog().getWindow().getDecorView();
            // The dialog's window is not part of the screen's view tree, so it is measured to fit
            // within the screen and laid out at its own size before being drawn onto the same
            // canvas.
            view.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            // The dialog is centred across, with its bottom 40 px above the foot of the screen;
            // for example, a 300 px wide dialog on a 360 px screen starts at x = 30.
            canvas.translate((decor.getWidth() - view.getWidth()) / 2f, decor.getHeight() - view.getHeight() - 40);
            view.draw(canvas);
        }
        // The target directory must already exist, since FileOutputStream does not create missing
        // directories.
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
