/*
 * Lets the user change an existing ad's title and picture, then saves both changes to the server.
 * The ad id, order id, title and image URL arrive in an intent bundle. A new picture is taken from
 * the gallery or the camera, cropped by UCrop into a fixed cache file, and shown in the image
 * view. Pressing next starts an RxJava chain on the io thread: it reads that cache file,
 * hex-encodes it with its MD5, sends the content change, and then sends the order/title change.
 * ModifyAdObserver receives the result on the main thread and, on completion, hands the order id
 * back to the caller. cropedBitmap marks whether a new picture exists, and photoUri is kept in
 * saved state so the camera result can still find its file after the activity is recreated.
 */
package cn.selvavex.huamiaoadc.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.back.AdvId;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ModifyAdContentReturn;
import cn.selvavex.huamiaoadc.model.back.MsgReadStatusReturn;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.body.AdContent;
import cn.selvavex.huamiaoadc.model.body.ModifyAdContent;
import cn.selvavex.huamiaoadc.model.body.PictureItem;
import cn.selvavex.huamiaoadc.model.request.ModifyAdContentRequest;
import cn.selvavex.huamiaoadc.model.request.ModifyAdTitleRequest;
import cn.selvavex.huamiaoadc.model.request.UpdateAdContentRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.secret.apache_codec.binary.Base64;
import cn.selvavex.huamiaoadc.secret.apache_codec.binary.Hex;
import cn.selvavex.huamiaoadc.ui.widget.InfoDialog;
import cn.selvavex.huamiaoadc.utils.CommonUtil;
import cn.selvavex.huamiaoadc.utils.FileUtil;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.UCrop;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 从订单详情页面点击修改广告按钮跳转过来的修改广告界面
 */
public class ModifyAdContentActivity extends BaseTitleActivity {
    //头部控件
    @BindView(R.id.ad_title_et)
    EditText adTitleEt;
    //中部控件
    @BindView(R.id.ad_content_rl)
    RelativeLayout adContentRl;
    @BindView(R.id.ad_content_iv)       //广告图片
    ImageView adContentIv;
    @BindView(R.id.ad_content_re_upload_fl)     //重新上传图片按钮
            FrameLayout adReUploadFl;

    //数据
    //拍摄图片路径
    String cameraTakePicPath;
    //相机拍摄图片Uri,存于saved state,相机在前台时本界面可能被重建
    private Uri photoUri;
    //裁剪后的图片Bitmap对象
    private Bitmap cropedBitmap = null;
    //intent携带数据
    private String oldAdvId;        //广告ID
    private String oldOrderId;      //订单ID

    /**
     * Sets up the views, restores the camera Uri, fills the views from the incoming bundle, and
     * attaches a title-length watcher.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_ad_content_v21);
        ButterKnife.bind(this);
        setTitle(getTitle());
        // The "photoUri" key must match the one written in onSaveInstanceState, or a camera result
        // that arrives after recreation would find photoUri null.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        // Runs after ButterKnife.bind, because it writes into adTitleEt and adContentIv.
        initOldData();

        adTitleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String adTitle = adTitleEt.getText().toString();
                // The watcher only warns: a 21-character title shows the toast again on every
                // later edit, but the text is kept, and onNextClick does not check length.
                // String.length counts UTF-16 units, so each common Chinese character counts as
                // one.
                if (adTitle.length() > 20) {
                    Toasty.info(ModifyAdContentActivity.this,
                            "标题最长20个汉字", Toast.LENGTH_SHORT, false)
                            .show();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // photoUri is still null if the camera was never opened; the null value is stored and
        // restored as null.
        outState.putParcelable("photoUri", photoUri);
    }

    /**
     * Returns the value as stored. Empty ids are logged only when they are set in setOldAdvId.
     */
    private String getOldAdvId() {
        return oldAdvId;
    }

    private void setOldAdvId(String oldAdvId) {
        // An empty or null id is only logged. It is still stored and later sent in the content
        // request.
        if (TextUtils.isEmpty(oldAdvId)) {
            Logger.e("getOldAdvId 时 oldAdvId 是空的");
        }
        this.oldAdvId = oldAdvId;
    }

    public String getOldOrderId() {
        // Logs on every read while empty, then returns the value unchanged. It is read by back()
        // and by the title request.
        if (TextUtils.isEmpty(oldOrderId)) {
            Logger.e("getOldOrderId 时 oldOrderId 是空的");
        }
        return oldOrderId;
    }

    public void setOldOrderId(String oldOrderId) {
        this.oldOrderId = oldOrderId;
    }

    private void initOldData() {
        // The bundle key and the four inner keys must match the ones the calling screen writes.
        Bundle oldDataPack = getIntent().getBundleExtra("intent_bundle_key_modify_ad_content");

        if (oldDataPack != null) {
            String oldImgUrl = oldDataPack.getString("bundle_key_advImg");
            String oldAdTitle = oldDataPack.getString("bundle_key_adTitle");
            String oldAdvId = oldDataPack.getString("bundle_key_advId");
            String oldOrderId = oldDataPack.getString("bundle_key_orderId");

            setOldAdvId(oldAdvId);
            setOldOrderId(oldOrderId);
            adTitleEt.setText(oldAdTitle);
            // Moves the cursor to the end of the old title. The bundle must carry a non-null title
            // here, because its length is read directly.
            adTitleEt.setSelection(oldAdTitle.length());
            // The same mipmap is used while loading and when loading fails. centerCrop fills the
            // view, so the edges of a differently shaped image are cut off.
            Glide.with(this)
                    .load(oldImgUrl)
                    .placeholder(R.mipmap.machine_foreground_v21)
                    .error(R.mipmap.machine_foreground_v21)
                    .centerCrop()
                    .into(adContentIv);
        } else {
            // Without the bundle, both ids stay null, and back() and both requests carry null ids.
            Logger.e("广告内容修改界面,没有即受到旧的数据Bundle,pleae check reason");
        }
    }

    /**
     * ACTION_CALL dials at once instead of opening the dialer, and it needs the CALL_PHONE
     * permission. The lint warning for that requirement is suppressed here.
     */
    @SuppressLint("MissingPermission")
    @OnClick(R.id.custom_ad_pattern)
    public void customAdPattern(View view) {
        // The service number is read once for the prompt text and again when dialing, so both come
        // from the same getter.
        final InfoDialog infoDialog = new InfoDialog.Builder(this)
                .setMessage(String.format("拨打电话:%s?", UsefulInfoGetter.getInstance().getCustomerServiceLine()))
                .setNegativeButtonMsg("取消")
                .setPositibeButtonMsg("确定")
                .build();
        // The positive button dismisses the dialog before starting the call. The negative button
        // only dismisses it.
        infoDialog.setPostiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //关闭对话框
                infoDialog.dismiss();
                //打电话到客服
                String phoneNum = UsefulInfoGetter.getInstance().getCustomerServiceLine();
                Intent call = new Intent(Intent.ACTION_CALL);
                //直接拨打客服电话
                call.setData(Uri.parse("tel:".concat(phoneNum)));
                startActivity(call);
            }
        }).setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //关闭对话框
                infoDialog.dismiss();
            }
        });

        infoDialog.show();
    }

    /**
     * Tapping the ad image opens a bottom sheet with album, camera and cancel buttons. Each button
     * cancels the sheet before doing anything else, so it never stays open behind the picker or
     * camera.
     */
    @OnClick(R.id.ad_content_iv)
    public void onAdContentIvClick(View view) {
        //图片资源来源选择框
        final BottomSheetDialog mBotSheetDialog = new BottomSheetDialog(this, R.style.bottom_sheet_dialog_style);
        // Inflated with a null parent because the dialog's setContentView supplies the container.
        View content = LayoutInflater.from(this).inflate(R.layout.picture_source_dialog, null, false);
        Button albumChoose = content.findViewById(R.id.picture_album_choose_btn);
        Button cameraTake = content.findViewById(R.id.picture_camera_take_btn);
        Button cancel = content.findViewById(R.id.cancel_btn);
        mBotSheetDialog.setContentView(content);
        mBotSheetDialog.show();
        //相册选择按钮点击
        albumChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBotSheetDialog.cancel();
                albumChoose();
            }
        });
        //相机拍摄按钮点击
        cameraTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBotSheetDialog.cancel();
                cameraTake();
            }
        });
        //取消按钮点击
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBotSheetDialog.cancel();
            }
        });
    }

    private void albumChoose() {
        // The result is handled under REQUEST_CODE_PICK_GALLERY. The returned content Uri is
        // passed straight to UCrop without being copied first.
        Intent albumChooseIntent = new Intent();
        albumChooseIntent.setType("image/*");
        albumChooseIntent.setAction(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits results to Uris that can be opened as streams, which UCrop
        // needs to read the source. REQUEST_CODE_PICK_GALLERY is handled in onActivityResult.
        albumChooseIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // Wrapping the intent in a chooser shows the app picker each time, even if the user once
        // set a default gallery app.
        startActivityForResult(Intent.createChooser(albumChooseIntent, "Select Picture"), REQUEST_CODE_PICK_GALLERY);
    }

    private void cameraTake() {
        // resolveActivity returns null when no app can take a picture. In that case only the
        // warning toast is shown.
        Intent cameraTakeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraTakeIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File pictureFile = null;
            try {
                // If the file cannot be created, the stack trace is printed and pictureFile stays
                // null, so the camera is not launched.
                pictureFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (pictureFile != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(this, "cn.selvavex.huamiaoadc.fileprovider", pictureFile);
                } else {
                    // Before N, a plain file Uri can be shared with the camera app.
                    photoUri = Uri.fromFile(pictureFile);
                }
                Logger.d("拍照的Uri -> %s", photoUri.toString());
                // With EXTRA_OUTPUT set, the camera writes the image to photoUri and the result
                // Intent does not carry it. That is why photoUri is kept in a field and read again
                // for REQUEST_CODE_CAMERA_TAKE.
                cameraTakeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                //原生相机
                startActivityForResult(cameraTakeIntent, REQUEST_CODE_CAMERA_TAKE);
            }
        } else {
            Toasty.warning(this, "未检测到相机", Toast.LENGTH_SHORT, false).show();
        }

    }

    private File createImageFile() throws IOException {
        // The prefix looks like JPEG_yyyyMMdd_HHmmss. createTempFile adds random characters before
        // ".jpg", so two shots taken within the same second still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = String.format("JPEG_%s", timeStamp);
        // This directory is app-specific external storage, and it needs no storage permission on
        // API 19 and later.
        File storeageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storeageDir);
        //保存文件地址
        cameraTakePicPath = String.format("file:%s", image.getAbsolutePath());
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes other than RESULT_OK are ignored for the gallery and camera. For cropping,
        // only UCrop.RESULT_ERROR is logged.
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("onActivityResult() requestCode -> %d  resultCode -> %d", requestCode, resultCode);
        Uri selectedUri;
        switch (requestCode) {
            //相册选择返回
            case REQUEST_CODE_PICK_GALLERY:
                if (resultCode == RESULT_OK) {
                    // A RESULT_OK reply from the picker carries the chosen image Uri in data.
                    selectedUri = data.getData();
                    Logger.d("相册选择Uri -> %s", selectedUri);
                    if (selectedUri != null) {
                        Logger.d("相册选择返回Uri,开始Ucrop");
                        startCorpActivity(selectedUri);
                    } else {
                        Toasty.warning(this, "无法检索选择的图片", Toast.LENGTH_SHORT, false).show();
                    }
                }
                break;
            //相机拍摄返回
            case REQUEST_CODE_CAMERA_TAKE:
                if (resultCode == RESULT_OK) {
                    // Relies on photoUri set in cameraTake, or restored in onCreate if the
                    // activity was recreated while the camera app was in front.
                    Logger.d("拍照返回 -> ucrop 裁剪\nphotoUri -> %s", photoUri.toString());
                    startCorpActivity(photoUri);
                }
                break;
            //Ucrop返回
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    handleCropResult(data);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    // UCrop puts the failure into the result intent, and getError reads it back
                    // from there.
                    Throwable cropError = UCrop.getError(data);
                    cropError.printStackTrace();
                    Logger.e("UCrop裁剪异常 -> %s", cropError.getMessage());
                }
                break;

        }
    }

    /**
     * Every crop writes to the same cache file, so a new crop replaces the last one.
     * mapPicture2Str and constructPicData read this same file name, so the three names must stay
     * identical.
     */
    private void startCorpActivity(Uri pictureUri) {
        String fileName = "huamiao_ucrop.jpg";
        UCrop uCrop = UCrop.of(pictureUri, Uri.fromFile(new File(getCacheDir(), fileName)));
        // The vertical setup is applied first and the options second. Each call returns the UCrop
        // to use for the next step.
        uCrop = basisConfigVertical(uCrop);
        uCrop = advancedConfig(uCrop);
        uCrop.start(ModifyAdContentActivity.this);
    }

    private UCrop basisConfig(@NonNull UCrop uCrop) {
        // Landscape setup with a 1080:607 ratio and a matching 1080x607 maximum output, which
        // gives roughly a 16:9 frame.
        int ratioX = 1080;
        int ratioY = 607;
        uCrop = uCrop.withAspectRatio(ratioX, ratioY);
        int maxWidth = 1080;
        int maxHeight = 607;
        uCrop = uCrop.withMaxResultSize(maxWidth, maxHeight);
        return uCrop;
    }

    /**
     * 广告图片竖屏模式设置
     *
     * @param uCrop
     * @return
     */
    private UCrop basisConfigVertical(@NonNull UCrop uCrop) {
        // A 9:16 portrait ratio, capped at 1080x1920. Since 1080 = 9×120 and 1920 = 16×120, the
        // cap has exactly the same shape, so a 2160x3840 crop is scaled down to 1080x1920 without
        // changing its ratio.
        int ratioX = 9;
        int ratioY = 16;
        uCrop = uCrop.withAspectRatio(ratioX, ratioY);
        int maxWidth = 1080;
        int maxHeight = 1920;
        uCrop = uCrop.withMaxResultSize(maxWidth, maxHeight);
        return uCrop;
    }

    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        // JPEG output matches the .jpg file name and the "jpg" type sent in PictureItem. Quality
        // 90 is UCrop's 0–100 scale.
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);
        // Hiding the bottom controls and turning off free-style cropping keeps the user locked to
        // the ratio set above.
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        uCrop = uCrop.withOptions(options);
        return uCrop;
    }

    private void handleCropResult(Intent data) {
        // The output Uri is the cache file given to UCrop.of in startCorpActivity.
        Uri resultUri = UCrop.getOutput(data);
        Logger.d("handleCropResult() resultUri -> %s", resultUri);
        try {
            // If FileNotFoundException is thrown, the assignment is skipped and cropedBitmap keeps
            // its earlier value. If decoding returns null, cropedBitmap becomes null, and the
            // toast below shows.
            cropedBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(resultUri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Logger.d("handleCropResult() cropedBitmap -> %s", cropedBitmap);
        if (cropedBitmap == null) {
            Toasty.warning(this, "无法检索选择的图片", Toast.LENGTH_SHORT, false).show();
            return;
        }
        //裁剪图片宽高
        int bitmapWidth = cropedBitmap.getWidth();
        int bitmapHeight = cropedBitmap.getHeight();
        Logger.d("handleCropResult() cropedBitmaphe\nwidth -> %s\nheight -> %s", bitmapWidth, bitmapHeight);
        //隐藏重新上传按钮
        if (adReUploadFl.getVisibility() == View.VISIBLE) {
            adReUploadFl.setVisibility(View.GONE);
        }

        // The bitmap is used only for display and as a flag. The upload reads the cache file's
        // bytes, not this object.
        adContentIv.setImageBitmap(cropedBitmap);
    }

    @OnClick(R.id.ad_content_next_btn)
    public void onNextClick(View view) {
        // Checks run in order: first an empty title, then CommonUtil.filterAdTitle, where true
        // means the title is rejected. Only a title that passes both is sent.
        String adTitle = adTitleEt.getText().toString();
        if (TextUtils.isEmpty(adTitle)) {
            Toasty.warning(this, "请先输入广告标题", Toast.LENGTH_SHORT, false).show();
        } else if (CommonUtil.filterAdTitle(adTitle)) {
            Toasty.warning(this, "广告标题格式不正确", Toast.LENGTH_SHORT, false).show();
        } else {
            modifyAdTitle_Content(adTitle);
        }
    }

    private void modifyAdTitle_Content(final String adTitle) {
        // On a server error, both requests report to the shared modifyAdObserver.onError, which
        // disposes the subscription and hides the loading dialog.
        final ModifyAdContentRequest modifyAdContentRequest = new ModifyAdContentRequest() {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                String errorMsg = String.format("修改广告图片,外层错误信息 returnCode -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
                Logger.e(errorMsg);
                modifyAdObserver.onError(new Throwable(errorMsg));
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                String errorMsg = String.format("修改广告图片 ,内层错误信息 returnCode -> %s msg -> %s", miaoResponse.getReturnCode(), miaoResponse.getMsg());
                Logger.e(errorMsg);
                modifyAdObserver.onError(new Throwable(errorMsg));
            }
        };

        final ModifyAdTitleRequest modifyAdTitleRequest = new ModifyAdTitleRequest() {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                String errorMsg = String.format("修改广告标题,外层错误信息 returnCode -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
                Logger.e(errorMsg);
                modifyAdObserver.onError(new Throwable(errorMsg));
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                String errorMsg = String.format("修改广告标题 ,内层错误信息 returnCode -> %s msg -> %s", miaoResponse.getReturnCode(), miaoResponse.getMsg());
                Logger.e(errorMsg);
                modifyAdObserver.onError(new Throwable(errorMsg));
            }
        };

        // Must be set before subscribing, because onNext parses the final reply with this same
        // request object.
        modifyAdObserver.setModifyAdTitleRequest(modifyAdTitleRequest);

        final ModifyAdContent modifyAdContent = new ModifyAdContent();
        modifyAdContent.setAdvId(getOldAdvId());
        modifyAdContent.setMemberId(UsefulInfoGetter.getInstance().getmemeberId());
        // The title is sent as Base64 of its default-charset bytes. For example, "AB" becomes
        // bytes 0x41 0x42 and then "QUI=".
        modifyAdContent.setAdvInfoTitle(Base64.encodeBase64String(adTitle.getBytes()));
        // This is the same template path that constructPicData marks as the vertical (portrait)
        // mode, which matches the 9:16 crop.
        modifyAdContent.setTemplate_url("/adv/template/oneScreen/index.html");

        // subscribeOn(io) keeps the file reading, hex encoding and both network calls off the main
        // thread. Only the observer callbacks switch back to the main thread through observeOn.
        Observable.just(modifyAdContent)
                .subscribeOn(Schedulers.io())
                //加载图片数据
                .map(new Function<ModifyAdContent, ModifyAdContent>() {
                    @Override
                    public ModifyAdContent apply(ModifyAdContent modifyAdContentLoadPic) throws Exception {
                        // Attaches either the new picture's data or an empty placeholder item,
                        // depending on cropedBitmap.
                        return mapPicture2Str(modifyAdContentLoadPic);
                    }
                })
                .map(new Function<ModifyAdContent, ModifyAdContentRequest>() {
                    @Override
                    public ModifyAdContentRequest apply(ModifyAdContent modifyAdContentWithPic) throws Exception {
                        //设置adverModel
                        modifyAdContentRequest.setHuaMiaoModel(modifyAdContentWithPic);
                        //返回ModifyAdContentRequest
                        return modifyAdContentRequest;
                    }
                })
                //广告内容修改
                .flatMap(new Function<ModifyAdContentRequest, ObservableSource<? extends ReturnData>>() {
                    @Override
                    public ObservableSource<? extends ReturnData> apply(ModifyAdContentRequest modifyAdContentRequest) throws Exception {
                        // The content request is converted to its secret model before sending.
                        // What the server returns is checked in doOnNext.
                        return App_Client.modifyAdContent(modifyAdContentRequest.getSecretModel());
                    }
                })
                //广告修改结果检验
                .doOnNext(new Consumer<ReturnData>() {
                    @Override
                    public void accept(ReturnData returnData) throws Exception {
                        // A null parse result calls the observer's onError directly instead of
                        // throwing, and the chain itself is not signalled by this call.
                        ModifyAdContentReturn modifyAdContentReturn = modifyAdContentRequest.parseResponse(returnData);
                        Logger.d("修改广告内容 返回 -> %s", modifyAdContentReturn);
                        if (modifyAdContentReturn == null) {
                            modifyAdObserver.onError(new Throwable("修改广告内容,返回null"));
                        }
                    }
                }).flatMap(new Function<ReturnData, ObservableSource<ReturnData>>() {
            @Override
            public ObservableSource<ReturnData> apply(ReturnData returnData) throws Exception {
                // The second request uses the order id and the plain title. Only the content
                // request carries the Base64 form.
                modifyAdTitleRequest.setParams(
                        getOldOrderId(),
                        adTitle
                );
                return App_Client.modifyAdOrder(modifyAdTitleRequest.getSecretModel());
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(modifyAdObserver);
    }


    /**
     * Runs on the io thread. cropedBitmap only decides which branch is taken, while the data
     * itself comes from the cropped cache file. Each byte becomes two hex digits, so a 1000-byte
     * JPEG becomes a 2000-character string.
     */
    private ModifyAdContent mapPicture2Str(ModifyAdContent modifyAdContent) {
        if (cropedBitmap != null) {
            //打开文件
            String fileName = "huamiao_ucrop.jpg";
            File uploadFile = new File(getCacheDir(), fileName);
            String uploadFilePath = uploadFile.getAbsolutePath();
            //图片 -> byte[]
            byte[] uploadByte = FileUtil.file2Byte(uploadFilePath);
            // An empty read is only logged. The request then still goes out with an empty hex
            // string.
            if (uploadByte.length == 0) {
                Logger.e("图片->byte[] 发生异常");
            }
            Logger.d("图片 -> byte[].length -> %s", uploadByte.length);
            //byte[]-> 16进制字符串
            String fileStrHexEncode = Hex.encodeHexString(uploadByte);
            //byte[] -> MD5
            String picMd5 = FileUtil.md5(uploadFile);
            Logger.d("图片 -> MD5 -> %s", picMd5);

            //新数据
            final List<PictureItem> detail_content = new ArrayList<>();
            // Exactly one item is sent, holding the hex content, the MD5 and the type.
            final PictureItem pictureItem = new PictureItem(fileStrHexEncode, picMd5, "jpg");
            detail_content.add(pictureItem);
            modifyAdContent.setDetail_content(detail_content);
        } else {
            //背景图片没有被重新拍摄,detail_content标签值为 ""
            final List<PictureItem> detail_content = new ArrayList<>();
            // Without a new crop, the same single item is sent with empty content and MD5.
            final PictureItem pictureItem = new PictureItem("", "", "jpg");
            detail_content.add(pictureItem);
            modifyAdContent.setDetail_content(detail_content);
        }
        return modifyAdContent;
    }

    /**
     * One observer instance is shared by every save attempt. Each attempt replaces its title
     * request, and each subscription replaces its disposable.
     */
    private ModifyAdObserver modifyAdObserver = new ModifyAdObserver();

    /**
     * 修改广告标题的Observer 实现
     */
    private class ModifyAdObserver implements Observer<ReturnData> {
        /**
         * Set by modifyAdTitle_Content before subscribing, and used to parse the final reply.
         */
        private ModifyAdTitleRequest modifyAdTitleRequest;
        /**
         * Kept so that onError, including the direct calls from the request handlers, can dispose
         * the running chain.
         */
        private Disposable disposable;

        public void setModifyAdTitleRequest(ModifyAdTitleRequest modifyAdTitleRequest) {
            this.modifyAdTitleRequest = modifyAdTitleRequest;
        }

        @Override
        public void onSubscribe(Disposable d) {
            Logger.d("ModifyAdObserver - onSubscribe");
            // onSubscribe runs on the thread that called subscribe, here the main thread of the
            // click, so showing the dialog is allowed.
            disposable = d;
            showLoadingDialog();
        }

        @Override
        public void onNext(ReturnData returnData) {
            Logger.d("ModifyAdObserver - onNext");
            try {
                // trans Body to MsgReadStatusReturns
                MsgReadStatusReturn modifyAdTitleReturn = modifyAdTitleRequest.parseResponse(returnData);
                String msg = modifyAdTitleReturn.getMsg();
                Toasty.info(ModifyAdContentActivity.this, msg, Toast.LENGTH_SHORT, false).show();
            } catch (Exception e) {
                e.printStackTrace();
                onError(new Throwable("修改广告订单返回null"));
            }
        }

        @Override
        public void onError(Throwable e) {
            Logger.d("ModifyAdObserver - onError");
            e.printStackTrace();
            // Also called by hand on a failed reply: the chain stops, so no onComplete follows.
            disposable.dispose();
            hideLoadingDialog();
        }

        /**
         * Reached only after both calls have emitted. It closes the dialog and returns the order
         * id to the caller.
         */
        @Override
        public void onComplete() {
            Logger.d("ModifyAdObserver - onComplete");
            hideLoadingDialog();
            back();
        }
    }

    //头部返回按钮点击
    @Override
    public void onBackArrowClick(View view) {
        // Leaving by the back arrow gives the same result as a completed save: RESULT_OK with the
        // old order id.
        back();
    }

    /**
     * 结果返回原被修改广告订单详情页面
     */
    private void back() {
        Intent back2OrderDetail = new Intent();
        // The extra key must match the one the order detail screen reads.
        back2OrderDetail.putExtra("ptOrderSn_Id", getOldOrderId());
        setResult(RESULT_OK, back2OrderDetail);
        finish();
    }

    /**
     * 构造广告内容上行数据并上传
     *
     * @param adTitle
     */
    private void constructPicData(final String adTitle) {
        // Builds an AdContent without an ad id, naming the picture "${img1}", and hands it to
        // uploadPic. The loading dialog shown here is hidden on each of its exit paths.
        showLoadingDialog();
        final AdContent adContent = new AdContent();
        adContent
                //memberId
                .setMemberId(UsefulInfoGetter.getInstance().getmemeberId())
                //adTitle
                .setAdvInfoTitle(Base64.encodeBase64String(adTitle.getBytes()))
                //竖屏模式
                .setTemplate_url("/adv/template/oneScreen/index.html");

        //将图片数据加入到AdContent
        Observable.just(adContent)
                .map(new Function<AdContent, AdContent>() {
                    @Override
                    public AdContent apply(@NonNull AdContent adContent) throws Exception {
                        // A non-null cropedBitmap means a new crop exists, so the cache file is
                        // read and encoded the same way as in mapPicture2Str.
                        if (cropedBitmap != null) {
                            Logger.d("修改广告内容 图片 -> Base64 线程 id -> %s name -> %s",
                                    Thread.currentThread().getId(),
                                    Thread.currentThread().getName());
                            //打开文件
                            String fileName = "huamiao_ucrop.jpg";
                            File uploadFile = new File(getCacheDir(), fileName);
                            String uploadFilePath = uploadFile.getAbsolutePath();
                            //图片 -> byte[]
                            byte[] uploadByte = FileUtil.file2Byte(uploadFilePath);
                            if (uploadByte.length == 0) {
                                Logger.e("图片->byte[] 发生异常");
                            }
                            Logger.d("图片 -> byte[].length -> %s", uploadByte.length);
                            //byte[]-> 16进制字符串
                            String fileStrHexEncode = Hex.encodeHexString(uploadByte);
                            //byte[] -> MD5
                            String picMd5 = FileUtil.md5(uploadFile);
                            Logger.d("图片 -> MD5 -> %s", picMd5);
                            //加入到AdContent
                            List<PictureItem> detail_content = new ArrayList<>();
                            // The four-argument item puts the "${img1}" name in front of the hex
                            // content, MD5 and type.
                            PictureItem pictureItem = new PictureItem("${img1}", fileStrHexEncode, picMd5, "jpg");
                            detail_content.add(pictureItem);
                            adContent.setDetail_content(detail_content);
                        } else {
                            //未重新修改广告图片,只修改广告标题
                            List<PictureItem> detail_content = new ArrayList<>();
                            //完全使用旧的图片
                            PictureItem pictureItem = new PictureItem("${img1}", "", "", "jpg");
                            // With no new picture, empty content and MD5 keep the old image on the
                            // server side.
                            detail_content.add(pictureItem);
                            adContent.setDetail_content(detail_content);
                        }
                        return adContent;
                    }
                })
                .map(new Function<AdContent, UpdateAdContentRequest>() {
                    @Override
                    public UpdateAdContentRequest apply(@NonNull AdContent adContent) throws Exception {
                        // Its error handlers only log, and the inner one also shows a toast. The
                        // success or failure outcome is decided later in uploadPic.
                        return new UpdateAdContentRequest(adContent) {
                            @Override
                            protected void handleReturnCodeOut(ReturnData returnData) {
                                String returnCode = returnData.getReturnCode();
                                String msg = returnData.getMsg();
                                Logger.e("广告资源上传,外层错误 returnCode -> %s msg -> %s", returnCode, msg);
                            }

                            @Override
                            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                                String returnCode = miaoResponse.getReturnCode();
                                String msg = miaoResponse.getMsg();
                                Logger.e("广告资源上传,错误 returnCode -> %s msg -> %s", returnCode, msg);
                                Toasty.error(ModifyAdContentActivity.this, msg, Toast.LENGTH_SHORT, false).show();
                            }
                        };
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpdateAdContentRequest>() {
                    @Override
                    public void accept(@NonNull UpdateAdContentRequest updateAdContentRequest) throws Exception {
                        // Runs on the main thread. The loading dialog stays open until uploadPic
                        // finishes.
                        uploadPic(updateAdContentRequest, adTitle);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failure while building the request hides the dialog and asks the user
                        // to choose the picture again.
                        Logger.e("上传广告内容,构造上行数据时异常");
                        hideLoadingDialog();
                        Toasty.info(ModifyAdContentActivity.this, "图片读取失败,请重新选择", Toast.LENGTH_SHORT, false).show();
                    }
                });
    }

    /**
     * 上传广告图片资源,成功后跳转到 UpdateOrderActivity
     *
     * @param updateAdContentRequest
     * @param adTitle
     */
    private void uploadPic(final UpdateAdContentRequest updateAdContentRequest, final String adTitle) {
        // Sends the update, then parses the inner response for its message and the outer response
        // for the new ad id. Only a non-null AdvId moves the user on. Otherwise the user stays on
        // this screen after the toast.
        App_Client.updateOrder(updateAdContentRequest.getSecretModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                    @Override
                    public void accept(@NonNull ReturnData returnData) throws Exception {
                        hideLoadingDialog();
                        MiaoResponse miaoResponse = updateAdContentRequest.parseMiaoResponse(returnData);
                        String returnCode = miaoResponse.getReturnCode();
                        String msg = miaoResponse.getMsg();
                        Logger.d("广告资源上传,成功 returnCode -> %s msg -> %s", returnCode, msg);
                        Toasty.success(ModifyAdContentActivity.this, msg, Toast.LENGTH_SHORT, false).show();
                        AdvId advId = updateAdContentRequest.parseResponse(returnData);
                        if (advId != null) {
                            Intent fromPointListIntent = getIntent();
                            // Starts from the extras this screen was opened with, so the other
                            // keys reach UpdateOrderActivity unchanged.
                            Bundle dataPake = fromPointListIntent.getExtras();
                            String advIdStr = String.valueOf(advId.getAdvId());
                            // The new ad id and the plain, not Base64, title overwrite the old
                            // values under the same keys read by initOldData.
                            dataPake.putString("bundle_key_advId", advIdStr);
                            dataPake.putString("bundle_key_adTitle", adTitle);
                            Logger.d("AdContentActivity -> UpdateOrderActivity\nadvId -> %s\nadTitle -> %s", advIdStr, adTitle);
                            Intent toUpdateOrder = new Intent(ModifyAdContentActivity.this, UpdateOrderActivity.class);
                            toUpdateOrder.putExtras(dataPake);
                            startActivity(toUpdateOrder);
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Network or parsing errors hide the dialog and show a generic retry
                        // message; the stack trace is printed and the message is logged.
                        hideLoadingDialog();
                        throwable.printStackTrace();
                        Logger.d("上传广告资源,异常 -> %s", throwable.getMessage());
                        Toasty.info(ModifyAdContentActivity.this, "网络异常,请稍后重试", Toast.LENGTH_SHORT, false).show();
                    }
                });
    }
}
