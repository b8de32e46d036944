/*
 * Lists documents as rows, each showing a name, a "type . size" line and an icon chosen from the
 * file type. A tap on a row reports its position through OnMediaClickedListener. ButterKnife binds
 * each ViewHolder's views when the holder is created, and bindView refills them from the
 * DocumentsViewerData at the bound position.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.ui.model.DocumentsViewerData;
import net.fenvizo.favorapp.utils.FileUtils;

public class DocumentsAdapter extends RecyclerView.Adapter<DocumentsAdapter.ViewHolder> {

    private List<DocumentsViewerData> data;
    private OnMediaClickedListener onMediaClickedListener;

    public interface OnMediaClickedListener {
        void onClicked(int pos);
    }

    public DocumentsAdapter(List<DocumentsViewerData> data, OnMediaClickedListener onMediaClickedListener) {
        this.data = data;
        this.onMediaClickedListener = onMediaClickedListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_documents_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (data.size() > 0) {
            holder.bindView(data.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // Every item is a document row, with no header or footer.
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.cornetresearch.crkinetic.production.R.id.fileImage)
        ImageView fileImage;
        @BindView(com.cornetresearch.crkinetic.production.R.id.fileName)
        TextView fileName;
        @BindView(R.id.fileSizeAndType)
        TextView fileSizeAndType;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindView(DocumentsViewerData d, int position) {
            fileName.setText(d.getFileName());

            // For a file type "pdf" this reads "pdf . " followed by FileUtils' readable form of
            // the size.
            final String fileSizeAndTypeText = d.getFileType() + " . "
                    + FileUtils.getReadableFileSize(d.getFileSize());

            fileSizeAndType.setText(fileSizeAndTypeText);

            // Matching is exact and case-sensitive on both extensions and MIME subtypes such as
            // msword, so "PDF" or any unlisted type gets the unknown-file icon. The type must be
            // non-null, because a switch on a null String throws NullPointerException.
            switch (d.getFileType()) {
                case "pdf":
                    fileImage.setImageResource(R.drawable.ic_pdf);
                    break;
                case "doc":
                case "docx":
                case "msword":
                case "vnd.openxmlformats-officedocument.wordprocessingml.document":
                    fileImage.setImageResource(R.drawable.ic_doc);
                    break;
                case "ppt":
                case "pptx":
                case "vnd.openxmlformats-officedocument.presentationml.presentation":
                    fileImage.setImageResource(R.drawable.ic_ppt);
                    break;
                case "xls":
                case "xlsx":
                case "vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                    fileImage.setImageResource(R.drawable.ic_xls);
                    break;
                default:
                    fileImage.setImageResource(R.drawable.icon_file_unknown);
                    break;
            }

            // Reports the position captured at bind time, and rebinding the holder replaces the
            // listener.
            itemView.setOnClickListener(v -> onMediaClickedListener.onClicked(position));
        }
    }
}
