/*
 * Represents one crash report stored in a single file, with a copied attribute map that gains
 * default entries when the file is empty. The report id is the file name up to its last dot, and
 * remove logs the path before deleting the file.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FileCrashReport implements CrashReport {
    public final File reportFile;
    public final File[] files;
    public final Map<String, String> attributes;

    public FileCrashReport(File reportFile) {
        this(reportFile, Collections.<String, String> emptyMap());
    }

    public FileCrashReport(File reportFile, Map<String, String> attributes) {
        this.reportFile = reportFile;
        this.files = new File[] { reportFile };
        this.attributes = new HashMap<String, String>(attributes);

        // File.length() is 0 for an empty or missing file; the defaults are then added and replace
        // caller entries that have the same key.
        if (this.reportFile.length() == 0) {
            this.attributes.putAll(DefaultReportAttributes.DEFAULT_ATTRIBUTES);
        }
    }

    @Override
    public Map<String, String> getAttributes() {
        return Collections.unmodifiableMap(this.attributes);
    }

    @Override
    public String getReportId() {
        String fileName = getFileName();
        // Cuts at the last dot, so report.cls gives report; a name with no dot makes lastIndexOf
        // return -1 and substring throw.
        return fileName.substring(0, fileName.lastIndexOf('.'));
    }

    @Override
    public File getFile() {
        return reportFile;
    }

    @Override
    public File[] getFiles() {
        return files;
    }

    @Override
    public String getFileName() {
        return getFile().getName();
    }

    @Override
    public CrashReport.ReportType getType() {
        return CrashReport.ReportType.JAVA;
    }

    @Override
    public void remove() {
        LogFacade.getLogger().d("CrashlyticsCore", "Removing report at " + reportFile.getPath());
        reportFile.delete();
    }
}
