/*
 * Handed a list of blood-pressure records to export.
 */
package app.tracker;

import java.util.List;

import data.BloodRecord;

public interface ExportListener {
    void exportRecords(List<BloodRecord> records);
}
