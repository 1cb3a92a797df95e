/*
 * Lets the user pick one of three ways to submit a contract for review and then continue with it.
 * A tab button sets mIsSelect and redraws the tabs, the explanation image and the action button's
 * label. The action button then opens the writing screen, the image upload screen or the system
 * file manager, depending on mIsSelect. A file chosen in the file manager comes back through
 * onActivityResult and is passed on by Uri to UploadFileActivity.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.ui.activity.writ.WritActivity;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.UtilsFile;

public class ContractReviewActivity extends AppBaseActivity {
    @Bind(R.id.btn_contract_write)
    Button mBtnWrite;
    @Bind(R.id.btn_contract_upload_img)
    Button mBtnUploadImg;
    @Bind(R.id.btn_contract_upload_file)
    Button mBtnUploadFile;
    @Bind(R.id.btn_contract_jump)
    Button mBtnJump;

    @Bind(R.id.Iv_contract_explain)
    ImageView mIvExplain;

    /**
     * Names the three submission ways, and each one maps to one tab button, one explanation image
     * and one target in jumpActivity.
     */
    public enum SELECT_EXPLAIN {
        WRITE,
        UPLOAD_IMG,
        UPLOAD_FILE,
    }

    /**
     * Starts as WRITE, but initView switches it to UPLOAD_IMG, so the screen opens with image
     * upload chosen.
     */
    private SELECT_EXPLAIN mIsSelect = SELECT_EXPLAIN.WRITE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_contract_review);
        setTitleBar("合同审查");

        // Binding must come before selectShowExplain, which dereferences the bound buttons and the
        // image.
        ButterKnife.bind(this);
        selectShowExplain(SELECT_EXPLAIN.UPLOAD_IMG);
    }


    /**
     * 选择展示的详情
     *
     * @param select 枚举
     */
    private void selectShowExplain(SELECT_EXPLAIN select) {
        mIsSelect = select;

        // All three tabs are reset to their unselected look first, so only the chosen tab is
        // highlighted after the switch.
        setBtnUnSelect(mBtnWrite, getResources().getDrawable(R.drawable.ic_contract_write_unselect));
        setBtnUnSelect(mBtnUploadImg, getResources().getDrawable(R.drawable.ic_upload_img_unselect));
        setBtnUnSelect(mBtnUploadFile, getResources().getDrawable(R.drawable.ic_upload_file_unselect));

        switch (select) {
            case WRITE:
                setBtnSelect(mBtnWrite, getResources().getDrawable(R.drawable.ic_contract_write_select));
                mIvExplain.setImageResource(R.drawable.img_explain_write);
                mBtnJump.setText("发布定制");
                break;

            case UPLOAD_IMG:
                setBtnSelect(mBtnUploadImg, getResources().getDrawable(R.drawable.ic_upload_img_select));
                mIvExplain.setImageResource(R.drawable.img_upload_img);
                mBtnJump.setText("上传图片");
                break;

            case UPLOAD_FILE:
                setBtnSelect(mBtnUploadFile, getResources().getDrawable(R.drawable.ic_upload_file_select));
                mIvExplain.setImageResource(R.drawable.img_upload_file);
                mBtnJump.setText("上传文件");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the file manager request code is handled, and cancelled picks and
        // other codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == UtilsFile.FILE_MANAGER_RESULT_CODE) {
                //获取文件路径
                Uri uri = data.getData();
                Intent intent = new Intent(this, UploadFileActivity.class);
                // The picked file is handed over as the intent's data Uri.
                intent.setData(uri);
                startActivity(intent);
            }
        }
    }

    /**
     * 设置按钮被选中时状态
     *
     * @param btnSelect btn
     * @param drawable  drawable
     */
    private void setBtnSelect(Button btnSelect, Drawable drawable) {
        btnSelect.setTextColor(getResources().getColor(R.color.text_color_blue));
        // The drawable goes in the top slot at its own size, so the icon sits above the button's
        // text.
        btnSelect.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }


    private void setBtnUnSelect(Button btnSelect, Drawable drawable) {
        btnSelect.setTextColor(getResources().getColor(R.color.text_normal_color));
        btnSelect.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /**
     * 跳转到相应页面
     */
    private void jumpActivity() {

        Intent intent;
        // Reads the mode last set by selectShowExplain, so the jump matches the highlighted tab.
        switch (mIsSelect) {

            case WRITE:
                intent = new Intent(this, WritActivity.class);
                startActivity(intent);
                break;

            case UPLOAD_IMG:

                intent = new Intent(this, UploadImageActivity.class);
                startActivity(intent);

                break;

            case UPLOAD_FILE:
                // No screen starts here; the next step happens in onActivityResult once a file is
                // picked.
                UtilsFile.openFileManager(this);

                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.btn_contract_write, R.id.btn_contract_upload_img, R.id.btn_contract_upload_file, R.id.btn_contract_jump})
    public void onClick(View view) {
        //防止重复点击
        if (UtilsAntiShake.isDoubleClick()) {
            // Taps inside the double-click window are dropped, including tab switches.
            return;
        }
        switch (view.getId()) {
            case R.id.btn_contract_write:
                selectShowExplain(SELECT_EXPLAIN.WRITE);
                break;

            case R.id.btn_contract_upload_img:
                selectShowExplain(SELECT_EXPLAIN.UPLOAD_IMG);
                break;

            case R.id.btn_contract_upload_file:
                selectShowExplain(SELECT_EXPLAIN.UPLOAD_FILE);
                break;

            case R.id.btn_contract_jump:
                jumpActivity();
                break;
        }
    }
}
