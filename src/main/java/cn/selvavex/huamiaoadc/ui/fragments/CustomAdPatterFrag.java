/*
 * The fragment inflates its layout, binds it with ButterKnife, and preselects the first
 * screen-mode radio button. Tapping the pattern image opens a bottom sheet; the album and camera
 * choices launch external activities with different request codes. onActivityResult sends the
 * returned picture to startCorpActivity, which configures a uCrop request for a fixed cache file
 * and starts it against the host activity. photoUri is the state shared across the camera round
 * trip: cameraTake sets it before launching, and the camera result reads it back. unbinder is
 * created in onCreateView and released in onDestroyView.
 */
package cn.selvavex.huamiaoadc.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.selvavex.huamiaoadc.R;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Screen for building a custom ad image. The picture comes from the album or the camera, and a
 * uCrop request is then configured and started for it.
 */
public class CustomAdPatterFrag extends BaseMiaoFragment {

    private Unbinder unbinder;

    /**
     * The camera writes the photo to this URI; the camera branch of onActivityResult reads it
     * because that result carries no image data of its own.
     */
    private Uri photoUri;

    @BindView(R.id.screen_mode_radio_group)
    RadioGroup scrModeRadioGroup;

    /**
     * The arguments bundle is empty, so the fragment keeps no state in its arguments.
     */
    public static CustomAdPatterFrag newInstance() {
        Bundle args = new Bundle();
        CustomAdPatterFrag fragment = new CustomAdPatterFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.frag_custom_ad_pattern, container, false);
        unbinder = ButterKnife.bind(this, contentView);

        // Binding happens before this call, so checking the first button also fires
        // onPatternModeChange through the bound listener.
        scrModeRadioGroup.check(R.id.scr_1_radio_btn);
        return contentView;
    }

    @OnClick(R.id.custom_pattern_iv)
    public void pictureSource(View view) {
        // A new bottom sheet is built on each tap; only Cancel closes it explicitly.
        final BottomSheetDialog mBotSheetDialog = new BottomSheetDialog(getContext());
        View content = LayoutInflater.from(getContext()).inflate(R.layout.picture_source_dialog, null, false);
        Button albumChoose = (Button) content.findViewById(R.id.picture_album_choose_btn);
        Button cameraTake = (Button) content.findViewById(R.id.picture_camera_take_btn);
        Button cancel = (Button) content.findViewById(R.id.cancel_btn);
        mBotSheetDialog.setContentView(content);// 设置底部 dialog 内容
        mBotSheetDialog.show();

        albumChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                albumChoose();
            }
        });
        cameraTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


    @OnCheckedChanged({R.id.scr_1_radio_btn, R.id.scr_2_radio_btn, R.id.scr_3_radio_btn})
    void onPatternModeChange(RadioButton radioButton, boolean checked) {
        Log.d("HM_", String.format("上传图片123 group check change -> %s", radioButton.getId()));
        // Switching buttons in a RadioGroup fires once with false for the old button and once with
        // true for the new one, so the unchecked call is ignored.
        if (checked) {
            switch (radioButton.getId()) {
                default:
                    break;
            }
        }
    }

    private void albumChoose() {
        // 相册选择
        Intent albumChooseIntent = new Intent();
        // ACTION_GET_CONTENT restricted to images and openable content, wrapped in a chooser; the
        // pick comes back with REQUEST_CODE_PICK_GALLERY.
        albumChooseIntent.setType("image/*");
        albumChooseIntent.setAction(Intent.ACTION_GET_CONTENT);
        albumChooseIntent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(albumChooseIntent, "Select Picture"), REQUEST_CODE_PICK_GALLERY);
    }

    private void cameraTake() {
        Intent cameraTakeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File pictureFile = null;
        // If no app can handle image capture, only a toast is shown.
        if (cameraTakeIntent.resolveActivity(getContext().getPackageManager()) != null) {
            try {
                // On an IOException pictureFile stays null, and the camera is not launched.
                pictureFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (pictureFile != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(getContext(), "cn.selvavex.huamiaoadc.fileprovider",
                            pictureFile);
                } else {
                    photoUri = Uri.fromFile(pictureFile);
                }
                // With EXTRA_OUTPUT the camera saves the full image to photoUri and need not
                // return data, so the result handler relies on photoUri.
                cameraTakeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(cameraTakeIntent, REQUEST_CODE_CAMERA_TAKE);
            }
        } else {
            Toast.makeText(getContext(), "未检测到相机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Set by createImageFile to "file:" followed by the absolute path of the new file.
     */
    String cameraTakePicPath;

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = String.format("JPEG_%s", timeStamp);
        // This is the app's own external Pictures directory; if it is null, createTempFile falls
        // back to the system temp directory.
        File storeageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storeageDir      /* directory */
        );
        cameraTakePicPath = String.format("file:%s", image.getAbsolutePath());
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("HM_", String.format("onActivityResult() requestCode -> %d  resultCode -> %d", requestCode, resultCode));

        // Other request codes are ignored here; the crop result is not handled here because uCrop
        // is started with the activity, so its result goes to the activity.
        switch (requestCode) {
            case REQUEST_CODE_PICK_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK with no URI in the intent gets a toast instead of a crop.
                    Uri selectedUri = data.getData();
                    if (selectedUri != null) {
                        // 相册选择成功
                        startCorpActivity(selectedUri);
                    } else {
                        Toast.makeText(getContext(), "无法检索选择的图片", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Camera result: the photo is at photoUri, given to the camera as EXTRA_OUTPUT.
            case REQUEST_CODE_CAMERA_TAKE:
                if (resultCode == Activity.RESULT_OK) {
                    startCorpActivity(photoUri);
                }
                break;
        }
    }

    private void startCorpActivity(Uri pictureUri) {
        // The output name is fixed, so each crop overwrites the previous result in the cache
        // directory.
        String fileName = "huamiao_ucrop.jpg";
        UCrop uCrop = UCrop.of(pictureUri, Uri.fromFile(new File(getContext().getCacheDir(), fileName)));
        // The basic settings are applied before the options; advancedConfig then sets the
        // UCrop.Options on the same request.
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);
        uCrop.start(getActivity());
    }

    /**
     * 配置常用设置
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {
        // 1080 by 607 is close to 16:9 (1080/607 ≈ 1.779, 16/9 ≈ 1.778), and larger crops are
        // scaled down to at most 1080 by 607 pixels.
        return uCrop.withAspectRatio(1080, 607).withMaxResultSize(1080, 607);
    }

    private UCrop basisConfigVertical(@NonNull UCrop uCrop) {
        return uCrop.withAspectRatio(9, 16).withMaxResultSize(1080, 1920);
    }

    /**
     * 配置高级设置
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // Quality is on a 0 to 100 scale; hiding the bottom controls and turning off free-style
        // crop keep the frame locked to the aspect ratio set in basisConfig.
        options.setCompressionQuality(90);
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);

        return uCrop.withOptions(options);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; the next onCreateView creates a new unbinder.
        unbinder.unbind();
    }
}
