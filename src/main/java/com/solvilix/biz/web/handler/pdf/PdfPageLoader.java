/*
 * Renders at most the first ten pages of a PDF file into bitmaps as an Rx mapping step, producing
 * the item list that PdfPageAdapter shows. Pages become type 1 items in page order, and a single
 * type 2 footer closes a list that rendered without error. The file descriptor and renderer stay
 * open only for this call.
 */
package com.solvilix.biz.web.handler.pdf;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;
import logging.Logger;
import rx.Observable;

public class PdfPageLoader implements Func1<File, Observable<List<PdfPageAdapter.PdfPageItem>>> {

    public PdfPageLoader(PdfPreviewActivity activity) {

    }

    @Override
    public Observable<List<PdfPageAdapter.PdfPageItem>> call(File file) {
        List<PdfPageAdapter.PdfPageItem> list = new ArrayList<>();
        // try-with-resources closes the renderer before the descriptor it reads from, in reverse
        // order of opening.
        try (ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.open(file,
                    ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer pdfRenderer = new PdfRenderer(parcelFileDescriptor)) {
            PdfRenderer.Page currentPage;
            Bitmap bitmap;
            int pageCount = pdfRenderer.getPageCount();
            // Caps rendering at 10 pages, so a 25-page file yields 10 page items.
            if (pageCount < 10) {
                pageCount = pdfRenderer.getPageCount();
            } else {
                pageCount = 10;
            }
            for (int i = 0; i < pageCount; i++) {
                currentPage = pdfRenderer.openPage(i);
                try {
                    // Each bitmap takes the page's reported width and height, at 4 bytes per pixel
                    // with ARGB_8888.
                    bitmap = Bitmap.createBitmap(currentPage.getWidth(), currentPage.getHeight(), Bitmap.Config.ARGB_8888);
                    currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                } finally {
                    // PdfRenderer allows only one open page at a time, so each page must be closed
                    // before the next openPage.
                    currentPage.close();
                }
                list.add(new PdfPageAdapter.PdfPageItem(bitmap, 1));
            }
            list.add(new PdfPageAdapter.PdfPageItem(null, 2));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.INSTANCE.error("PdfPreviewActivity", "loadFile2Bitmap: ", e);
        }

        return Observable.just(list);
    }
}
