/*
 * Screen for writing either a new circle post (when the "announce" argument is true) or a reply to
 * the comment named by the "commentId" argument, with an optional photo in post mode. A tap on the
 * image opens an action sheet labelled with the album and camera strings. Photo results arrive in
 * onActivityResult, which records the chosen file in the static PhotoPathHolder fields and starts
 * ImageUploadTask2; separately, uploadImage posts a file as multipart data and keeps the returned
 * URL in uploadedUrl. The send button validates the text and calls submitComment, which posts the
 * form through HttpRequest with this fragment as listener. The two callbacks close the loading
 * dialog and report the outcome; on success they also clear the form, the static paths and
 * uploadedUrl, and broadcast a refresh notice.
 */
package com.quamerio.shell.tabs.circle.layout1;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.utilities.StorageUtils;
import com.quamerio.base.views.ActionSheetDialog;
import com.quamerio.base.views.AppsFitnessImageView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.taianlvyou1218.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class CircleLayout1Fragment_tabs_Comment_layout1 extends AppsNormalFragment implements
        View.OnClickListener, HttpRequestListener, LoadingCancelListener {
    // Whoever opens this page sets its tab id on it before pushing it.
    {
        // The instance initializer runs before any constructor body, so every instance starts with
        // its own fresh fragmentInfo.
        fragmentInfo = new com.quamerio.base.vo.AppsFragmentInfo();
    }


    /**
     * Set in onCreate and used by almost every later method, so onCreate must run before the views
     * or callbacks are used.
     */
    FragmentActivity activity;
    private TextView wordCountView;
    private LinearLayout photoLayout;
    AppsFitnessImageView photoImage;
    EditText commentEdit;
    private Resources resources;
    private String title;
    private boolean announce;
    private final int mode = 1;
    private String commentId;
    private Button sendButton;
    private final String imageMimeType = "image/*";
    String latitude;
    String longitude;
    String photoDir = null;
    /**
     * The send button rejects text whose CommonUtils2 word count is above this, so 140 passes and
     * 141 is refused.
     */
    private final int maxWordCount = 140;
    protected LoadingDialog loadingDialog;

    /**
     * These are the request codes onActivityResult compares against to tell a camera result from
     * an album pick.
     */
    private final int requestPickImage = 2, requestCaptureImage = 1;
    private int resultCanceled = 0;
    private int attempts = 3;
    private final int maxFileSize = 500000;
    private final String tempFileName = "xinpu_temp.jpg";
    /**
     * Filled from the "url" field of a successful upload and sent as "pic" on the next submit, but
     * only in post mode; it is reset to null after a successful submit.
     */
    String uploadedUrl = null;
    /**
     * Set to true by uploadImage when the server answers with the "image upload too many" message,
     * and cleared again by onImageLimitHit.
     */
    boolean imageLimitHit = false;
    /**
     * Attached to commentEdit in onCreateView.
     */
    private TextWatcher textWatcher = new CommentTextWatcher(this);
    private final Handler handler = new CommentHandlerCallback(this);
    /**
     * Reassigned on every takePhoto call, so it holds the time of the latest camera launch.
     */
    Calendar calendar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The directory is <external storage>/<package name>/photos; takePhoto creates it on
        // demand.
        photoDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + activity.getPackageName() + File.separator + "photos";

        resources = activity.getResources();
        // If no location has been cached, the default "0" is used for both coordinates and is sent
        // with the comment as is.
        latitude = (String) ConfigUtils.readConfig(activity, "cache.data", "UserLocationLatitude", "0", 5);
        longitude = (String) ConfigUtils.readConfig(activity, "cache.data", "UserLocationLongitude", "0", 5);
        // Passing this fragment as the cancel listener means onCancelLoadingDialog is the method
        // the dialog can call back.
        loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs_circle_layout1_enter_comment,
                container, false);
        // getArguments() must not be null here. A missing "announce" key reads as false (reply
        // mode), and missing title or commentId read as null.
        announce = getArguments().getBoolean("announce");
        title = getArguments().getString("title");
        commentId = getArguments().getString("commentId");
        wordCountView = (TextView) view.findViewById(R.id.txt_comment_lave);
        wordCountView.setText("0");

        photoImage = (AppsFitnessImageView) view.findViewById(R.id.txt_photo_fitness_image);
        photoImage.setOnClickListener(this);

        commentEdit = (EditText) view.findViewById(R.id.edit_comment);
        commentEdit.addTextChangedListener(textWatcher);
        // Puts the cursor after any existing text.
        commentEdit.setSelection(commentEdit.length());
        // Overwrites the "0" set above with the real count; the long cast drops any fractional
        // part the count may carry, so the label always shows a whole number.
        wordCountView.setText("" + (long) CommonUtils2.getWordCount(commentEdit.getText().toString()));
        photoLayout = (LinearLayout) view.findViewById(R.id.relative_photo);
        // Only post mode offers a photo; in reply mode the row is hidden and the image is
        // disabled, so it cannot open the picker.
        if (announce) {
            photoLayout.setVisibility(View.VISIBLE);
            photoImage.setEnabled(true);
        } else {
            photoLayout.setVisibility(View.GONE);
            photoImage.setEnabled(false);
        }
        sendButton = (Button) view.findViewById(R.id.but_send);
        sendButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so the title comes back when the user returns to this page.
        setTitle(title);
    }

    @Override
    public void onDestroyView() {
        // Hidden before super tears the view down, while commentEdit still has its window token.
        CommonUtils2.hideKeyboard(activity, commentEdit.getWindowToken());
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_photo_fitness_image:
                // The item labels are set after show(); ActionSheetItemListener gets both the
                // fragment and the dialog to act on the choice.
                final ActionSheetDialog dialog = new ActionSheetDialog(activity);
                dialog.show();
                dialog.setDialogItems1Message(activity.getResources().getString(R.string.albums));
                dialog.setDialogItems2Message(activity.getResources().getString(R.string.camera));
                dialog.setDialogItemsBtClickinterfaceListen(new ActionSheetItemListener(this, dialog));
                break;
            case R.id.but_send:
                String comment = commentEdit.getText().toString();
                CommonUtils2.hideKeyboard(activity, commentEdit.getWindowToken());
                // The message wording depends on the mode: post texts in post mode, comment texts
                // in reply mode.
                String emptyString = announce ? resources.getString(R.string.issue_is_empty) : resources.getString(R.string.comment_is_empty);
                // Only a truly empty string is caught here; text made only of spaces passes this
                // check.
                if (TextUtils.isEmpty(comment)) {
                    Toast.makeText(activity, emptyString, Toast.LENGTH_SHORT).show();
                    return;
                }
                String tooLong = announce ? resources.getString(R.string.issue_is_too_long) : resources.getString(R.string.comment_is_too_long);
                if (CommonUtils2.getWordCount(comment.toString()) > maxWordCount) {
                    Toast.makeText(activity, tooLong, Toast.LENGTH_SHORT).show();
                    return;
                }
                // uploadedUrl may still be null when no photo was uploaded; submitComment then
                // simply leaves out the "pic" field.
                submitComment(uploadedUrl, comment, commentId);
                break;
            default:
                break;
        }
    }

    // Launches the camera, saving the photo as a timestamped file in the photo directory
    void takePhoto() {
        // Without external storage the camera is never launched; only a toast is shown.
        if (!StorageUtils.isHasSdcard()) {
            Toast.makeText(activity, R.string.no_sdcard, Toast.LENGTH_LONG).show();
        } else {
            try {
                File dir = new File(photoDir);
                if (!dir.exists()) {
                    // mkdirs also creates any missing parent directories on the path.
                    dir.mkdirs();
                }
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                calendar = Calendar.getInstance();
                // Calendar months start at 0, hence the +1, and formatNum pads each part to two
                // digits. A month value of 2 therefore becomes "03", and the name takes the form
                // yyyyMMddHHmmss.jpg.
                String fileName = calendar.get(Calendar.YEAR)
                        + formatNum(calendar.get(Calendar.MONTH) + 1)
                        + formatNum(calendar.get(Calendar.DAY_OF_MONTH))
                        + formatNum(calendar.get(Calendar.HOUR_OF_DAY))
                        + formatNum(calendar.get(Calendar.MINUTE))
                        + formatNum(calendar.get(Calendar.SECOND)) + ".jpg";
                File file = new File(dir, fileName);
                // Stored in a static field so onActivityResult can still find the file after the
                // camera activity returns.
                PhotoPathHolder.imagePath = file.getAbsolutePath();
                Uri uri = Uri.fromFile(file);
                intent.putExtra("orientation", 0);
                // "output" is the value of MediaStore.EXTRA_OUTPUT, so the camera writes the full
                // image to this file rather than returning a thumbnail.
                intent.putExtra("output", uri);
                // The fragment's tag is turned into a code, so tag "7" gives 71. A non-numeric tag
                // throws NumberFormatException, which is caught below and only printed.
                int requestCode = Integer.parseInt(getUniqueTag()) * 10 + 1;
                // An activity hosted inside a parent activity has the parent start the camera, so
                // the parent receives the result.
                if (activity.getParent() == null) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.getParent().startActivityForResult(intent, requestCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // RESULT_CANCELED == 0
            if (resultCode == resultCanceled) {
                return;
            } else {
                // A camera result first clears any earlier upload path and shows the placeholder
                // image. The path saved by takePhoto is then checked before upload.
                if (requestCode == requestCaptureImage && resultCode == Activity.RESULT_OK) {
                    PhotoPathHolder.uploadPath = null;
                    photoImage.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.zhanweipic));
                    if (TextUtils.isEmpty(PhotoPathHolder.imagePath)) {
                        MessageDialog dialog = new MessageDialog(activity, 1);
                        dialog.show();
                        dialog.setDialogMessage(R.string.operation_faile);
                        dialog.setDialogLeftButText(R.string.sure);
                        dialog.setDialogBtClickinterfaceListen(
                                new CameraFailedListener(this, dialog));
                        return;
                    }

                    File file = new File(PhotoPathHolder.imagePath);
                    // The capture is queued for upload by copying its path into uploadPath before
                    // ImageUploadTask2 starts.
                    PhotoPathHolder.uploadPath = PhotoPathHolder.imagePath;
                    if (!TextUtils.isEmpty(PhotoPathHolder.uploadPath)) {
                        new ImageUploadTask2(this, activity).execute();
                    }
                }

                // This check is separate from the camera one above, but the two codes differ, so
                // at most one branch runs.
                if (requestCode == requestPickImage) {
                    if (data == null) {
                        Toast.makeText(activity, "data null", Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        PhotoPathHolder.uploadPath = null;
                        String temp = "/storage";
                        Uri uri = data.getData();
                        String path = uri.getPath();
                        // Picker URIs whose path starts with "/external" or "/storage" are
                        // resolved to a file path through CommonUtils2. Any other URI path, such
                        // as "/sdcard/a.jpg", is used directly.
                        if (path.startsWith("/external")
                                || path.startsWith(temp)) {
                            PhotoPathHolder.imagePath = CommonUtils2.getRealFilePath(activity, uri);
                        } else {
                            PhotoPathHolder.imagePath = uri.getPath();
                        }

                        // The suffix test is case-sensitive and literal. "x.jpg", "x.png" and
                        // "x.webp" pass, but "x.JPG" and "x.jpeg" are refused with the toast
                        // asking for an image.
                        if (TextUtils.isEmpty(PhotoPathHolder.imagePath)
                                || !(PhotoPathHolder.imagePath.endsWith("jpg")
                                || PhotoPathHolder.imagePath.endsWith("png") || PhotoPathHolder.imagePath
                                .endsWith("webp"))) {
                            Toast.makeText(getActivity(), "请选择图片", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (TextUtils.isEmpty(PhotoPathHolder.imagePath)) {
                            MessageDialog dialog = new MessageDialog(activity, 1);
                            dialog.show();
                            dialog.setDialogMessage(R.string.operation_faile);
                            dialog.setDialogLeftButText(R.string.sure);
                            dialog.setDialogBtClickinterfaceListen(
                                    new PickFailedListener(this, dialog));
                            return;
                        }
                    }
                    // Reached only when a non-null pick produced a usable image path; the upload
                    // then starts just as it does for the camera.
                    File file = new File(PhotoPathHolder.imagePath);
                    PhotoPathHolder.uploadPath = PhotoPathHolder.imagePath;
                    if (!TextUtils.isEmpty(PhotoPathHolder.uploadPath)) {
                        new ImageUploadTask2(this, activity).execute();
                    }
                }
                // super is only called for results that were not cancelled and did not return
                // early.
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception in the handling above, such as a URI without a path, ends in this
            // generic failure dialog.
            MessageDialog dialog = new MessageDialog(activity, 1);
            dialog.show();
            dialog.setDialogMessage(R.string.operation_faile);
            dialog.setDialogBtClickinterfaceListen(new OperationFailedListener(this, dialog));
        }
    }

    // A failed upload: the photo is no longer pending.
    static void clearPendingPhoto(CircleLayout1Fragment_tabs_Comment_layout1 fragment) {
        // Both paths are static, so clearing them affects every instance of this fragment, not
        // just the one passed in.
        PhotoPathHolder.imagePath = null;
        PhotoPathHolder.uploadPath = null;
    }

    // The too-many message has been chosen: the flag starts afresh for the next photo.
    static void onImageLimitHit(CircleLayout1Fragment_tabs_Comment_layout1 fragment) {
        fragment.imageLimitHit = false;
    }

    /**
     * Pads values under 10 to two digits, so 7 gives "07" and 12 stays "12".
     */
    public String formatNum(int num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return String.valueOf(num);
        }
    }

    /**
     * Sends appId, token and the file as a multipart POST, reads the whole reply, and returns its
     * boolean "status". The reply's "url" is stored in uploadedUrl and the "image upload too many"
     * message sets imageLimitHit. It performs blocking network I/O, so it must not run on the main
     * thread.
     */
    final boolean uploadImage(String file) {
        boolean status = false;
        String token = (String) ConfigUtils.readConfig(activity, "tokenFile", "token", null, 5);
        StringBuffer buf = new StringBuffer();
        String path = AppsDataInfo.getInstance(activity).getServer() + "/wc_mg/imageUpload_uploadImage.action";
        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("appId", new StringBody(AppsProjectInfo.getInstance(activity).appID));
            entity.addPart("token", new StringBody(token));
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject json;
        HttpClient httpClient = null;
        BufferedReader reader = null;
        try {
            // An empty path returns false without sending anything; finally still runs, but there
            // is nothing to close yet.
            if (TextUtils.isEmpty(file)) {
                return false;
            }
            File f = new File(file);
            // If the file does not exist, the request is still sent, just without a "file" part.
            if (f.exists()) { // 判断文件是否存在
                entity.addPart("file", new FileBody(f));
            }
            HttpPost post = new HttpPost(path);
            post.setEntity(entity);
            httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(post);
            HttpEntity httpEntity = response.getEntity();
            InputStream istr = httpEntity.getContent();
            reader = new BufferedReader(new InputStreamReader(istr));

            String line = "";
            // Lines are joined without separators, so the reply is parsed as a single string.
            while ((line = reader.readLine()) != null) {
                buf.append(line);
            }
            String data = buf.toString();
            if (TextUtils.isEmpty(data)) {
                return false; // 服务器无响应
            }
            json = new JSONObject(data);
            // Cleared before reading the reply, so a failed parse from here on leaves no URL from
            // an earlier upload. For example, {"status":true,"url":"u"} sets uploadedUrl to "u"
            // and returns true.
            uploadedUrl = null;
            status = json.getBoolean("status");
            if (json.has("url")) {
                uploadedUrl = json.getString("url");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        // json is always set here, since every earlier failure returned. A reply without "msg"
        // throws inside this try and still returns status. {"status":false,"msg":"image upload too
        // many"} sets imageLimitHit and returns false.
        try {
            String msg = json.getString("msg");
            if (status == false
                    && !TextUtils.isEmpty(msg)
                    && msg.equals("image upload too many")) {
                imageLimitHit = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    // Submit comment
    private boolean submitComment(String pic, String comment, String commentId) {
        // Posts the text along with the cached address, coordinates, member id, tab id, app id and
        // token. The static CommonUtils.currentAddress and CircleLayout1Fragment.currentTabId are
        // read at call time.
        String url = AppsDataInfo.getInstance(activity).getServer() + "/wc_mg/tabs_addComment.action";
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("jsoncallback", "?");
        parameters.put("comment", comment);
        parameters.put("address", CommonUtils.currentAddress);
        parameters.put("latitude", latitude);
        parameters.put("longitude", longitude);
        // A picture is attached only in post mode and only after an upload has stored a URL.
        if (!TextUtils.isEmpty(pic) && announce) {
            parameters.put("pic", pic);
        }
        parameters.put("memberId", (String) ConfigUtils.readConfig(activity, "MicroMallloginFile", "memberId", null, 5));
        parameters.put("type", "circle");
        parameters.put("customizeTabId", CircleLayout1Fragment.currentTabId);
        // Reply mode names the comment being answered; posts go out without a commentId.
        if (!announce) {
            parameters.put("commentId", commentId);
        }
        parameters.put("appId", AppsProjectInfo.getInstance(activity).getAppID());
        parameters.put("token", (String) ConfigUtils.readConfig(activity, "tokenFile", "token", null, 5));
        try {
            // Disabled so repeated taps cannot send twice; both HttpRequest callbacks, and the
            // catch below, turn it back on.
            sendButton.setEnabled(false);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show(CommonUtils2.getString(activity, R.string.sumbiting));
            }
            HttpRequest HttpRequest = new HttpRequest(activity);
            // The reply arrives later through httpRequestDidFinish or httpRequestDidFail, since
            // this fragment is the listener.
            HttpRequest.post(this, url, parameters);
        } catch (Exception e) {
            e.printStackTrace();
            sendButton.setEnabled(true);
        }
        // Always true, even when starting the request failed; onClick ignores the value.
        return true;
    }

    @Override
    public void httpRequestDidFail(HttpRequest httpRequest, String error) {
        onCancelLoadingDialog();
        sendButton.setEnabled(true);

        showMessageDialog(activity.getResources().getString(R.string.sumbit_faile));
    }

    @Override
    public void httpRequestDidFinish(HttpRequest httpRequest, String tag, String data) {// 提交评论结果回调
        onCancelLoadingDialog();
        boolean isOk = false;// 标记是否出错
        String errorMsg = null;// 标记服务器返回出错信息
        if (TextUtils.isEmpty(data)) {
            isOk = false;
        } else {
            try {
                // Keeps only the text from the first '{' to the first '}', stripping a JSONP
                // wrapper: ?({"status":1}) becomes {"status":1}. A reply with no '{' throws here,
                // is left unchanged, and then fails to parse below, so it counts as a failure.
                data = data.substring(data.indexOf("{"), data.indexOf("}") + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject json;
            try {
                json = new JSONObject(data);
                int status = json.getInt("status");
                // Only a status of 1 counts as success; 0 or any other number is a failure.
                if (status == 1) {
                    isOk = true;
                } else {
                    isOk = false;
                }
                // A server-given reason replaces the generic failure text in the dialog below.
                if (json.has("reason")) {
                    errorMsg = json.getString("reason");
                } else {
                    errorMsg = null;
                }
            } catch (Exception e) {
                //服务器返回json出错
                errorMsg = null;
                isOk = false;//当做提交失败处理
            }
        }

        if (isOk) {// 提交成功
            MessageDialog dialog = new MessageDialog(activity, 1);
            dialog.show();
            dialog.setDialogMessage(R.string.sumbit_sucess);
            dialog.setDialogLeftButText(R.string.sure);
            dialog.setDialogBtClickinterfaceListen(new SubmitSuccessListener(this, dialog));
            String noticeName = null;
            // Only replies send the "comment" notice; both modes then send the "cirlce" notice.
            // Each action is the prefix plus the app id, so appID "42" gives "cirlce42", and
            // receivers must register that exact string.
            if (!announce) {
                noticeName = "comment" + AppsProjectInfo.getInstance(activity).appID;
                Intent noticeIntent = new Intent(noticeName);
                activity.sendBroadcast(noticeIntent);
            }
            // Resets the form and clears the static paths and uploadedUrl, so the next post starts
            // without the previous photo.
            photoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.zhanweipic));
            commentEdit.setText("");
            noticeName = "cirlce" + AppsProjectInfo.getInstance(activity).appID;
            Intent noticeIntent = new Intent(noticeName);
            activity.sendBroadcast(noticeIntent);

            PhotoPathHolder.imagePath = null;
            PhotoPathHolder.uploadPath = null;
            uploadedUrl = null;
        } else {// 提交失败
            if (!TextUtils.isEmpty(errorMsg)) {
                showMessageDialog(errorMsg);
            } else {
                showMessageDialog(activity.getResources().getString(R.string.sumbit_faile));
            }

        }
        // Re-enabled in both outcomes, so the user can send again after a failure.
        sendButton.setEnabled(true);

    }

    private void showMessageDialog(String msg) {
        MessageDialog dialog = new MessageDialog(activity, 1);
        dialog.show();
        dialog.setDialogMessage(msg);
        // Each message opens a new dialog with its own MessageDialogOkListener.
        dialog.setDialogBtClickinterfaceListen(new MessageDialogOkListener(this, dialog));
    }

    @Override
    public void onCancelLoadingDialog() {

        // Called from both request callbacks, and also available to the dialog as its cancel
        // listener; the null check protects calls made before onCreate has built the dialog.
        if (loadingDialog != null)
            loadingDialog.dismiss();

    }

}
