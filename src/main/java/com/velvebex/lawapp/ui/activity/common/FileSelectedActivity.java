/*
 * Shows a list of files passed in through the launching intent and opens the PDF preview-and-email
 * screen for the chosen file. onCreate inflates the layout and binds mSelectedList. It then reads
 * the FileSelectedEntity extra and sets the title before the adapter is built, so initVariables
 * must run before initViews. Each row shows a file's title and upload time. Tapping a row passes
 * its name, URL and routine id to JumpManager and closes this screen.
 */
package com.velvebex.lawapp.ui.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.entity.FileSelectedEntity;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.widget.L;

public class FileSelectedActivity extends AppBaseActivity {

    /**
     * Intent extra key under which the caller puts a Serializable FileSelectedEntity.
     */
    public static final String FILE_SELECTED_DATA = "fileSelectedData";

    @Bind(R.id.common_selected)
    ListView mSelectedList;

    private CommonAdapter<FileSelectedEntity.FileListEntity> mAdapter;

    private FileSelectedEntity mFilesDataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writ_selected);
        ButterKnife.bind(this);
        initVariables();
        initViews();
    }

    private void initVariables() {
        // Any exception from reading the extra or setting the title is caught and logged, so
        // onCreate still goes on to initViews.
        try {
            mFilesDataList = (FileSelectedEntity) getIntent().getSerializableExtra(FILE_SELECTED_DATA);
            setTitleBar(mFilesDataList.getPageTitleName());
        } catch (Exception e) {
            L.e(e.getMessage());
        }
    }

    private void initViews() {
        mAdapter = new CommonAdapter<FileSelectedEntity.FileListEntity>(getContext(),
                R.layout.item_file_selected, mFilesDataList.getFileListData()) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, FileSelectedEntity.FileListEntity item, int position) {
                helper.setText(R.id.file_selected_title, item.getTitle());
                helper.setText(R.id.file_selected_time, item.getFileUploadTime());
            }
        };
        mSelectedList.setAdapter(mAdapter);
        mSelectedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is fetched from the adapter at the clicked position, so it is the same
                // entry that row displays.
                FileSelectedEntity.FileListEntity item = (FileSelectedEntity.FileListEntity) parent.getAdapter().getItem(position);
                JumpManager.jumpToPdfPreViewAndSendEmail(getActivity(), item.getFileName(), item.getFileUrl(), item.getRoutineId());
                // Closes the list once the preview is launched, so going back skips it.
                finish();
            }
        });
    }

}
