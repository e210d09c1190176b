/*
 * Holds the values of one report session and writes them to a stream as a single JSON object built
 * from a ReportJsonMapper that wraps this writer.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

/**
 * A {@link ReportContext.ReportWriter} that writes this writer's values as a JSON object.
 */
public class JsonReportWriter implements ReportContext.ReportWriter {

    public final ReportContext report;
    public final int level;
    public final int sessionCount;
    public final long startTime;
    public final long endTime;
    public final int eventCount;
    public final boolean crashed;
    public final Map customKeys;

    /**
     * Arguments arrive in a different order than the fields: crashed and customKeys come before
     * eventCount, which is last.
     */
    public JsonReportWriter(ReportContext report, int level, int sessionCount, long startTime,
                            long endTime, boolean crashed, Map customKeys, int eventCount) {
        this.report = report;
        this.eventCount = eventCount;
        this.sessionCount = sessionCount;
        this.startTime = startTime;
        this.endTime = endTime;
        this.crashed = crashed;
        this.customKeys = customKeys;
        this.level = level;
    }

    @Override
    public void writeJson(FileOutputStream outputStream) throws IOException {
        JSONObject root = new JSONObject(new ReportJsonMapper(this));
        // getBytes() with no charset uses the platform default; the stream is left open for the
        // caller to close.
        outputStream.write(root.toString().getBytes());
    }
}
