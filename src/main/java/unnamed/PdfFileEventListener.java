package unnamed;

/**
 * Told of each change of a PDF file on storage: the action (pdf.PDF_*) and the file's path.
 */
public interface PdfFileEventListener {
    /**
     * path is null when the broadcast carries none; see PdfEventReceiver.
     */
    void onFileEvent(String action, String path);
}
