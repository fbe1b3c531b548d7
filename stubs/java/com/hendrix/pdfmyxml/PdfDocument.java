// Stand-in for Android-PdfMyXml's PdfDocument (com.hendrix.pdfmyxml), which no registry serves; used by
// PrintLabelScreen1, PrintLabelScreen2 and ReminderList. Draws each page's view and writes <fileName>.pdf
// in the app's external files folder with PDFBox (android.graphics.pdf does not run under Robolectric).
// The work runs on the calling (main) thread, the listener is called when it ends.
package com.hendrix.pdfmyxml;

import android.content.Context;
import android.graphics.Bitmap;

import com.hendrix.pdfmyxml.viewRenderer.AbstractViewRenderer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PdfDocument {
    public enum A4_MODE { PORTRAIT }

    public interface Callback {
        void onComplete(File file);

        void onError();
    }

    private final List<AbstractViewRenderer> mPages = new ArrayList<>();
    private int mRenderWidth, mRenderHeight;
    private String mFileName;
    private Callback mListener;

    public PdfDocument(Context context) {
    }

    public void addPage(AbstractViewRenderer page) {
        mPages.add(page);
    }

    public void setRenderWidth(int renderWidth) {
        mRenderWidth = renderWidth;
    }

    public void setRenderHeight(int renderHeight) {
        mRenderHeight = renderHeight;
    }

    public void setOrientation(A4_MODE orientation) {
    }

    public void setProgressTitle(int progressTitle) {
    }

    public void setProgressMessage(int progressMessage) {
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public void setInflateOnMainThread(boolean inflateOnMainThread) {
    }

    public void setListener(Callback listener) {
        mListener = listener;
    }

    // Writes one A4 page per added renderer, each page's view as a full-page image; the pages are then cleared.
    public void createPdf(Context context) {
        File file = new File(context.getExternalFilesDir(null), mFileName + ".pdf");
        try (PDDocument pdf = new PDDocument()) {
            for (AbstractViewRenderer page : mPages) {
                Bitmap bitmap = page.render(mRenderWidth, mRenderHeight);
                BufferedImage image = new BufferedImage(mRenderWidth, mRenderHeight, BufferedImage.TYPE_INT_RGB);
                int[] pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
                bitmap.getPixels(pixels, 0, mRenderWidth, 0, 0, mRenderWidth, mRenderHeight);
                bitmap.recycle();
                PDPage pdPage = new PDPage(PDRectangle.A4);
                pdf.addPage(pdPage);
                try (PDPageContentStream content = new PDPageContentStream(pdf, pdPage)) {
                    content.drawImage(LosslessFactory.createFromImage(pdf, image), 0, 0,
                            PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight());
                }
            }
            pdf.save(file);
        } catch (IOException e) {
            e.printStackTrace();
            mListener.onError();
            return;
        } finally {
            mPages.clear();
        }
        mListener.onComplete(file);
    }
}
