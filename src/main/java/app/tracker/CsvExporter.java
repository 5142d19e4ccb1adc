/*
 * Writes blood pressure records to a new CSV file under the app's external files directory and
 * offers the file through an ACTION_SEND intent started from the settings fragment. The header
 * uses seven localized strings. Each record becomes one row of date, time, systolic, diastolic,
 * pulse, note and type. Any exception during writing or sharing is logged, and a toast reports it
 * when the fragment still has a context.
 */
package app.tracker;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.live.bloodpressure.BloodApplication;
import com.mgc.blood.pressureapp.R;

import app.shared.utils.AppUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import data.BloodRecord;

public final class CsvExporter implements ExportListener {

    public final SettingsFragment observer;

    public CsvExporter(SettingsFragment observer) {
        this.observer = observer;
    }

    public void exportRecords(List<BloodRecord> records) {
        // A null or empty list returns without a file or a message, so the empty list passed on a
        // failed query produces no output.
        if (records == null || records.size() <= 0) {
            return;
        }
        Objects.requireNonNull(observer);
        BufferedWriter bw = null;
        try {
            // The timestamp gives each export its own file. getExternalFilesDir returns null when
            // storage is unavailable; the catch below reports the resulting exception.
            String filePath = BloodApplication.instance.getExternalFilesDir("BloodPressure").getAbsolutePath() + "/" + "MyBloodPressure" + System.currentTimeMillis() + ".csv";
            File file = new File(filePath);
            // Append mode normally has no effect, since the timestamped name makes the file new.
            bw = new BufferedWriter(new FileWriter(file, true));
            bw.write(observer.getResources().getString(R.string.str_export_date) + "," +
                    observer.getResources().getString(R.string.str_export_time) + "," +
                    observer.getResources().getString(R.string.str_tracker_systolic) + "," +
                    observer.getResources().getString(R.string.str_tracker_distolic) + "," +
                    observer.getResources().getString(R.string.str_tracker_pulse) + "," +
                    observer.getResources().getString(R.string.str_export_notes) + "," +
                    observer.getResources().getString(R.string.str_export_type));
            int length = records.size();
            for (int i = 0; i < length; i++) {
                BloodRecord recordsBean = records.get(i);
                Date date = new Date(recordsBean.timestamp);
                // The date is formatted in the device's default locale and time zone, and the
                // single space in the pattern splits it into a date part and a time part for two
                // columns.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String dateStr = format.format(date);
                String[] dateParts = dateStr.split(" ");
                String note = recordsBean.note;
                // Commas in a note would add columns, so the note is split on commas and its
                // escaped pieces are rejoined with '#'. For "a,b,c" the three pieces give
                // piece#piece#piece, and split drops trailing empty pieces, so "a,b," gives two.
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(note)) {
                    String[] notes = note.split(",");
                    if (notes.length > 0) {
                        for (int j = 0; j <= notes.length - 1; j++) {
                            if (j < notes.length - 1) {
                                sb.append(AppUtils.escape(notes[j])).
                                        append("#");
                            } else {
                                sb.append(AppUtils.escape(notes[j]));
                            }
                        }
                    }
                }
                // Each row starts with a line break, so the header line has none and the file ends
                // without a blank line.
                bw.newLine();
                bw.write(dateParts[0] + "," + dateParts[1] + "," + recordsBean.systolic + "," + recordsBean.diastolic + "," + recordsBean.pulse + ","+ sb + "," + recordsBean.getType());
            }
            bw.close();
            if (!filePath.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The file must lie under a path that the FileProvider with this authority is
                // configured for, or getUriForFile throws IllegalArgumentException, which the
                // catch turns into the error toast.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(BloodApplication.instance, BloodApplication.instance.getPackageName() + ".contentprovider", new File(filePath)));
                observer.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // getContext is null once the fragment is detached, and the toast is then skipped.
            if (observer.getContext() != null) {
                Toast.makeText(observer.getContext(), R.string.str_export_error, Toast.LENGTH_SHORT).show();
            }
        } finally {
            // Closes the file when a write failed; after the close above this does nothing.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

}
