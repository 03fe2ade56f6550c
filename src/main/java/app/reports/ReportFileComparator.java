/*
 * Lets report files be sorted by either of two orderings from CrashlyticsReportPersistence, with
 * the ordering fixed at construction by an integer mode.
 */
package app.reports;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.Comparator;

/**
 * Delegates to one of two report file comparators, chosen by mode.
 */
public final class ReportFileComparator implements Comparator {
    public final int mode;

    public ReportFileComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Mode 0 picks one ordering, and every other value, including negatives, falls to the
        // default branch. Non-File arguments fail the casts with ClassCastException.
        switch (this.mode) {
            case 0:
                return CrashlyticsReportPersistence.c((File) first, (File) second);
            default:
                return CrashlyticsReportPersistence.a((File) first, (File) second);
        }
    }
}
