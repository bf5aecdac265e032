/*
 * Single-method contract for opening a PDF from its file path.
 */
package org.zenmeto.guidelines;

public interface pdfViewer {
    void openPdfFile(String path);
}
