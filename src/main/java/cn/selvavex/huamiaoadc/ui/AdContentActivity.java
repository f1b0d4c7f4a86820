/*
 * Collects an ad title and one picture, then uploads both and hands the resulting ad id on to
 * UpdateOrderActivity. The picture comes from the gallery or the camera and always passes through
 * UCrop, which writes a 9:16 JPEG into a fixed cache file and whose decoded result is shown on
 * screen. Next checks the title and the presence of a cropped bitmap, then builds the upload on an
 * IO thread: the title is Base64-encoded, and the cache file is read, hex-encoded and hashed into
 * a single picture item. The crop output file name is shared by startCorpActivity and
 * constructPicData, so both must keep using the same name.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.back.AdvId;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.body.AdContent;
import cn.selvavex.huamiaoadc.model.body.PictureItem;
import cn.selvavex.huamiaoadc.model.request.UpdateAdContentRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.secret.apache_codec.binary.Base64;
import cn.selvavex.huamiaoadc.secret.apache_codec.binary.Hex;
import cn.selvavex.huamiaoadc.ui.widget.InfoDialog;
import cn.selvavex.huamiaoadc.utils.CommonUtil;
import cn.selvavex.huamiaoadc.utils.FileUtil;

import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.UCrop;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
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

public class AdContentActivity extends BaseTitleActivity {

	/**
	 * Ad title input; its text is checked in onNextClick and Base64-encoded in constructPicData.
	 */
	@BindView(R.id.ad_title_et)
	EditText adTitleEt;
	@BindView(R.id.ad_content_rl)
	RelativeLayout adContentRl;
	/**
	 * Placeholder hint image, hidden once a crop has been decoded successfully.
	 */
	@BindView(R.id.ad_content_click_iv)
	ImageView adContentClickIv;
	/**
	 * Shows the cropped picture.
	 */
	@BindView(R.id.ad_content_iv)
	ImageView adContentIv;

	/**
	 * Held between launching the camera and its result, since the result Intent carries no image
	 * location. Kept in the saved state, as the screen may be recreated while the camera is in
	 * front.
	 */
	private Uri photoUri;

	/**
	 * Null until a crop result decodes; onNextClick will not start an upload while it is null,
	 * though the upload itself reads the crop file, not this bitmap.
	 */
	private Bitmap cropedBitmap = null;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_content_v21);
		ButterKnife.bind(this);
		setTitle(getTitle());
		// Restores the camera target so a result arriving after recreation still finds its file.
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photoUri");
		}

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
				// Only warns and does not truncate; length counts UTF-16 chars, so each edit past
				// 20 chars (21, 22, ...) shows the toast again.
				if (adTitle.length() > 20) {
					Toasty.info(AdContentActivity.this, "标题最长20个汉字", Toast.LENGTH_SHORT, false).show();
				}
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photoUri", photoUri);
	}

	@SuppressLint("MissingPermission")
	@OnClick(R.id.custom_ad_pattern_btn)
	public void customAdPattern(View view){
		// Asks for confirmation with the customer service number; only the positive button places
		// the call.
		final InfoDialog infoDialog = new InfoDialog.Builder(this)
				.setMessage(String.format("拨打电话:%s?", UsefulInfoGetter.getInstance().getCustomerServiceLine())).setNegativeButtonMsg("取消")
				.setPositibeButtonMsg("确定").build();
		infoDialog.setPostiveListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				infoDialog.dismiss();
				// The number is read again at click time rather than reused from the dialog text.
				String phoneNum = UsefulInfoGetter.getInstance().getCustomerServiceLine();
				// ACTION_CALL dials without the dialer's confirmation screen and needs the
				// CALL_PHONE permission, which is why the lint check is suppressed on this method.
				Intent call = new Intent(Intent.ACTION_CALL);
				call.setData(Uri.parse("tel:" + phoneNum));
				startActivity(call);
			}
		}).setNegativeListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				infoDialog.dismiss();
			}
		});
		infoDialog.show();
	}

	@OnClick(R.id.ad_content_rl)
	public void onAdContentIvClick(View view){
		// Bottom sheet with album, camera and cancel buttons; each button cancels the sheet before
		// acting so it does not remain over the launched screen.
		final BottomSheetDialog mBotSheetDialog = new BottomSheetDialog(this, R.style.bottom_sheet_dialog_style);
		View content = LayoutInflater.from(this).inflate(R.layout.picture_source_dialog, null, false);
		final Button albumChoose = (Button) content.findViewById(R.id.picture_album_choose_btn);
		final Button cameraTake = (Button) content.findViewById(R.id.picture_camera_take_btn);
		final Button cancel = (Button) content.findViewById(R.id.cancel_btn);
		mBotSheetDialog.setContentView(content);
		mBotSheetDialog.show();

		albumChoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBotSheetDialog.cancel();
				albumChoose();
			}
		});
		cameraTake.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBotSheetDialog.cancel();
				cameraTake();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBotSheetDialog.cancel();
			}
		});
	}

	private void albumChoose(){
		Intent albumChooseIntent = new Intent();
		albumChooseIntent.setType("image/*");
		// GET_CONTENT with CATEGORY_OPENABLE limits picks to content that can be opened as a
		// stream, which UCrop then reads.
		albumChooseIntent.setAction(Intent.ACTION_GET_CONTENT);
		albumChooseIntent.addCategory(Intent.CATEGORY_OPENABLE);
		// REQUEST_CODE_PICK_GALLERY is handled as the album result in onActivityResult.
		startActivityForResult(Intent.createChooser(albumChooseIntent, "Select Picture"), REQUEST_CODE_PICK_GALLERY);
	}

	private void cameraTake() {
		Intent cameraTakeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// resolveActivity returns null when no app handles image capture; then only a warning
		// toast is shown.
		if (cameraTakeIntent.resolveActivity(getPackageManager()) != null) {
			File pictureFile = null;
			try {
				pictureFile = createImageFile();
			} catch (IOException e) {
				e.printStackTrace();
			}// Create the File where the photo should go
			// If the file could not be created, the camera is not launched and the user gets no
			// message.
			if (pictureFile != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
					photoUri = FileProvider.getUriForFile(this, "cn.selvavex.huamiaoadc.fileprovider", pictureFile);
				}else {
					photoUri = Uri.fromFile(pictureFile);
				}
				Logger.d("拍照的Uri -> %s", photoUri.toString());
				// With EXTRA_OUTPUT the camera writes the full-size image into this file rather
				// than returning a thumbnail in the result Intent.
				cameraTakeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				// REQUEST_CODE_CAMERA_TAKE is handled as the camera result in onActivityResult.
				startActivityForResult(cameraTakeIntent, REQUEST_CODE_CAMERA_TAKE);
			}
		}else {
			Toasty.warning(this, "未检测到相机", Toast.LENGTH_SHORT, false).show();
		}
	}


	private File createImageFile() throws IOException{
		// Second-resolution timestamp; createTempFile adds random digits, so two shots within the
		// same second still get separate files.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
		String imageFileName = String.format("JPEG_%s", timeStamp);
		// App-specific external directory, which needs no storage permission from API 19 on.
		File storeageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(imageFileName, ".jpg", storeageDir);
		cameraTakePicPath = String.format("file:%s", image.getAbsolutePath());
		return image;
	}

	String cameraTakePicPath;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.d("onActivityResult() requestCode -> %d  resultCode -> %d", requestCode, resultCode);
		switch (requestCode){
			case REQUEST_CODE_PICK_GALLERY:
				if (resultCode == RESULT_OK){
					// The chosen image's Uri is the result Intent's data.
					Uri selectedUri = data.getData();
					Logger.d("相册选择Uri -> %s", selectedUri);
					if (selectedUri != null) {
						Logger.d("相册选择返回Uri,开始Ucrop");
						startCorpActivity(selectedUri);
					}else {
						Toasty.warning(AdContentActivity.this, "无法检索选择的图片", Toast.LENGTH_SHORT, false).show();
					}
				}
				break;
			case REQUEST_CODE_CAMERA_TAKE:
				if (resultCode == RESULT_OK){
					// The result Intent is ignored here; the image location comes from photoUri
					// set in cameraTake.
					Logger.d("拍照返回 -> ucrop 裁剪\nphotoUri -> %s", photoUri.toString());
					startCorpActivity(photoUri);
				}
				break;
			// REQUEST_CROP (69) is the request code UCrop's start() uses, so the codes above must stay
			// distinct from it.
			case UCrop.REQUEST_CROP:
				if (resultCode == RESULT_OK) {
					// On success the crop output is decoded and displayed.
					handleCropResult(data);
				}else if (resultCode == UCrop.RESULT_ERROR){
					// On a crop error the message is only logged; the screen keeps any earlier
					// picture.
					Throwable cropError = UCrop.getError(data);
					cropError.printStackTrace();
					Logger.e("UCrop裁剪异常 -> %s", cropError.getMessage());
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Every crop writes to the same cache file, overwriting the previous one; constructPicData
	 * reads that same file name for the upload.
	 */
	private void startCorpActivity(Uri pictureUri) {
		String fileName = "huamiao_ucrop.jpg";
		UCrop uCrop = UCrop.of(pictureUri, Uri.fromFile(new File(getCacheDir(), fileName)));
		// The vertical setup is the one applied: 9:16 frame, output capped at 1080x1920.
		uCrop = basisConfigVertical(uCrop);
		advancedConfig(uCrop).start(AdContentActivity.this);

	}

	/**
	 * Landscape setup with a 1080:607 frame and output capped at 1080x607.
	 */
	private UCrop basisConfig(@NonNull UCrop uCrop) {
		int ratioX = 1080;
		int ratioY = 607;
		uCrop = uCrop.withAspectRatio(ratioX, ratioY);
		int maxWidth = 1080;
		int maxHeight = 607;
		uCrop = uCrop.withMaxResultSize(maxWidth, maxHeight);
		return uCrop;
	}

	private UCrop basisConfigVertical(@NonNull UCrop uCrop) {
		int ratioX = 9;
		int ratioY = 16;
		// The frame stays at 9:16 and the result is scaled down to fit 1080x1920, e.g. a 2160x3840
		// crop comes out at 1080x1920.
		uCrop = uCrop.withAspectRatio(ratioX, ratioY);
		int maxWidth = 1080;
		int maxHeight = 1920;
		uCrop = uCrop.withMaxResultSize(maxWidth, maxHeight);
		return uCrop;
	}

	/**
	 * JPEG at quality 90, bottom controls hidden and the frame locked, so the user can only move
	 * and zoom the picture within the ratio set earlier.
	 */
	private UCrop advancedConfig(@NonNull UCrop uCrop) {
		UCrop.Options options = new UCrop.Options();
		options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
		options.setCompressionQuality(90);
		options.setHideBottomControls(true);    // 隐藏下边控制栏
		options.setFreeStyleCropEnabled(false);    // 是否能调整裁剪框

		return uCrop.withOptions(options);
	}

	private void handleCropResult(Intent data) {
		// Output Uri is the cache file passed to UCrop.of.
		Uri resultUri = UCrop.getOutput(data);
		Logger.d("handleCropResult() resultUri -> %s", resultUri);
		try {
			// decodeStream returns null for undecodable data; if opening the stream fails, the
			// field keeps its previous value.
			cropedBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(resultUri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Logger.d("handleCropResult() cropedBitmap -> %s", cropedBitmap);
		// A null bitmap leaves the screen unchanged and only warns.
		if (cropedBitmap == null) {
			Toasty.warning(AdContentActivity.this, "无法检索选择的图片", Toast.LENGTH_SHORT, false).show();
			return;
		}
		int bitmapWidth = cropedBitmap.getWidth();
		int bitmapHeight = cropedBitmap.getHeight();
		Logger.d("handleCropResult() cropedBitmaphe\nwidth -> %s\nheight -> %s",  bitmapWidth, bitmapHeight);
		// The placeholder is hidden only on the first successful crop.
		if (adContentClickIv.getVisibility() == View.VISIBLE) {
			adContentClickIv.setVisibility(View.GONE);
		}
		adContentIv.setImageBitmap(cropedBitmap);
	}


	@OnClick(R.id.ad_next_btn)
	public void onNextClick(View view) {
		String adTitle = adTitleEt.getText().toString();
		// Checks run in order: empty title, title format (filterAdTitle returning true rejects
		// it), then picture present; only the first failing check is reported.
		if (TextUtils.isEmpty(adTitle)) {
			Toasty.warning(AdContentActivity.this, "请先输入广告标题", Toast.LENGTH_SHORT, false).show();
		}else if (CommonUtil.filterAdTitle(adTitle)) {
			Toasty.warning(AdContentActivity.this, "广告标题格式不正确", Toast.LENGTH_SHORT, false).show();
		}else if (cropedBitmap == null) {
			Toasty.warning(AdContentActivity.this, "请先选择要上传的图片", Toast.LENGTH_SHORT, false).show();
		}else {
			constructPicData(adTitle);
		}
	}

	private void constructPicData(final String adTitle) {
		showLoadingDialog();
		final AdContent adContent = new AdContent();
		// The title is sent Base64-encoded from the platform default charset bytes, e.g. "ab"
		// becomes "YWI=", alongside the member id and a fixed template path.
		adContent.setMemberId(UsefulInfoGetter.getInstance().getmemeberId())
				.setAdvInfoTitle(Base64.encodeBase64String(adTitle.getBytes()))
				.setTemplate_url("/adv/template/oneScreen/index.html");

		// Both map steps run on an IO thread via subscribeOn; observeOn moves the resulting
		// request and any error to the main thread.
		Observable.just(adContent)
				.map(new Function<AdContent, AdContent>() {
					@Override
					public AdContent apply(@NonNull AdContent adContent) throws Exception {// 图片转十六进制字符串上传
						Logger.d("上传广告内容 图片 -> Base64 线程 id -> %s name -> %s", Thread.currentThread().getId(), Thread.currentThread().getName());
						String fileName = "huamiao_ucrop.jpg";
						File uploadFile = new File(getCacheDir(), fileName);
						String uploadFilePath = uploadFile.getAbsolutePath();
						byte[] uploadByte = FileUtil.file2Byte(uploadFilePath);
						// An empty read is only logged; the upload continues with an empty hex
						// string.
						if (uploadByte.length == 0) {
							Logger.e("图片->byte[] 发生异常");
						}
						Logger.d("图片 -> byte[].length -> %s", uploadByte.length);
						// Each byte becomes two hex chars, so a 100,000-byte JPEG yields a
						// 200,000-char string.
						String fileStrHexEncode = Hex.encodeHexString(uploadByte);
						// The MD5 is taken from the file itself, the same bytes that were
						// hex-encoded.
						String picMd5 = FileUtil.md5(uploadFile);
						Logger.d("图片 -> MD5 -> %s", picMd5);
						List<PictureItem> detail_content = new ArrayList<PictureItem>();
						// Exactly one picture item is sent, keyed "${img1}", with the hex data,
						// its MD5 and the extension "jpg".
						PictureItem pictureItem = new PictureItem("${img1}", fileStrHexEncode, picMd5, "jpg");
						detail_content.add(pictureItem);
						adContent.setDetail_content(detail_content);
						return adContent;
					}
				})
				.map(new Function<AdContent, UpdateAdContentRequest>() {
					@Override
					public UpdateAdContentRequest apply(@NonNull AdContent adContent) throws Exception {
						// The anonymous subclass supplies the two error hooks: handleReturnCodeOut
						// only logs, handleReturCodeIner also shows the server msg in an error
						// toast.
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
								Toasty.error(AdContentActivity.this, msg, Toast.LENGTH_SHORT, false).show();
							}
						};
					}
				})
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<UpdateAdContentRequest>() {
					@Override
					public void accept(@NonNull final UpdateAdContentRequest updateAdContentRequest) throws Exception {
						// The loading dialog is still showing here; uploadPic hides it on both
						// success and failure.
						uploadPic(updateAdContentRequest, adTitle);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(@NonNull Throwable throwable) throws Exception {
						Logger.e("上传广告内容,构造上行数据时异常");
						hideLoadingDialog();
						Toasty.info(AdContentActivity.this, "图片读取失败,请重新选择", Toast.LENGTH_SHORT, false).show();
					}
				});
	}

	private void uploadPic(final UpdateAdContentRequest updateAdContentRequest, final String adTitle){
		// The request runs on an IO thread and its result is handled on the main thread.
		App_Client.updateOrder(updateAdContentRequest.getSecretModel())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ReturnData>() {
					@Override
					public void accept(@NonNull ReturnData returnData) throws Exception {
						// The dialog is hidden first, so it closes whatever the response contains.
						hideLoadingDialog();
						// The server msg is shown as a success toast before the ad id is checked,
						// so it appears even when no id comes back.
						MiaoResponse miaoResponse = updateAdContentRequest.parseMiaoResponse(returnData);
						String returnCode = miaoResponse.getReturnCode();
						String msg = miaoResponse.getMsg();
						Logger.d("广告资源上传,成功 returnCode -> %s msg -> %s", returnCode, msg);
						Toasty.success(AdContentActivity.this, msg, Toast.LENGTH_SHORT, false).show();

						AdvId advId = updateAdContentRequest.parseResponse(returnData);
						// Without an ad id the screen stays open and the case is only logged.
						if (advId != null) {
							Intent fromPointListIntent = getIntent();
							// Forwards the extras this screen was opened with and adds the ad id
							// (as a string) and the raw, un-encoded title.
							Bundle dataPake = fromPointListIntent.getExtras();
							dataPake.putString("bundle_key_advId", String.valueOf(advId.getAdvId()));
							dataPake.putString("bundle_key_adTitle", adTitle);
							Logger.d("AdContentActivity -> UpdateOrderActivity\nadvId -> %s\nadTitle -> %s", String.valueOf(advId.getAdvId()), adTitle);
							Intent toUpdateOrder = new Intent(AdContentActivity.this, UpdateOrderActivity.class);
							toUpdateOrder.putExtras(dataPake);
							startActivity(toUpdateOrder);
							// Finishing removes this screen, so Back from UpdateOrderActivity does
							// not return to it.
							finish();
						}else {
							Logger.d("广告资源上传,返回数据 为 空");
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(@NonNull Throwable throwable) throws Exception {
						// Network or request failures hide the dialog and leave the title and
						// picture in place so the user can retry.
						hideLoadingDialog();
						throwable.printStackTrace();
						Logger.d("上传广告资源,异常 -> %s", throwable.getMessage());
						Toasty.info(AdContentActivity.this, "网络异常,请稍后重试", Toast.LENGTH_SHORT, false).show();
					}
				});
	}
}
