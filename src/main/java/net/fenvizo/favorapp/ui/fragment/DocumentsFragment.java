/*
 * Lists the documents shared in one group and opens a tapped document in another app. onViewReady
 * reads the group id from the arguments and loads that group's document messages from the messages
 * repository. It turns each message into a viewer row, then installs the adapter. Taps return
 * through onClicked.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseFragment;
import net.fenvizo.favorapp.db.DocumentsData;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.di.component.DaggerMediaComponent;
import net.fenvizo.favorapp.ui.adapter.DocumentsAdapter;
import net.fenvizo.favorapp.ui.model.DocumentsViewerData;
import net.fenvizo.favorapp.ui.model.FileData;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

public class DocumentsFragment extends BaseFragment implements DocumentsAdapter.OnMediaClickedListener {
    @BindView(R.id.documentsList)
    protected RecyclerView documentsList;

    @Inject
    MessagesDataRepository messagesDataRepository;

    @Inject
    Gson gson;

    private String groupId;

    private RecyclerView.Adapter adapter;
    private List<DocumentsViewerData> documentsData = new ArrayList<>();
    private Activity activity;

    /**
     * The group id travels in the arguments bundle, so it survives re-creation of the fragment.
     */
    public static DocumentsFragment newInstance(String groupId) {

        DocumentsFragment fragment = new DocumentsFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_documents;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        super.onViewReady(savedInstanceState, view);
        if (getArguments() != null)
            groupId = getArguments().getString("groupId");

        // The query runs directly on the calling thread, before the adapter is created.
        List<DocumentsData> data = messagesDataRepository.getGroupDocuments(groupId);
        this.documentsData.clear();

        if (data.size() > 0){
            for (DocumentsData documentsData: data){
                // Each message text holds a JSON file description, which supplies the name and
                // type. Size, url and local path come from the stored record.
                FileData fileData = gson.fromJson(documentsData.messageText, FileData.class);
                DocumentsViewerData documentsViewerData = new DocumentsViewerData(fileData.getFilename(), fileData.getFiletype(), documentsData.mediaSize, documentsData.mediaUrl, documentsData.mediaPath);
                this.documentsData.add(documentsViewerData);
            }
        }
        setDocumentsList();
    }

    private void setDocumentsList() {
        RecyclerViewConfiguration.configureRecyclerView(documentsList, activity);
        adapter = new DocumentsAdapter(documentsData, this);
        documentsList.setAdapter(adapter);
    }

    @Override
    public void onClicked(int position) {
        // Only a path starting with /storage/ is taken as a file present on the device. Any other
        // path gets the not-downloaded toast.
        if (documentsData.get(position).getMediaPath().startsWith("/storage/")){
            File file = new File(documentsData.get(position).getMediaPath());
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri photoURI = FileProvider.getUriForFile(activity,
                            "com.example.app.fileProvider",
                            file);
                    intent.setDataAndType(photoURI, "application/*");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/*");
                }
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                MessageUtils.showLongToastMessage(activity, "No app found to open this file!");
            }
        } else {
            MessageUtils.showLongToastMessage(activity, "This file may not be downloaded yet or is corrupted!");
        }
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // Injects the repository and Gson through the media component, which needs the application
        // component and the Room module from the base fragment.
        DaggerMediaComponent.builder()
                .applicationComponent(getApplicationComponent())
                .roomModule(getRoomModule())
                .build()
                .inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the list setup and for the FileProvider lookup in onClicked.
        this.activity = (Activity) context;
    }
}
