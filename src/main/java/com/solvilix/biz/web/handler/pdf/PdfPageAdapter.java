/*
 * Shows a PDF preview as a RecyclerView list of rendered page bitmaps followed by one footer row.
 * Each PdfPageItem's type picks both the layout in onCreateViewHolder and the branch in
 * onBindViewHolder. Type 1 becomes an image row sized from the screen to a portrait paper ratio.
 * Any other type becomes a text footer whose message depends on the total item count.
 */
package com.solvilix.biz.web.handler.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.webview.R;

import adapter.BaseListAdapter;

public class PdfPageAdapter extends BaseListAdapter<Object, PdfPageAdapter.PdfPageItem> {

    public PdfPageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type is returned unchanged as the view type, so creation and binding both
        // branch on 1 versus anything else.
        return items.get(position).type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.biz_webview_layout_pdf_item, parent, false);
            return new PdfPageViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.biz_webview_layout_pdf_footer, parent, false);
            return new PdfFooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        if (items.get(position).type == 1) {
            PdfPageViewHolder viewHolder = (PdfPageViewHolder) holder;
            Bitmap bitmap = items.get(position).bitmap;

            // The frame size comes from the whole screen's pixel size, not from the parent view or
            // the bitmap.
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = context.getResources().getDisplayMetrics().heightPixels;

            // keep the page at the paper ratio of 1:1.414
            if (width < height) {
                height = (int) (width * 1.414);
            }
            if (width > height) {
                width = (int) (height / 1.414);
            }

            ImageView imageView = viewHolder.itemView.findViewById(R.id.pdf_page_iv);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            imageView.setImageBitmap(bitmap);
        } else {
            String txt;
            // The item count includes the footer. A 9-page file makes 10 items and shows the
            // end-of-document note. Ten pages plus the footer make 11 items and show the 10-page
            // preview limit note.
            if (items.size() <= 10) {
                txt = "到底了～";
            } else {
                txt = "最多只能预览10页，请使用其他软件打开～";
            }
            PdfFooterViewHolder viewHolder = (PdfFooterViewHolder) holder;
            TextView tvText = viewHolder.itemView.findViewById(R.id.tv_foot);
            tvText.setText(txt);
        }
    }

    /**
     * One list entry; bitmap is null for the footer entry.
     */
    public static class PdfPageItem {
        public Bitmap bitmap;
        public int type;   // 1: page  2: footer

        public PdfPageItem(Bitmap bitmap, int type) {
            this.bitmap = bitmap;
            this.type = type;
        }
    }

    public class PdfPageViewHolder extends ViewHolder {

        public PdfPageViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class PdfFooterViewHolder extends ViewHolder {

        public PdfFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
