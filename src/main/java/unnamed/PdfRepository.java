package unnamed;

/**
 * Where the view models read and write the PDF files.
 */
public final class PdfRepository {
    public final PdfFileDao dao;

    /**
     * Holds only the DAO; reads and writes go through dao directly.
     */
    public PdfRepository(PdfFileDao dao) {
        this.dao = dao;
    }
}
