package app.tag;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.live.heartrate.MeasureCallback;
import com.mgc.blood.pressureapp.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.shared.utils.AppUtils;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import w7.HeartRateRecord;
import w7.HeartSaveTask;

/**
 * Measures the heart rate with the back camera and the torch: a fingertip on the lens makes the
 * red level of each preview frame rise and fall with the pulse. Over a 10 s window the beats are
 * found as rises of the smoothed level through its mean; a rate the heart editor can hold (50 to
 * 120) is saved as a heart record.
 */
public class MeasureFragment extends Fragment implements Camera.PreviewCallback, SurfaceHolder.Callback {

    public static final long WINDOW_MS = 10_000;
    /** The heart editor's wheel range; a rate outside it counts as no pulse found. */
    public static final int MIN_BPM = 50, MAX_BPM = 120;
    /** Frames in the moving average that smooths the red level before beats are counted. */
    static final int SMOOTHING = 5;
    private final List<long[]> samples = new ArrayList<>();
    public Camera camera;
    private TextView progressText;
    private TextView resultText;
    private boolean saved;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fra_measure, container, false);
        progressText = root.findViewById(R.id.progress_tv);
        resultText = root.findViewById(R.id.result_tv);
        ((SurfaceView) root.findViewById(R.id.preview_sv)).getHolder().addCallback(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        camera = Camera.open();
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.stopPreview();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (saved || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        long now = SystemClock.elapsedRealtime();
        samples.add(new long[]{now, redLevel(data, size.width, size.height)});
        long elapsed = now - samples.get(0)[0];
        progressText.setText(Math.min(100, elapsed * 100 / WINDOW_MS) + "%");
        if (elapsed < WINDOW_MS) {
            return;
        }
        int bpm = beatsPerMinute(samples);
        samples.clear();
        if (bpm < MIN_BPM || bpm > MAX_BPM) {
            resultText.setText(R.string.measure_no_pulse);
            return;
        }
        saved = true;
        resultText.setText(bpm + " BPM");
        long time = System.currentTimeMillis();
        HeartRateRecord record = new HeartRateRecord(UUID.randomUUID().toString(), HeartRateLevels.getLevelKey(bpm),
                AppUtils.getDateFormat().format(new Date(time)), new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time)),
                bpm, time, "");
        Completable.fromAction(new HeartSaveTask(record)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MeasureCallback(this));
    }

    /**
     * Mean red level of an NV21 frame, times 100: R = Y + 1.402 (V - 128), sampled every fourth
     * pixel in each direction.
     */
    static long redLevel(byte[] nv21, int width, int height) {
        long sum = 0;
        int count = 0;
        int frame = width * height;
        for (int y = 0; y < height; y += 4) {
            for (int x = 0; x < width; x += 4) {
                int luma = nv21[y * width + x] & 0xff;
                int v = nv21[frame + (y / 2) * width + (x & ~1)] & 0xff;
                sum += Math.max(0, Math.min(255, Math.round(luma + 1.402f * (v - 128))));
                count++;
            }
        }
        return count == 0 ? 0 : sum * 100 / count;
    }

    /**
     * Smooths the red level over the last SMOOTHING frames, then finds its rises through its mean,
     * with a small dead band against noise; the rate is the number of beat intervals over the time
     * from the first rise to the last. Intervals as uneven as noise makes (the longest over twice
     * the shortest) give 0.
     */
    static int beatsPerMinute(List<long[]> samples) {
        long[] levels = new long[samples.size()];
        long sum = 0;
        for (int i = 0; i < levels.length; i++) {
            int from = Math.max(0, i - SMOOTHING + 1);
            for (int j = from; j <= i; j++) {
                levels[i] += samples.get(j)[1];
            }
            levels[i] /= i - from + 1;
            sum += levels[i];
        }
        long mean = sum / levels.length;
        long band = 50;
        int beats = 0;
        long first = 0, last = 0, shortest = Long.MAX_VALUE, longest = 0;
        boolean high = levels[0] > mean;
        for (int i = 0; i < levels.length; i++) {
            long time = samples.get(i)[0];
            if (!high && levels[i] > mean + band) {
                high = true;
                if (beats == 0) {
                    first = time;
                } else {
                    shortest = Math.min(shortest, time - last);
                    longest = Math.max(longest, time - last);
                }
                last = time;
                beats++;
            } else if (high && levels[i] < mean - band) {
                high = false;
            }
        }
        return beats < 3 || last <= first || longest > 2 * shortest ? 0 : (int) Math.round((beats - 1) * 60_000.0 / (last - first));
    }
}
