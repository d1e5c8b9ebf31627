package im.mercury.android.debug;

import unnamed.ErrorFormatter;

final class ReportFilter
{
    private ReportFilter() {
    }
    
    static boolean shouldReport(final String message, final Throwable throwable) {
        final String entry = Integer.toHexString((message + "\n" + ErrorFormatter.format(throwable)).hashCode());
        if (DebugHistory.containsEntry(entry)) {
            return false;
        }
        DebugHistory.addEntry(entry);
        return true;
    }
}
