/*
 * Robolectric tests for several library pieces: disposable groups and single-action disposables,
 * the initializer and volume forwarding to sessions, the theme-coloured radio button and font
 * callbacks, template saving and version reading, and the scheduled task on the main looper. Each
 * test builds its objects directly and checks results through public fields and getters. Template
 * versions and sessions live in static singletons, so the template test resets the version before
 * its reading step.
 */
package app.disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.CompoundButtonCompat;

import com.live.bloodpressure.BloodApplication;
import com.mgc.blood.pressureapp.R;
import com.ralnevan.insight.task.ScheduleTaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.error.MultipleErrorsException;
import app.init.SdkInitializer;
import app.ui.color.FontCallback;
import app.ui.color.PaintApplier;
import app.ui.color.PaintFontCallback;
import app.ui.color.ResourceFontCallback;
import app.ui.material.MaterialRadioButton;
import model.TemplateInfo;
import sdk.AppContextHolder;
import sdk.SdkManager2;
import session.VolumeListener;
import template.ReadVersionTask;
import template.SaveTemplateTask;
import template.TemplateCache;
import template.TemplateManager;
import template.TemplateStore;
import template.TemplateUtils;
import template.TemplateVersions;
import textlayout.FontHolder;
import volume.SessionRegistry;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    /**
     * Disposable that counts its dispose calls and, when given a failure, throws it on every call.
     * This lets tests observe both repeated disposal and error reporting.
     */
    static class Counted implements Disposable {
        int disposed;
        final RuntimeException failure;

        Counted(RuntimeException failure) {
            this.failure = failure;
        }

        @Override
        public void dispose() {
            disposed++;
            if (failure != null) {
                throw failure;
            }
        }
    }

    @Test
    public void groupsDisposeTheirMembersOnceAndReportFailures() {
        // The same checks run for group kinds 0 and 1, so both kinds must behave alike.
        for (int kind = 0; kind < 2; kind++) {
            DisposableGroup group = new DisposableGroup(kind);
            List<Counted> members = new ArrayList<>();
            for (int i = 0; i < 40; i++) {
                Counted member = new Counted(null);
                members.add(member);
                assertTrue(group.add(member));
            }
            Counted removed = members.get(7);
            // remove takes a member out without disposing it, and reports false the second time
            // because the member is already gone.
            assertTrue(group.remove(removed));
            assertFalse(group.remove(removed));
            Counted deleted = members.get(30);
            // delete removes and disposes in one step, so member 30 is disposed before the group
            // is.
            assertTrue(group.delete(deleted));
            assertEquals(1, deleted.disposed);
            // Disposing twice still disposes each remaining member exactly once; member 7 was
            // removed and stays at zero.
            group.dispose();
            group.dispose();
            for (Counted member : members) {
                assertEquals(member == removed ? 0 : 1, member.disposed);
            }
            Counted late = new Counted(null);
            // Once the group is disposed, an added member is refused and disposed immediately.
            assertFalse(group.add(late));
            assertEquals(1, late.disposed);

            DisposableGroup failing = new DisposableGroup(kind);
            IllegalStateException one = new IllegalStateException("one");
            failing.add(new Counted(one));
            failing.add(new Counted(null));
            try {
                // With one failing member, dispose rethrows that same exception object rather than
                // a wrapper.
                failing.dispose();
                fail();
            } catch (IllegalStateException e) {
                assertSame(one, e);
            }
            DisposableGroup twice = new DisposableGroup(kind);
            twice.add(new Counted(one));
            twice.add(new Counted(new IllegalArgumentException("two")));
            try {
                twice.dispose();
                fail();
            } catch (MultipleErrorsException e) {
                assertEquals(2, e.getExceptions().size());
                assertEquals("2 exceptions occurred.", e.getMessage());
            }
        }
        int[] runs = {0};
        RunnableDisposable action = new RunnableDisposable(() -> runs[0]++);
        // The action runs on the first dispose only, and the text form then shows disposed=true.
        action.dispose();
        action.dispose();
        assertEquals(1, runs[0]);
        assertTrue(action.toString().startsWith("RunnableDisposable(disposed=true"));
    }

    @Test
    public void initializerKeepsTheContextAndVolumeReachesSessions() {
        Application app = BloodApplication.instance;
        SdkInitializer initializer = new SdkInitializer(0);
        // Initializing with the application stores its application context globally, and a started
        // activity marks the app as being in the foreground.
        initializer.init(app);
        assertTrue(initializer.isInitialized());
        assertSame(app.getApplicationContext(), AppContextHolder.holder.context);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(sdk.ActivityTracker.instance.isForeground());

        float[] heard = {-1};
        SessionRegistry.instance.add(new VolumeListener(volume -> heard[0] = volume));
        AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Sets music to half the maximum volume and fires the observer by hand. The reported
        // volume is the level divided by the maximum, so with a maximum of 15 it is 7/15, about
        // 0.467.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
        SdkManager2.getInstance().volumeObserver.onChange(false);
        assertEquals((float) (max / 2) / max, heard[0], 0.0001f);
        assertEquals(heard[0], SdkManager2.getInstance().volume, 0.0001f);
        try {
            // A null application is rejected with an IllegalArgumentException about the null
            // context.
            new SdkInitializer(1).init(null);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Application Context cannot be null", e.getMessage());
        }
        activity.finish();
    }

    @Test
    public void radioButtonTakesThemeColoursAndFontCallbacksApplyTypefaces() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The attribute turns on theme colours, so the button has a tint list as soon as it is
        // built.
        MaterialRadioButton button = new MaterialRadioButton(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.useMaterialThemeColors, "true").build(), R.attr.radioButtonStyle);
        activity.setContentView(button);
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(button);
        TypedValue value = new TypedValue();
        button.getContext().getTheme().resolveAttribute(R.attr.colorControlActivated, value, true);
        // The enabled and checked state must use the theme's colorControlActivated colour.
        int checked = tint.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, 0);
        assertEquals(value.data, checked);
        button.setUseMaterialThemeColors(false);
        assertNull(CompoundButtonCompat.getButtonTintList(button));

        TextPaint paint = new TextPaint();
        List<String> told = new ArrayList<>();
        FontCallback delegate = new FontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean sync) {
                told.add("retrieved");
            }

            @Override
            public void onFontRequestFailed(int reason) {
                told.add("failed " + reason);
            }
        };
        PaintFontCallback paintCallback = new PaintFontCallback(new PaintApplier(), paint, delegate);
        // A retrieved typeface is set on the paint and then reported to the delegate.
        paintCallback.onFontRetrieved(Typeface.MONOSPACE, true);
        assertSame(Typeface.MONOSPACE, paint.getTypeface());
        // A failed request leaves the paint's typeface as it was and still passes the reason on.
        paintCallback.onFontRequestFailed(-3);
        assertSame(Typeface.MONOSPACE, paint.getTypeface());
        assertEquals(List.of("retrieved", "failed -3"), told);

        FontHolder holder = new FontHolder();
        holder.state.target = new TextView(activity);
        ResourceFontCallback first = new ResourceFontCallback(holder, Typeface.SERIF);
        holder.state.pendingCallback = first;
        // When a pending request fails, the callback applies its fallback typeface to the text
        // view and marks itself released.
        first.onFontRequestFailed(1);
        assertSame(Typeface.SERIF, holder.state.target.getTypeface());
        assertTrue(first.released);
        // A font that arrives after release is ignored, so the state keeps the fallback.
        first.onFontRetrieved(Typeface.MONOSPACE, false);
        assertSame(Typeface.SERIF, holder.state.typeface);
    }

    @Test
    public void templatesAreStoredFoundAndRead() throws Exception {
        TemplateStore store = TemplateStore.getInstance();
        // A full save with an md5 and version JSON as data lists t1 under rit1 and makes version 2
        // current.
        new SaveTemplateTask(store, "t1", "rit1", "md5", "https://cdn.example/t1", "{\"version\":\"2\"}", "banner").run();
        assertEquals(Collections.singleton("t1"), TemplateUtils.getTemplateIds("rit1"));
        assertEquals("2", TemplateVersions.getVersion().version);

        // A later save of t1 without md5 or data keeps the stored url rather than taking the new
        // one.
        new SaveTemplateTask(store, "t1", "rit1", "", "https://cdn.example/other", "", "banner").run();
        assertEquals("https://cdn.example/t1", store.getTemplate("t1").url);
        // A new id saved that way is stored without a url.
        new SaveTemplateTask(store, "t2", "rit1", "", "https://cdn.example/t2", "", "banner").run();
        assertNull(store.getTemplate("t2").url);

        Set<String> ids = TemplateUtils.getTemplateIds("rit1");
        TemplateCache.getInstance().deleteTemplates(ids);
        assertTrue(TemplateUtils.getTemplateIds("rit1").isEmpty());

        File versionFile = new File(TemplateManager.getTemplateDir(), "temp_pkg_info.json");
        // Writes a version file into the template directory for the reader task to find.
        try (FileOutputStream out = new FileOutputStream(versionFile)) {
            out.write("{\"version\":\"7\"}".getBytes("UTF-8"));
        }
        TemplateVersions.reset();
        TemplateManager manager = TemplateManager.getInstance();
        // The version is reset and loading is set, so the assertions show that the task read the
        // file and cleared the flag.
        manager.loading.set(true);
        new ReadVersionTask(manager).run();
        assertEquals("7", TemplateVersions.getVersion().version);
        assertFalse(manager.loading.get());
    }

    @Test
    public void scheduledTaskTicksInTheMainProcess() {
        int[] ticks = {0};
        // Counts every message the main-looper handler dispatches.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(android.os.Message message) {
                ticks[0]++;
                super.dispatchMessage(message);
            }
        };
        ScheduleTaskManager.create(handler, BloodApplication.instance).execute();
        // The paused main looper runs only what falls due in 31 simulated seconds, and exactly
        // three dispatches must occur.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(3, ticks[0]);
    }
}
