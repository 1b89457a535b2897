/*
 * Opens the content URI read-only, wraps the descriptor in a PdfRenderer and lists the pages in a
 * vertical RecyclerView whose inner adapter renders each page when it is bound. The descriptor and
 * renderer are shared fields: onCreate creates them before the adapter exists, and onDestroy
 * closes them, the renderer first. If opening fails, a toast appears and the activity finishes
 * before any adapter is set.
 */
package com.renrira.ssms.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrira.ssms.R;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.util.Util;

import java.io.IOException;

/**
 * Shows the pages of the PDF at the "uri" extra, one below the other, with the "title" extra in
 * the toolbar. Pages are rendered as they scroll into view, so large files need not fit in memory.
 */
public class PdfViewerActivity extends BaseActivity {

    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        setupToolbar(getIntent().getStringExtra("title"), null, true);

        Uri uri = getIntent().getParcelableExtra("uri");
        try {
            // A missing file and a file PdfRenderer cannot parse both throw an IOException, so
            // both end in the catch below.
            fileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
            renderer = new PdfRenderer(fileDescriptor);
        } catch (IOException e) {
            Util.showToast(this, "Cannot open the file");
            finish();
            // Returning here keeps the RecyclerView from getting an adapter that would read a null
            // renderer.
            return;
        }

        RecyclerView pages = findViewById(R.id.pages);
        pages.setLayoutManager(new LinearLayoutManager(this));
        pages.setAdapter(new PageAdapter());
    }

    @Override
    protected void onDestroy() {
        // Either field may be null when opening failed, hence the checks; the renderer is closed
        // before the descriptor it reads from.
        super.onDestroy();
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (fileDescriptor != null) {
                fileDescriptor.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // Full width with wrap-content height and adjustViewBounds keeps each bitmap's
            // proportions, and the 8 dp bottom padding spaces the pages.
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
            imageView.setPadding(0, 0, 0, Util.dpToPx(parent.getContext(), 8));
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each page is drawn at the screen's width, on white, since PDF pages may be
            // transparent.
            PdfRenderer.Page page = renderer.openPage(position);
            int width = getResources().getDisplayMetrics().widthPixels;
            // Height keeps the page's aspect ratio, multiplying before the integer division: a 612
            // by 792 page on a 1080-pixel-wide screen gives 1080*792/612 = 1397.
            int height = width * page.getHeight() / page.getWidth();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            // With a null clip and a null transform, the page is scaled to fill the whole bitmap.
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            ((ImageView) holder.itemView).setImageBitmap(bitmap);
        }

        @Override
        public int getItemCount() {
            return renderer.getPageCount();
        }
    }
}
