/*
 * Lets a directory listing be filtered by either of two name tests from
 * CrashlyticsReportPersistence, with the test fixed at construction by an integer mode.
 */
package app.reports;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Delegates to one of two report file name filters, chosen by mode.
 */
public final class ReportFileFilter implements FilenameFilter {
    public final int mode;

    public ReportFileFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean accept(File file, String name) {
        // Mode 0 uses one test and any other mode uses the other one. The directory and the name
        // are passed through unchanged.
        switch (this.mode) {
            case 0:
                return CrashlyticsReportPersistence.b(file, name);
            default:
                return CrashlyticsReportPersistence.d(file, name);
        }
    }
}
