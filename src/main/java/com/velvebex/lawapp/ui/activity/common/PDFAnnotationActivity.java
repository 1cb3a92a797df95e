/*
 * Shows a local PDF named by the launching intent's data URI, lets the user add typewriter text or
 * ink annotations, then saves and uploads the annotated copy and links it to a record. onCreate
 * binds the views and fetches the SDK serial and key. initPdf then initialises the library, builds
 * the UI extensions manager, checks the URI and asks for storage permission before opening the
 * file. docListener handles open results, prompting for a password and reopening on an invalid
 * one, and it releases the library once the document closes. Save writes a temp file, uploads it,
 * stores the returned vid, and updateAnnotation posts id and vid.
 */
package com.velvebex.lawapp.ui.activity.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.entity.UploadFileEntity;
import com.velvebex.lawapp.bean.json.common.PdfKeyJsonV2;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.UtilsDialog;
import com.velvebex.lawapp.util.UtilsFile;
import com.velvebex.lawapp.util.UtilsPdf;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.NetListener;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.CommonDialog;
import com.velvebex.lawapp.widget.L;
import com.foxit.sdk.PDFViewCtrl;
import com.foxit.sdk.common.Library;
import com.foxit.sdk.common.PDFError;
import com.foxit.sdk.common.PDFException;
import com.foxit.sdk.pdf.PDFDoc;
import com.foxit.uiextensions.ToolHandler;
import com.foxit.uiextensions.UIExtensionsManager;
import com.foxit.uiextensions.annots.freetext.typewriter.TypewriterModule;
import com.foxit.uiextensions.annots.ink.InkModule;
import com.foxit.uiextensions.controls.dialog.UITextEditDialog;
import com.foxit.uiextensions.utils.UIToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PDFAnnotationActivity extends FragmentActivity {
    /**
     * The bound fields are package-private so the view binder in this package can assign them;
     * they are null before ButterKnife.bind and after unbind.
     */
    @Bind(R.id.title_middle_tv)
    TextView mTitleMiddleTv;
    @Bind(R.id.title_right_tv)
    TextView mTitleRightTv;
    @Bind(R.id.pdfviewer)
    PDFViewCtrl mPDFViewCtrl;
    @Bind(R.id.annotation_pdf_text)
    Button mTextBtn;
    @Bind(R.id.annotation_pdf_paint)
    Button mPaintBtn;
    @Bind(R.id.annotation_pdf_save)
    Button mSavePDFBtn;
    @Bind(R.id.rd_main_id)
    RelativeLayout mParentLL;

    /**
     * Matched in onRequestPermissionsResult to tell the storage-permission reply apart from any
     * other request.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Both modules are looked up by name on the first press of their button and then cached for
     * later presses.
     */
    private TypewriterModule mTypewriterModule = null;//文本模块
    private InkModule mInkModule = null;//画笔模块
    /**
     * Stays null when Library.init fails, and each onClick case except back checks for that and
     * does nothing.
     */
    private UIExtensionsManager mUIExtensionsManager = null;
    /**
     * Empty until initPdf copies the URI path. The password retry reopens it, the permission
     * callback opens it, and the error dialog shows it.
     */
    String mPath = new String();
    /**
     * Taken from the "transferUserPKID" extra and sent as "id" by updateAnnotation; it is null if
     * the extra is absent.
     */
    private String mId;
    /**
     * Set only when an upload response carries a non-empty vid, so an empty vid leaves the earlier
     * value, which is null before the first upload.
     */
    private String mUploadFileVid;
    /**
     * Picks the password prompt text: it is false for the first prompt and set true once a
     * password has been submitted, so a later invalid result shows the retry text. A successful
     * open resets it.
     */
    private boolean mPasswordError = false;
    PDFViewCtrl.IDocEventListener docListener = new PDFViewCtrl.IDocEventListener() {
        @Override
        public void onDocWillOpen() {

        }

        @Override
        public void onDocOpened(PDFDoc pdfDoc, int i) {
            // There are three outcomes: success clears the password flag, an invalid password
            // opens the prompt, and any other code shows the error dialog that closes the
            // document.
            if (i == PDFError.NO_ERROR.getCode()) {
                mPasswordError = false;
            } else if (i == PDFError.PASSWORD_INVALID.getCode()) {
                final String tips;
                if (mPasswordError) {
                    tips = "\u5bc6\u7801\u4e0d\u6b63\u786e\uff0c\u8bf7\u518d\u8bd5\u4e00\u6b21\u3002";
                } else {
                    tips = "\u6b64\u6587\u4ef6\u5bc6\u7801\u4fdd\u62a4\uff0c\u8bf7\u5728\u4e0b\u9762\u8f93\u5165\u5bc6\u7801\u3002";
                }
                UITextEditDialog uiTextEditDialog = new UITextEditDialog(PDFAnnotationActivity.this);
                uiTextEditDialog.getDialog().setCanceledOnTouchOutside(false);
                // Masks the typed characters as a password field.
                uiTextEditDialog.getInputEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                uiTextEditDialog.setTitle("\u8bf7\u8f93\u5165\u5bc6\u7801");
                uiTextEditDialog.getPromptTextView().setText(tips);
                final UITextEditDialog uiTextEditDialogFinal = uiTextEditDialog;
                uiTextEditDialog.show();
                uiTextEditDialog.getOKButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uiTextEditDialogFinal.dismiss();
                        InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        String pw = uiTextEditDialogFinal.getInputEditText().getText().toString();
                        // Reopening triggers onDocOpened again with the new result, so the prompt
                        // keeps returning until the password is accepted or the user cancels.
                        mPDFViewCtrl.openDoc(mPath, pw.getBytes());
                        mPasswordError = true;
                    }
                });
                uiTextEditDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uiTextEditDialogFinal.dismiss();
                        InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        // Cancel closes the document, not the activity; closing leads to
                        // onDocClosed, which releases the library.
                        onExit();
                    }
                });
                uiTextEditDialog.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back cancels the prompt and closes the document, and returning true
                        // consumes the key so the activity's own back handling is not reached.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            uiTextEditDialogFinal.getDialog().cancel();
                            onExit();
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                uiTextEditDialog.show();

            } else {
                // For any other open error, the SDK's message text is shown and the document is
                // closed when the user confirms.
                showDialog(PDFException.getErrorMessage(i));
            }
        }

        @Override
        public void onDocWillClose(PDFDoc pdfDoc) {

        }

        @Override
        public void onDocClosed(PDFDoc pdfDoc, int errCode) {
            try {
                // Pairs with Library.init in initPdf; a failure here is only printed.
                Library.release();
            } catch (PDFException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDocWillSave(PDFDoc pdfDoc) {

        }

        @Override
        public void onDocSaved(PDFDoc pdfDoc, int i) {

        }
    };
    /**
     * True only after Library.init succeeds; onExit checks it so closeDoc is never called on a
     * view whose library was never initialised.
     */
    private boolean isUnlock = false;

    static {
        // Loads the native library once, when the class is first initialised, before any SDK call
        // in this activity.
        System.loadLibrary("rdk");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, so these window calls
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview_annotation_pdf);
        // Binding comes before initView because initView writes to the title views at once.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mTitleRightTv.setText("\u5b8c\u6210");
        mTitleRightTv.setVisibility(View.GONE);
        mTitleMiddleTv.setText("\u6587\u4ef6\u9884\u89c8");
        //获取pdf相关的Key
        UtilsPdf.getPdfKey(getActivity(), new UtilsPdf.OnPdfKeyCall() {
            @Override
            public void onCall(PdfKeyJsonV2.PdfKeyData pdfKeyData) {
                CommonData.PDF_SN = pdfKeyData.getSn();
                CommonData.PDF_KEY = pdfKeyData.getKey();
                //初始化pdf的配置文件
                initPdf(pdfKeyData.getSn(), pdfKeyData.getKey());
            }
        });
    }

    /**
     * 初始化pdf文件的配置
     *
     * @param sn  pdf要读的SN标号
     */
    private void initPdf(String sn, String key) {
        try {
            // If this throws, the manager is never created and no document is opened; the toast
            // tells a license error apart from other failures.
            Library.init(sn, key);
            isUnlock = true;
        } catch (PDFException e) {
            if (e.getLastError() == PDFError.LICENSE_INVALID.getCode()) {
                UIToast.getInstance(getApplicationContext()).show("key\u8fc7\u671f\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d!");
            } else {
                UIToast.getInstance(getApplicationContext()).show("\u521d\u59cb\u5316\u5e93\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u6253\u5f00!");
            }
            isUnlock = false;
            return;
        }

        // The manager is built with the parent layout and the view control, and
        // setUIExtensionsManager attaches it so it can be read back from mPDFViewCtrl later.
        mUIExtensionsManager = new UIExtensionsManager(this.getApplication(), mParentLL, mPDFViewCtrl);
        mUIExtensionsManager.setAttachedActivity(this);
        // When the callback gets a handler in its first argument and null in its second, as
        // happens when a tool is cleared, the two buttons return to their unselected look.
        mUIExtensionsManager.registerToolHandlerChangedListener(new UIExtensionsManager.ToolHandlerChangedListener() {
            @Override
            public void onToolHandlerChanged(ToolHandler toolHandler, ToolHandler toolHandler1) {
                if (toolHandler != null && toolHandler1 == null) {
                    buttonUnSelectState();
                }
            }
        });
        mPDFViewCtrl.setUIExtensionsManager(mUIExtensionsManager);

        //获取跳转的数据
        Uri data = getIntent().getData();
        // A null URI passes this check and is handled just below; a non-null URI whose file size
        // is 0 or less shows a dialog whose button finishes the activity.
        if (data != null && UtilsFile.getFileSize(data.getPath()) <= 0) {
            CommonDialog commonDialog = new CommonDialog(getContext(), new CommonDialog.OnSingleListener() {
                @Override
                public void onSingleClick() {
                    getActivity().finish();
                }
            });
            commonDialog.setMsg("\u6587\u4ef6\u5927\u5c0f\u4e3a0\uff0c\u65e0\u6cd5\u6253\u5f00");
            commonDialog.show();
            return;
        }

        mId = getIntent().getStringExtra("transferUserPKID");
        if (data == null) {
            UtilsDialog.showCommonSingleDialog(getContext(), "\u6587\u4ef6\u83b7\u53d6\u5931\u8d25", new CommonDialog.OnSingleListener() {
                @Override
                public void onSingleClick() {
                    getActivity().finish();
                }
            });
            return;
        }
        // The path is kept in a field because the permission callback has no URI and opens mPath
        // instead.
        mPath = data.getPath();

        //进行权限的申请
        getPermission(data);

    }

    /**
     * Returns the activity itself for the dialog and utility calls that want a Context.
     */
    Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // All teardown runs in one try, so an exception, for example from a manager never created,
        // is printed and super.onDestroy still runs.
        try {
            ButterKnife.unbind(this);
            mPDFViewCtrl = null;
            mUIExtensionsManager.getAttachedActivity().finish();
            mUIExtensionsManager.destroy();
            mUIExtensionsManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 把按钮输入文本编辑，画笔编辑设为初始状态
     */
    private void buttonUnSelectState() {
        mTitleRightTv.setVisibility(View.GONE);
        mTextBtn.setTextColor(getResources().getColor(R.color.pdf_text_gray));
        mTextBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_pdf_text_unselect), null, null);
        mPaintBtn.setTextColor(getResources().getColor(R.color.pdf_text_gray));
        mPaintBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_pdf_paint_unselect), null, null);
    }

    /**
     * 设置选中状态
     */
    private void buttonSelectState(Button button, int res) {
        // Resetting first means only the chosen button is shown as selected; the done button then
        // becomes visible.
        buttonUnSelectState();
        button.setTextColor(getResources().getColor(R.color.text_color_blue));
        button.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(res), null, null);
        mTitleRightTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPDFViewCtrl != null) {
            // Asks for a new layout pass when the activity returns to the foreground, as long as
            // the view still exists.
            mPDFViewCtrl.requestLayout();
        }
    }

    protected Activity getActivity() {
        return this;
    }

    /**
     * 上传文件
     */
    private void uploadFile(final UploadFileEntity uploadFile) {
        // The loading dialog is dismissed in both the error and the response callback.
        CommonUtils.showLoadingProgressDialog(getContext());
        // The API takes a list, so the single file is wrapped in a one-element list.
        List<UploadFileEntity> formImages = new ArrayList<>();
        formImages.add(uploadFile);
        LawApi.uploadFile(formImages, new NetListener<String>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.dismissProgressDialog();
                L.e(error.getMessage());
                CommonDialog commonDialog = new CommonDialog(PDFAnnotationActivity.this.getContext(), new CommonDialog.OnDoubleListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        // Retry uploads the same entity again, while cancel only closes the dialog
                        // and leaves the screen open.
                        uploadFile(uploadFile);
                    }
                });
                commonDialog.setMsg("\u4e0a\u4f20\u5931\u8d25");
                commonDialog.setLeftBtnText("\u53d6\u6d88");
                commonDialog.setRightBtnText("\u91cd\u65b0\u4e0a\u4f20");
                commonDialog.show();
            }

            @Override
            public void onResponse(String response) {
                CommonUtils.dismissProgressDialog();
                try {
                    L.json(response);
                    // The reply's "data" value is itself parsed as JSON; for example
                    // {"data":"{\"vid\":\"a1\"}"} sets mUploadFileVid to "a1". A missing key
                    // throws JSONException, which shows the failure toast.
                    String data = new JSONObject(response).getString("data");
                    JSONObject json = new JSONObject(data);
                    if (json.getString("vid") != null && !json.getString("vid").isEmpty()) {
                        mUploadFileVid = json.getString("vid");
                    }
                    L.e(data);
                    // Runs after any successful parse, even when vid was empty, and then sends the
                    // previous vid.
                    updateAnnotation();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(getActivity(), "\u4e0a\u4f20\u5931\u8d25");
                }
            }
        });
    }

    /**
     * Reuses the text-edit dialog as a message box by hiding its input field and cancel button, so
     * OK or back are the only ways out, and both close the document.
     */
    private void showDialog(String msg) {
        final UITextEditDialog uiTextEditDialog = new UITextEditDialog(PDFAnnotationActivity.this);
        uiTextEditDialog.getDialog().setCanceledOnTouchOutside(false);
        uiTextEditDialog.getInputEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        uiTextEditDialog.setTitle("\u9519\u8bef");
        uiTextEditDialog.getInputEditText().setVisibility(View.GONE);
        uiTextEditDialog.getCancelButton().setVisibility(View.GONE);
        uiTextEditDialog.getPromptTextView().setText("\u6253\u5f00\u5931\u8d25 " + mPath + ".\n" + msg);
        uiTextEditDialog.getOKButton().setEnabled(true);
        uiTextEditDialog.getOKButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiTextEditDialog.dismiss();
                onExit();
            }
        });
        uiTextEditDialog.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    uiTextEditDialog.getDialog().cancel();
                    onExit();
                    return true;
                } else {
                    return false;
                }
            }
        });
        uiTextEditDialog.show();
    }

    /**
     * Closes the document only when the library was initialised; the activity stays open.
     */
    private void onExit() {
        if (isUnlock) {
            mPDFViewCtrl.closeDoc();
        }
    }

    /**
     * 退出操作后的逻辑处理
     */
    private void exit() {
        // Clears any active tool and resets the buttons, then asks for confirmation. The left
        // button finishes the activity and the right one keeps it open.
        if (mPDFViewCtrl != null && mPDFViewCtrl.getUIExtensionsManager() != null) {
            ((UIExtensionsManager) mPDFViewCtrl.getUIExtensionsManager()).setCurrentToolHandler(null);
        }
        buttonUnSelectState();
        UtilsDialog.showCommonDoubleDialog(getContext(), "\u662f\u5426\u9000\u51fa", new CommonDialog.OnDoubleListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    /**
     * 更新批注
     */
    private void updateAnnotation() {
        // Either value may be null: id when the extra was absent, vid when no upload has returned
        // one.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", mId);
        params.put("vid", mUploadFileVid);
        LawApi.netContactReviewLawyerComment(true, params, new NetResponse<String>() {


            @Override
            public void onSuccessResponse(String response) {
                ToastUtils.showShort(getActivity(), "\u4e0a\u4f20\u6210\u529f");
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                //上传失败重新上传或者取消
                CommonDialog commonDialog = new CommonDialog(
                        getActivity(), new CommonDialog.OnDoubleListener() {
                    @Override
                    public void onLeftClick() {
                        // Cancelling here finishes the activity, unlike a failed upload, where
                        // cancelling keeps it open; retry calls this method again with the same
                        // values.
                        getActivity().finish();
                    }

                    @Override
                    public void onRightClick() {
                        updateAnnotation();
                    }
                });
                commonDialog.setMsg("\u4e0a\u4f20\u5931\u8d25");
                commonDialog.setLeftBtnText("\u53d6\u6d88");
                commonDialog.setRightBtnText("\u91cd\u65b0\u4e0a\u4f20");
                commonDialog.show();
            }
        }, getActivity());
    }

    /**
     * 获取相应的权限
     */
    private void getPermission(Uri data) {
        // Without the permission, the request is sent and the file is opened later in
        // onRequestPermissionsResult; with it, the file opens at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE);
        } else {
            try {
                // The listener is registered before openDoc on both paths so the open result,
                // including a password prompt, reaches docListener.
                mPDFViewCtrl.registerDocEventListener(docListener);
                mPDFViewCtrl.openDoc(data.getPath(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // Only the first result is read because only one permission was requested; an
                // empty array counts as denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPDFViewCtrl.registerDocEventListener(docListener);
                    mPDFViewCtrl.openDoc(mPath, null);
                } else {
                    // On denial only a toast is shown; the screen stays open with no document
                    // loaded.
                    ToastUtils.showShort(getApplicationContext(), "\u6ca1\u6709\u6743\u9650\u65e0\u6cd5\u6253\u5f00\u6587\u4ef6");
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.title_left_clk, R.id.title_right_tv, R.id.annotation_pdf_text, R.id.annotation_pdf_paint, R.id.annotation_pdf_save})
    void onClick(View view) {
        // A second guard beside the binder's debouncing; a click that UtilsAntiShake reports as a
        // double click is ignored.
        if (UtilsAntiShake.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.title_left_clk:
                exit();
                break;
            case R.id.title_right_tv:
                // The manager is null when library setup failed, so each tool action is skipped
                // then.
                if (mUIExtensionsManager == null) {
                    break;
                }
                ((UIExtensionsManager) mPDFViewCtrl.getUIExtensionsManager()).setCurrentToolHandler(null);
                buttonUnSelectState();
                break;
            case R.id.annotation_pdf_text:
                if (mUIExtensionsManager == null) {
                    break;
                }
                buttonSelectState(mTextBtn, R.drawable.ic_pdf_text_select);
                //pdf输入文本编辑
                if (mTypewriterModule == null) {
                    // The module name must match the SDK's registered name, or the lookup gives no
                    // module and the next line fails.
                    mTypewriterModule = (TypewriterModule) mUIExtensionsManager.getModuleByName("Typewriter Module");
                }
                mUIExtensionsManager.setCurrentToolHandler(mTypewriterModule.getToolHandler());
                break;
            case R.id.annotation_pdf_paint:
                if (mUIExtensionsManager == null) {
                    break;
                }
                buttonSelectState(mPaintBtn, R.drawable.ic_pdf_paint_select);
                //pdf画笔编辑
                if (mInkModule == null) {
                    mInkModule = (InkModule) mUIExtensionsManager.getModuleByName("Ink Module");
                }
                mUIExtensionsManager.setCurrentToolHandler(mInkModule.getToolHandler());
                // Choosing ink also turns off link handling in the manager.
                mUIExtensionsManager.enableLinks(false);
                break;
            case R.id.annotation_pdf_save://保存
                if (mUIExtensionsManager == null) {
                    break;
                }
                //获取当前的PDFViewCtrl并将handller设置为null，将按钮设为未选中
                ((UIExtensionsManager) mPDFViewCtrl.getUIExtensionsManager()).setCurrentToolHandler(null);
                buttonUnSelectState();
                CommonDialog commonDialog = new CommonDialog(this, new CommonDialog.OnDoubleListener() {
                    @Override
                    public void onLeftClick() {
                        try {
                            // Saves to the temp path, waits one second on the calling thread, then
                            // uploads that same path; any exception shows the failure toast
                            // instead.
                            mPDFViewCtrl.saveDoc(UtilsFile.FILE_SAVE_TEMP_PATH, 1);
                            Thread.sleep(1000);
                            uploadFile(new UploadFileEntity(UtilsFile.FILE_SAVE_TEMP_PATH));
                        } catch (Exception e) {
                            L.e(e.getMessage());
                            ToastUtils.showShort(getActivity(), "\u4e0a\u4f20\u5931\u8d25");
                        }
                    }

                    @Override
                    public void onRightClick() {

                    }
                });
                commonDialog.setMsg("\u662f\u5426\u4fdd\u5b58\u5e76\u4e0a\u4f20\uff1f");
                commonDialog.show();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back goes to the exit confirmation. Because super is not called, the default back
        // handling never starts, and only the dialog's left button finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
