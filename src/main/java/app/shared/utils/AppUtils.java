/*
 * Gathers unrelated static helpers used across the app: upkeep of OneSignal summary notifications
 * after a grouped child goes away, Kotlin-style range and clamping helpers, lazy and coroutine
 * start helpers, debug-gated JsBridge2 logging, blood-pressure level to text and drawable mapping,
 * locale-aware date formats and string lookup by resource name. Instances also act as a blocking
 * GET client through the method a and as an object constructor that yields empty ArrayDeques. The
 * shared state is two static fields, activityRef and debugEnabled, which these methods read but
 * never write. cleanupSummaryNotification wraps updateSummaryNotification, which asks
 * getSummaryNotificationId whether a live summary exists before changing anything.
 */
package app.shared.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import com.google.gson.internal.ObjectConstructor;
import com.live.bloodpressure.BloodApplication;
import com.mgc.blood.pressureapp.R;
import com.onesignal.GenerateNotification;
import com.onesignal.OSNotificationGenerationJob;
import com.onesignal.OSNotificationRestoreWorkManager;
import com.onesignal.OneSignal;
import com.onesignal.OneSignalDb;
import com.onesignal.OneSignalDbHelper;

import g.EnumUtils;
import util.SpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;
import kotlin.UnsafeLazyImpl;
import kotlin.collections.CollectionSystemProperties;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.JobSupportKt;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Only construct and a carry instance behaviour; every other member is static and needs no
 * instance.
 */
public class AppUtils implements o_2, y0.c, ObjectConstructor {
    /**
     * Raw weak reference to the current activity; getCurrentActivity yields null when it is unset
     * or its activity has been collected, and only getStringResourceByName and getAppContext fall
     * back to the application then.
     */
    public static WeakReference activityRef;
    /**
     * When false, throwIfDebug drops its exception without a trace and the JsBridge2 log helpers
     * print nothing.
     */
    public static boolean debugEnabled;
    /**
     * Acts on how many live children (not dismissed, opened or summary) the group still has,
     * newest first: zero cancels the summary and marks it, one re-posts that child on its own,
     * more rebuild the summary from the newest child. Every return path closes the cursor first,
     * so callers always receive a closed cursor.
     */
    public static Cursor updateSummaryNotification(Context context, OneSignalDb db, String group, boolean dismissed) {
        String[] columns = new String[]{"android_notification_id", "created_time", "full_data"};
        String[] whereArgs = new String[]{group};
        OneSignalDbHelper dbHelper = (OneSignalDbHelper) db;
        Cursor cursor = dbHelper.query("notification", columns, "group_id = ? AND dismissed = 0 AND opened = 0 AND is_summary = 0", whereArgs, "_id DESC");
        int count = cursor.getCount();

        // The undefined group is excluded here, so a zero count for it goes on to the rebuild
        // branch below.
        if (count == 0 && !group.equals("os_group_undefined")) {
            cursor.close();
            // Looked up after closing, because getSummaryNotificationId opens its own cursor; null
            // means no live summary row, so there is nothing to cancel.
            Integer summaryId = getSummaryNotificationId(db, group);
            if (summaryId == null) {
                return cursor;
            }
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(summaryId);
            ContentValues values = new ContentValues();
            // The flag picks the column: true sets "dismissed", false sets "opened", either of
            // which takes the summary out of the live set that both queries filter on.
            values.put(dismissed ? "dismissed" : "opened", 1);
            // Touches only the summary's row, matched by the id read from its integer column.
            dbHelper.update("notification", values, "android_notification_id = " + summaryId, null);
            return cursor;
        }

        if (count == 1) {
            cursor.close();
            // With no summary posted there is nothing to undo, so the lone child is left as it is.
            if (getSummaryNotificationId(db, group) == null) {
                return cursor;
            }
            // Only one child is left, so it is shown again on its own
            OneSignalDbHelper restoreHelper = OneSignalDbHelper.getInstance(context);
            String[] restoreArgs = new String[]{group};
            Cursor restoreCursor = null;
            try {
                // Same filter as the first query but with the restore columns and no ordering; it
                // runs on the helper from getInstance rather than on the db argument.
                restoreCursor = restoreHelper.query("notification", OSNotificationRestoreWorkManager.COLUMNS_FOR_RESTORE,
                        "group_id = ? AND dismissed = 0 AND opened = 0 AND is_summary = 0", restoreArgs, null);
                OSNotificationRestoreWorkManager.showNotificationsFromCursor(context, restoreCursor, 0);
            } catch (Throwable e) {
                // Failures while re-posting are logged and not rethrown, so the closed outer
                // cursor is still returned.
                OneSignal.Log(3, "Error restoring notification records! ", e);
            } finally {
                // The null check covers a throw from query itself, before restoreCursor is
                // assigned.
                if (restoreCursor != null && !restoreCursor.isClosed()) {
                    restoreCursor.close();
                }
            }
            return cursor;
        }

        try {
            // The "_id DESC" ordering makes this first row the newest child, whose time and
            // payload seed the rebuilt summary.
            cursor.moveToFirst();
            Long createdTime = cursor.getLong(cursor.getColumnIndex("created_time"));
            String fullData = cursor.getString(cursor.getColumnIndex("full_data"));
            // Closed before the summary lookup, which opens a cursor of its own.
            cursor.close();
            if (getSummaryNotificationId(db, group) == null) {
                return cursor;
            }
            OSNotificationGenerationJob job = new OSNotificationGenerationJob(context);
            job.restoring = true;
            // The child's created_time becomes the job's shown timestamp.
            job.shownTimeStamp = createdTime;
            job.jsonPayload = new JSONObject(fullData);
            GenerateNotification.setStatics(job.context);
            GenerateNotification.createSummaryNotification(job, null);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Also closes it when reading an empty cursor throws.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return cursor;
    }

    // The mode index selects which lazy implementation is created
    public static final Lazy createLazyByMode(Function0 initializer) {
        int modeIndex = EnumUtils.ordinal(3);
        Lazy lazy;
        // Index 0 uses LazyKt.lazy's default synchronized mode, 1 uses PUBLICATION, 2 builds an
        // UnsafeLazyImpl with no locking, and any other index throws NoWhenBranchMatchedException.
        if (modeIndex != 0) {
            if (modeIndex != 1) {
                if (modeIndex != 2) {
                    throw new NoWhenBranchMatchedException();
                }

                lazy = new UnsafeLazyImpl(initializer);
            } else {
                lazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, initializer);
            }
        } else {
            lazy = LazyKt.lazy(initializer);
        }

        return lazy;
    }

    /**
     * Returns the value unchanged so it can be used inline; for name "url" and a null value the
     * message reads "url can not be null".
     */
    public static Object checkNotNull(String name, Object value) {
        if (value != null) {
            return value;
        } else {
            throw new IllegalArgumentException(name + " can not be null");
        }
    }

    /**
     * Runs the block at once on the calling thread, with receiver as its receiver and coroutine as
     * its continuation, then tries to complete the job with its result. Returns
     * COROUTINE_SUSPENDED when the block suspended or when the job still waits for children;
     * otherwise returns the unboxed final state or throws the failure's cause.
     */
    public static final Object startCoroutineSafely(JobSupport coroutine, Object receiver, Function2 block) {
        Object result;
        try {
            // A throw from the block is wrapped in CompletedExceptionally instead of propagating. When the
            // returned state is such a wrapper, its throwable is rethrown below.
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
            result = block.invoke(receiver, coroutine);
        } catch (Throwable e) {
            // The throw becomes the completion value, so makeCompletingOnce records the failure on
            // the job like a normal result.
            result = new CompletedExceptionally(e, false);
        }

        // A suspended block returns this marker unchanged. Any other result goes to
        // makeCompletingOnce first.
        Object returnValue = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result != returnValue) {
            // COMPLETING_WAITING_CHILDREN means children are still running, so the suspended
            // marker is kept and returned.
            Object state = coroutine.makeCompletingOnce$kotlinx_coroutines_core(result);
            if (state != JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                if (state instanceof CompletedExceptionally) {
                    // rethrow never returns normally; the throw keyword only lets the compiler see
                    // that this branch ends.
                    throw rethrow(((CompletedExceptionally) state).cause);
                }
                // Unwraps the stored state back to the block's plain result value.
                returnValue = JobSupportKt.unboxState(state);
            }
        }
        return returnValue;
    }

    /**
     * Keeps first and last but replaces the step size, keeping the direction of the original. For
     * 1..10 and step 3 the result runs 1, 4, 7, 10; for a countdown from 10 to 1 (step -1) the
     * same call gives step -3.
     */
    public static final IntProgression withStep(IntProgression progression, int step) {
        Intrinsics.checkNotNullParameter(progression, "<this>");
        if (step > 0) {
            // When the step is zero or negative the step is negated, so step 2 becomes -2.
            if (progression.getStep() <= 0) {
                step = -step;
            }

            return new IntProgression(progression.getFirst(), progression.getLast(), step);
        } else {
            // Zero and negatives are rejected, so withStep(p, 0) throws "Step must be positive,
            // was: 0.".
            throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
        }
    }

    /**
     * Rethrows only virtual machine errors, ThreadDeath and linkage errors; any other throwable
     * returns normally so the caller can go on handling it.
     */
    public static void rethrowFatal(Throwable th) {
        if (th instanceof VirtualMachineError)
            throw (VirtualMachineError) th;
        else if (th instanceof ThreadDeath)
            throw (ThreadDeath) th;
        else if (th instanceof LinkageError)
            throw (LinkageError) th;
    }

    /**
     * Fetches the request's URL with a blocking GET, 5000 ms connect and read timeouts, and the
     * whole body buffered in memory. The result carries code 200, the bytes and "success" once the
     * body reads without error; the code is set here rather than taken from the connection. A
     * malformed URL or any I/O failure instead yields code 0, null bytes and the exception
     * message.
     */
    @Override
    public y0.e_2 a(y0.d_2 request) {
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        // Stay 0 and null on the failure paths, which is what marks a failed fetch in the result.
        int code = 0;
        byte[] bytes = null;
        try {
            // The request is cast to a1.a_2, whose field a holds the URL text.
            URL url = new URL(((a1.a_2) request).a);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // Runs synchronously on the calling thread, which waits up to both timeouts.
            conn.connect();
            is = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int len;
            baos = new ByteArrayOutputStream();
            // Reads in 1024-byte chunks until read returns -1 at end of stream.
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }

            code = 200;
            bytes = baos.toByteArray();

        } catch (MalformedURLException e) {
            Log.w("InternalHttpClient", "MalformedURLException:" + e.getMessage());
            return new a1.b_2(code, bytes, e.getMessage(), null);
        } catch (IOException e) {
            Log.w("InternalHttpClient", "IOException:" + e.getMessage());
            return new a1.b_2(code, bytes, e.getMessage(), null);
        } finally {
            // Both streams are passed here on every path, including when they are still null.
            w0.d_2.h(is);
            w0.d_2.h(baos);
        }
        return new a1.b_2(code, bytes, "success", null);
    }

    /**
     * Half-open range: makeIntRange(2, 5) gives 2..4. At Integer.MIN_VALUE there is no end one
     * below it, since endExclusive - 1 would wrap to Integer.MAX_VALUE, so the empty range is
     * returned.
     */
    public static final IntRange makeIntRange(int start, int endExclusive) {
        IntRange range;
        if (endExclusive <= Integer.MIN_VALUE) {
            range = IntRange.Companion.getEMPTY();
        } else {
            range = new IntRange(start, endExclusive - 1);
        }

        return range;
    }

    /**
     * Any throwable from the update is logged and swallowed. The close below is only a guard, as
     * updateSummaryNotification closes its cursor on each return path.
     */
    public static void cleanupSummaryNotification(Context context, OneSignalDb db, String group, boolean dismissed) {
        Cursor cursor;
        try {
            cursor = updateSummaryNotification(context, db, group, dismissed);
        } catch (Throwable e) {
            OneSignal.Log(3, "Error running updateSummaryNotificationAfterChildRemoved!", e);
            return;
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Outside debug the exception is dropped without a log, so callers continue as if nothing
     * happened.
     */
    public static void throwIfDebug(RuntimeException exception) {
        if (debugEnabled) {
            throw exception;
        }
    }

    public static void logInfo(String message) {
        if (debugEnabled) {
            Log.i("JsBridge2", message);
        }
    }

    /**
     * Logs the throwable twice, once attached to the message and once as its stack trace text.
     */
    public static void logWarnWithTrace(String message, Throwable throwable) {
        if (debugEnabled) {
            Log.w("JsBridge2", message, throwable);
            Log.w("JsBridge2", "Stacktrace: " + Log.getStackTraceString(throwable));
        }
    }

    public static void logWarn(String message) {
        if (debugEnabled) {
            Log.w("JsBridge2", message);
        }
    }

    public static void logErrorWithTrace(String message, Throwable throwable) {
        if (debugEnabled) {
            Log.e("JsBridge2", message, throwable);
            Log.e("JsBridge2", "Stacktrace: " + Log.getStackTraceString(throwable));
        }
    }

    /**
     * Accepts 2 to 36 inclusive: 16 is returned unchanged, while 1 or 37 throws.
     */
    public static final int checkRadix(int radix) {
        IntRange validRange = new IntRange(2, 36);
        if (validRange.contains(radix)) {
            return radix;
        } else {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + validRange);
        }
    }

    /**
     * Clamps into 0..max: (-5, 10) gives 0, (15, 10) gives 10, and a negative max throws.
     */
    public static final long coerceInLong(long value, long max) {
        if (0L > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + 0L + '.');
        } else if (value < 0L) {
            return 0L;
        } else {
            return value > max ? max : value;
        }
    }

    /**
     * Ordering comes from the range's own lessThanOrEquals rather than compareTo. For 1.0..5.0,
     * 0.5 becomes 1.0, 7.0 becomes 5.0 and 3.0 stays 3.0; an empty range throws.
     */
    public static final Comparable coerceInRange(Comparable value, ClosedFloatingPointRange range) {
        Intrinsics.checkNotNullParameter(value, "<this>");
        Intrinsics.checkNotNullParameter(range, "range");
        if (!range.isEmpty()) {
            Object result;
            // True unless the value lies strictly below the start; only that case takes the start.
            if (!range.lessThanOrEquals(value, range.getStart()) || range.lessThanOrEquals(range.getStart(), value)) {
                result = value;
                if (range.lessThanOrEquals(range.getEndInclusive(), value)) {
                    result = value;
                    // Reached when end <= value; only a value strictly above the end is replaced
                    // by the end.
                    if (!range.lessThanOrEquals(value, range.getEndInclusive())) {
                        result = range.getEndInclusive();
                    }
                }
            } else {
                result = range.getStart();
            }

            return (Comparable)result;
        } else {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: " + range + '.');
        }
    }

    /**
     * Resolves a string resource by its name, always searching the application's package. Null or
     * empty input gives "". For an unknown name getIdentifier returns 0 and getString(0) throws
     * Resources.NotFoundException, which lands in the catch.
     */
    public static String getStringResourceByName(String aString) {
        if (TextUtils.isEmpty(aString)) {
            return "";
        }
        try {
            // A live activity's resources are used first, otherwise the application's.
            Context context = getCurrentActivity();
            if (context == null) {
                context = BloodApplication.instance;
            }
            int resId = context.getResources().getIdentifier(aString, "string", BloodApplication.instance.getPackageName());
            aString = context.getResources().getString(resId);
        } catch (Exception e){
            // Falls back to the name itself
        }
        return aString;
    }

    /**
     * Picks how iterable is held, by case: a Set is returned as is; a collection is kept when
     * source is a collection of fewer than 2 elements; otherwise an ArrayList of more than 2
     * elements is copied to a HashSet when the brittle-contains flag is on. A non-collection
     * iterable becomes a HashSet with the flag, else a List. Example: an ArrayList of 5 with a
     * source list of 3 and the flag on gives a HashSet copy.
     */
    public static final Collection toMutableCollectionFrom(Iterable iterable, Iterable source) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        Intrinsics.checkNotNullParameter(source, "source");
        Collection result;
        boolean convert;
        if (iterable instanceof Set) {
            result = (Collection)iterable;
        } else {
            if (iterable instanceof Collection) {
                Collection collection;
                if (source instanceof Collection && ((Collection)source).size() < 2) {
                    result = (Collection)iterable;
                } else {
                    collection = (Collection)iterable;
                    if (CollectionSystemProperties.brittleContainsOptimizationEnabled && collection.size() > 2 && collection instanceof ArrayList) {
                        convert = true;
                    } else {
                        convert = false;
                    }

                    if (convert) {
                        result = CollectionsKt.toHashSet(iterable);
                        return result;
                    }

                    result = collection;
                }
            } else if (CollectionSystemProperties.brittleContainsOptimizationEnabled) {
                result = CollectionsKt.toHashSet(iterable);
            } else {
                result = CollectionsKt.toList(iterable);
            }
        }

        return result;
    }

    /**
     * Uses the system display metrics, not a context's, and truncates: 10 dp at density 2.75 is
     * 27.5 and returns 27.
     */
    public static int dpToPx(float dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Compares upper-case forms, then lower-case forms of those, which catches letters whose cases
     * do not map back one to one. 'a' and 'A' match only when ignoreCase is true.
     */
    public static final boolean equalsIgnoreCaseChar(char a, char b, boolean ignoreCase) {
        boolean ret = true;
        if (a == b) {
            return true;
        }
        if (!ignoreCase) {
            ret = false;
        } else {
            char upperA = Character.toUpperCase(a);
            char upperB = Character.toUpperCase(b);
            if (upperA != upperB && Character.toLowerCase(upperA) != Character.toLowerCase(upperB)) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Matches the text against the current activity's localized level strings, so it works only on
     * the displayed text, not keys. Empty text gives green and unmatched text blue; with no live
     * activity getCurrentActivity returns null, the call throws and the catch also returns blue.
     */
    public static int getHistoryIconRes(String bpCrisesString) {
        try {
            if (TextUtils.isEmpty(bpCrisesString)) {
                return R.drawable.history_green_20;
            }
            if (bpCrisesString.equals(getCurrentActivity().getResources().getString(R.string.str_add_hypertensive))) {
                return R.drawable.history_red_20;
            } else if (bpCrisesString.equals(getCurrentActivity().getResources().getString(R.string.str_add_hypertension_2))) {
                return R.drawable.history_deep_orange_20;
            } else if (bpCrisesString.equals(getCurrentActivity().getResources().getString(R.string.str_add_hypertension_1))) {
                return R.drawable.history_orange_20;
            } else if (bpCrisesString.equals(getCurrentActivity().getResources().getString(R.string.str_add_elevated))){
                return R.drawable.history_yellow_20;
            } else if (bpCrisesString.equals(getCurrentActivity().getResources().getString(R.string.str_add_normal))) {
                return R.drawable.history_green_20;
            } else {
                return R.drawable.history_blue_20;
            }
        } catch(Exception e) {
            e.printStackTrace();
            return R.drawable.history_blue_20;
        }
    }

    /**
     * Matches resource keys rather than displayed text. Empty and "str_add_normal" share
     * level_b_circle, and any other key, including "str_add_hypotension", gets level_a_circle.
     */
    public static int getLevelCircleRes(String level) {
        if(TextUtils.isEmpty(level)) {
            return R.drawable.level_b_circle;
        }
        if("str_add_hypertensive".equals(level)) {
            return R.drawable.level_f_circle;
        }else if("str_add_hypertension_2".equals(level)) {
            return R.drawable.level_e_circle;
        }
        else if("str_add_hypertension_1".equals(level)) {
            return R.drawable.level_d_circle;
        }
        else if("str_add_elevated".equals(level)) {
            return R.drawable.level_c_circle;
        }
        else if("str_add_normal".equals(level)) {
            return R.drawable.level_b_circle;
        }
        return R.drawable.level_a_circle;
    }

    /**
     * Builds a name such as "info_icon_3" for position 3. info_icon_0 is kept only if
     * getIdentifier throws; for a name with no matching mipmap getIdentifier returns 0, and that
     * is what is returned.
     */
    public static int getInfoIconId(int position) {
        String resName = "info_icon_" + position;
        String packageName = BloodApplication.instance.getPackageName();
        int resId = R.mipmap.info_icon_0;
        try {
            resId = BloodApplication.instance.getResources().getIdentifier(resName, "mipmap", packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    /**
     * Language comes from the saved "lan" preference, else the device language. Japanese and
     * Chinese both use the pattern with the day suffix under the Japanese locale; other languages
     * use "MMM d" under their own locale, and any exception falls back to English. A new instance
     * is built on each call, so callers never share one SimpleDateFormat.
     */
    public static SimpleDateFormat getDateFormat() {
        SimpleDateFormat format;
        try {
            String lan = (String) SpUtils.get(BloodApplication.instance, "lan", "");
            if(TextUtils.isEmpty(lan)){
                lan = Locale.getDefault().getLanguage();
            }
            if(TextUtils.equals(lan,"ja")||TextUtils.equals(lan,"zh")){
                format = new SimpleDateFormat("MMMd日", TextUtils.isEmpty(lan) ? Locale.getDefault() : new Locale("ja"));
            }else{
                format = new SimpleDateFormat("MMM d", TextUtils.isEmpty(lan) ? Locale.getDefault() : new Locale(lan));
            }
        } catch (Exception e) {
            e.printStackTrace();
            format = new SimpleDateFormat("MMM d", new Locale("en"));
        }
        return format;
    }

    /**
     * Returns the Android id of the first live summary row for the group, or null when there is
     * none. Errors are logged and also yield null, unless the id had already been read.
     */
    public static Integer getSummaryNotificationId(OneSignalDb db, String group) {
        String[] whereArgs = new String[]{group};
        Cursor cursor = null;
        Integer summaryId = null;

        try {
            String[] columns = new String[]{"android_notification_id"};
            cursor = ((OneSignalDbHelper)db).query("notification", columns, "group_id = ? AND dismissed = 0 AND opened = 0 AND is_summary = 1", whereArgs, null);
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }
            summaryId = cursor.getInt(cursor.getColumnIndex("android_notification_id"));
            cursor.close();
            return summaryId;
        } catch (Throwable e) {
            OneSignal.Log(3, "Error getting android notification id for summary notification group: " + group, e);
            return summaryId;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Same language choice and fallback as getDateFormat, with the year in front and 24-hour time
     * after.
     */
    public static SimpleDateFormat getDateTimeFormat() {
        SimpleDateFormat format;
        try {
            String lan = (String) SpUtils.get(BloodApplication.instance, "lan", "");
            if(TextUtils.isEmpty(lan)){
                lan = Locale.getDefault().getLanguage();
            }
            if(TextUtils.equals(lan,"ja")||TextUtils.equals(lan,"zh")){
                format = new SimpleDateFormat("yyyy-MMMd日 HH:mm", TextUtils.isEmpty(lan) ? Locale.getDefault() : new Locale("ja"));
            }else{
                format = new SimpleDateFormat("yyyy-MMM d HH:mm", TextUtils.isEmpty(lan) ? Locale.getDefault() : new Locale(lan));
            }
        } catch (Exception e) {
            e.printStackTrace();
            format = new SimpleDateFormat("yyyy-MMM d HH:mm", new Locale("en"));
        }
        return format;
    }

    // Standard Base64 alphabet
    public static final byte[] alphabetBytes = {
            65,66,67,68,69,70,71,72,73,74,75,76,77,78,79,80,81,82,83,84,85,86,87,88,89,90,
            97,98,99,100,101,102,103,104,105,106,107,108,109,110,111,112,113,114,115,116,117,118,119,120,121,122,
            48,49,50,51,52,53,54,55,56,57,
            43, 47
    };

    /**
     * The set is immutable and holds exactly one element, which may be null.
     */
    public static final Set singletonSet(Object element) {
        Set set = Collections.singleton(element);
        Intrinsics.checkNotNullExpressionValue(set, "singleton(element)");
        return set;
    }

    // Converts the value, read as unsigned, to a double
    public static final double toDoubleFromBits(long value) {
        // Splits the 64 bits into the high 53 times 2048 plus the low 11, so a set top bit counts
        // as positive. For -1L this is (2^53 - 1) * 2048 + 2047 = 2^64 - 1, which rounds to
        // 1.8446744073709552E19.
        return (double)(value >>> 11) * 2048 + (double)(value & 2047L);
    }

    /**
     * Inclusive clamp; min equal to max returns min, and a NaN value fails both comparisons and is
     * returned unchanged.
     */
    public static final double coerceInDouble(double value, double min, double max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + '.');
        } else {
            if (value < min) {
                value = min;
            } else if (value > max) {
                value = max;
            }

            return value;
        }
    }

    /**
     * Same rules as coerceInDouble for floats, NaN included.
     */
    public static final float coerceInFloat(float value, float min, float max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + '.');
        } else {
            if (value < min) {
                value = min;
            } else if (value > max) {
                value = max;
            }

            return value;
        }
    }

    /**
     * Inclusive clamp: (15, 0, 10) gives 10, and min greater than max throws.
     */
    public static final int coerceInInt(int value, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + '.');
        } else {
            if (value < min) {
                value = min;
            } else if (value > max) {
                value = max;
            }

            return value;
        }
    }

    /**
     * Cycles five backgrounds by position modulo 5 for positions 0 to 17; 12 gives bg_2, while 18
     * and up or a negative position take bg_0 instead of continuing the cycle.
     */
    public static int getInfoDetailBgRes(int position) {
        if(position == 0 || position == 5|| position == 10|| position == 15){
            return R.mipmap.info_detail_bg_0;
        } else if(position == 1 || position == 6|| position == 11|| position == 16){
            return R.mipmap.info_detail_bg_1;
        }else if(position == 2 || position == 7|| position == 12|| position == 17){
            return R.mipmap.info_detail_bg_2;
        }else if(position == 3 || position == 8|| position == 13){
            return R.mipmap.info_detail_bg_3;
        }else if(position == 4 || position == 9|| position == 14){
            return R.mipmap.info_detail_bg_4;
        }
        return R.mipmap.info_detail_bg_0;
    }

    /**
     * The cast is needed because the reference is raw.
     */
    public static Activity getCurrentActivity() {
        return activityRef != null ? (Activity) activityRef.get() : null;
    }

    /**
     * Each call returns a new, empty ArrayDeque, so callers never share one.
     */
    @Override
    public Object construct() {
        return new ArrayDeque<>();
    }
    /**
     * Null and zero length both count as empty; whitespace-only text does not.
     */
    public static boolean isEmptyText(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * The message is fixed, whatever check the caller actually made.
     */
    public static void checkState(boolean isReady) {
        if(!isReady) {
            throw new IllegalArgumentException("state should be: buffer.remaining() >=12");
        }
    }
    /**
     * isSpaceChar adds characters such as the no-break space U+00A0, which isWhitespace excludes.
     */
    public static final boolean isWhitespaceOrSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static final Iterator iteratorOf(Object[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        return ArrayIteratorKt.iterator(array);
    }
    /**
     * Uses the default synchronized mode, like the index 0 branch of createLazyByMode.
     */
    public static final Lazy newLazy(Function0 initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        return LazyKt.lazy(initializer);
    }
    /**
     * Maps 1 to normal, 2 elevated, 3 stage 1, 4 stage 2 and 5 hypertensive; any other value, such
     * as 0 or 6, gives "str_add_hypotension".
     */
    public static String getPressureLevelKey(int i) {
        return i == 4 ? "str_add_hypertension_2" : (i == 1 ? "str_add_normal" : (i == 2 ? "str_add_elevated" : (i == 3 ? "str_add_hypertension_1" : (i == 5 ? "str_add_hypertensive" : "str_add_hypotension"))));
    }
  
    /**
     * Case-sensitive and null-intolerant: "get" counts as allowing a body, and a null method
     * throws NullPointerException.
     */
    public static boolean methodAllowsBody(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }
    /**
     * Folds the high 32 bits onto the low 32 by XOR, the same result as Long.hashCode; 1L << 32
     * hashes to 1.
     */
    public static int hashLong(long l) {
        return (int) (l ^ (l >>> 32));
    }

    /**
     * The context getStringResourceByName reads: the current activity, else the application.
     */
    public static Context getAppContext() {
        Context context = getCurrentActivity();
        return context != null ? context : BloodApplication.instance;
    }

    /**
     * Turns a stored note of comma-separated tag keys into display text, for example
     * "str_add_flow_left,str_add_flow_sitting" into "Left arm, Sitting".
     */
    public static String formatNote(String note) {
        if (TextUtils.isEmpty(note)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Empty parts, as in "a,,b", are skipped so no stray separators appear; a key with no
        // string resource is shown as the key itself.
        for (String part : note.split(",")) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(getStringResourceByName(part));
        }
        return builder.toString();
    }

    /**
     * One note part as CSV text: commas, quotes and line breaks become spaces.
     */
    public static String escape(String part) {
        // The resolved text is cleaned, not the key; each of the four characters becomes one
        // space, so the output has the input's length.
        return getStringResourceByName(part).replace(',', ' ').replace('"', ' ').replace('\r', ' ').replace('\n', ' ');
    }

    /**
     * True when this process is the app's main one (its name is the package name), or when the
     * name cannot be found.
     */
    public static boolean isMainProcess(Context context) {
        String name = null;
        // From API 28 the name is read directly; older versions scan running processes for this
        // pid.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            name = android.app.Application.getProcessName();
        } else {
            android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null && manager.getRunningAppProcesses() != null) {
                for (android.app.ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                    if (info.pid == android.os.Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        // A null or empty name counts as the main process, so on lookup failure callers behave as
        // in the main process.
        return TextUtils.isEmpty(name) || name.equals(context.getPackageName());
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // T is erased, so the cast is unchecked and the original throwable is thrown as is. The
        // RuntimeException return type lets callers write "throw rethrow(e)", as
        // startCoroutineSafely does, though it never returns.
        throw (T) throwable;
    }
}
