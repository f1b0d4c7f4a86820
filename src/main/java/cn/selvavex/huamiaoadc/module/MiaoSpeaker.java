/*
 * Wraps the speech synthesizer in one lazily built instance that speaks text. init stores the
 * context, picks a cache folder and queues background copies of the six model assets into it. The
 * first getInstanse builds the instance, waits for those copies, then sets up the engine in mixed
 * online and offline mode: model and license paths, keys, speaker and volume, authorization,
 * engine start and English models. init must come before the first getInstanse, since the copies
 * and the engine both use the stored context. speak passes non-empty text to the engine, and the
 * listener callbacks only log.
 */
package cn.selvavex.huamiaoadc.module;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.SynthesizerTool;
import com.baidu.tts.client.TtsMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MiaoSpeaker implements SpeechSynthesizerListener {

    private static final String TAG = "MiaoSpeaker";

    private SpeechSynthesizer mSpeechSynthesizer;
    /**
     * Set by init and read by the asset copies and the engine setup; initialEnv throws while it is
     * null.
     */
    private static Context mContext;
    private static final String SAMPLE_DIR_NAME = "MiaoTTS";
    private static final String LICENSE_FILE_NAME = "temp_license";
    private static final String SPEECH_FEMALE_MODEL_NAME = "bd_etts_speech_female.dat";
    private static final String SPEECH_MALE_MODEL_NAME = "bd_etts_speech_male.dat";
    private static final String TEXT_MODEL_NAME = "bd_etts_text.dat";
    private static final String ENGLISH_SPEECH_FEMALE_MODEL_NAME = "bd_etts_speech_female_en.dat";
    private static final String ENGLISH_SPEECH_MALE_MODEL_NAME = "bd_etts_speech_male_en.dat";
    private static final String ENGLISH_TEXT_MODEL_NAME = "bd_etts_text_en.dat";
    /**
     * Worked out once; later init calls reuse the same folder.
     */
    private static String mSampleDirPath;

    private static final int PRINT = 0;
    private static final int UI_CHANGE_INPUT_TEXT_SELECTION = 1;
    private static final int UI_CHANGE_SYNTHES_TEXT_SELECTION = 2;

    /**
     * With this false, toPrint logs nothing, so the engine results and all callbacks stay silent.
     */
    private static final boolean DEBUG = false;

    /**
     * One thread per processor, so up to that many of the six copies run at the same time.
     */
    static ExecutorService mExecutorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    /** The copies submitted; the engine is set up only after they end. */
    private static final List<Future<?>> mCopies = new ArrayList<>();


    /**
     * The instance is built when getInstanse first touches this class, and class loading makes
     * that happen only once.
     */
    private static class MiaoSpeakerHolder {
        private static final MiaoSpeaker instance = new MiaoSpeaker();
    }

    private MiaoSpeaker() {
        // Waits for every queued copy so the model files are complete before the engine reads
        // them; a failed copy is printed and setup goes on.
        for (Future<?> copy : mCopies) {
            try {
                copy.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initialTts();
    }

    public static MiaoSpeaker getInstanse() {
        return MiaoSpeakerHolder.instance;
    }

    /**
     * The asset copies started here run asynchronously. The first getInstanse waits for them before
     * it sets up the engine.
     */
    public static void init(Context context) {
        mContext = context;
        initialEnv();
    }

    /**
     * mkdirs also creates missing parent folders; its result is not checked.
     */
    private static void makeDir(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }


    //获取目录路径+模型文件
    private static void initialEnv() {
        Log.d(TAG, "initialEnv");
        if (mContext == null) {
            throw new IllegalStateException("please invoke init(Context context) in your Application");
        }
        if (mSampleDirPath == null) {
            final String sdcardState = Environment.getExternalStorageState();
            final String sdcardPath;
            // External cache is used when storage is mounted or built in, otherwise internal
            // cache; the folder becomes that path plus "/MiaoTTS".
            if (Environment.MEDIA_MOUNTED.equals(sdcardState) || !Environment.isExternalStorageRemovable()) {
                sdcardPath = mContext.getExternalCacheDir().getPath();
            } else {
                sdcardPath = mContext.getCacheDir().getPath();
            }
            mSampleDirPath = sdcardPath + File.separator + SAMPLE_DIR_NAME;
        }

        makeDir(mSampleDirPath);

        // With isCover false, existing files are kept, so a copy happens only when the file is
        // absent. English assets come from the "english/" asset folder but are written flat into
        // the same folder, where loadEnglishModel looks for them.
        localAssets(false, SPEECH_FEMALE_MODEL_NAME, mSampleDirPath + "/" + SPEECH_FEMALE_MODEL_NAME);
        localAssets(false, SPEECH_MALE_MODEL_NAME, mSampleDirPath + "/" + SPEECH_MALE_MODEL_NAME);
        localAssets(false, TEXT_MODEL_NAME, mSampleDirPath + "/" + TEXT_MODEL_NAME);
        localAssets(false, "english/" + ENGLISH_SPEECH_FEMALE_MODEL_NAME, mSampleDirPath + "/" + ENGLISH_SPEECH_FEMALE_MODEL_NAME);
        localAssets(false, "english/" + ENGLISH_SPEECH_MALE_MODEL_NAME, mSampleDirPath + "/" + ENGLISH_SPEECH_MALE_MODEL_NAME);
        localAssets(false, "english/" + ENGLISH_TEXT_MODEL_NAME, mSampleDirPath + "/" + ENGLISH_TEXT_MODEL_NAME);

    }


    /**
     * The engine gets its context, listener and parameters before auth and initTts, and the
     * English models load only after initTts.
     */
    private void initialTts() {
        Log.d(TAG, "initialTts");
        // 获取实例
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(mContext);
        mSpeechSynthesizer.setSpeechSynthesizerListener(this);
        //文本模型文件路径 (离线引擎使用)
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, mSampleDirPath + "/"
                + TEXT_MODEL_NAME);
        //声学模型文件路径 (离线引擎使用)
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, mSampleDirPath + "/"
                + SPEECH_FEMALE_MODEL_NAME);
        // 本地授权文件路径,如未设置将使用默认路径.设置临时授权文件路径，LICENCE_FILE_NAME请替换成临时授权文件的实际路径，仅在使用临时license文件时需要进行设置，如果在[应用管理]中开通了正式离线授权，不需要设置该参数，建议将该行代码删除（离线引擎）
        // 如果合成结果出现临时授权文件将要到期的提示，说明使用了临时授权文件，请删除临时授权即可。
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_LICENCE_FILE, mSampleDirPath + "/"
                + LICENSE_FILE_NAME);
        // 请替换为语音开发者平台上注册应用得到的App ID (离线授权)
        mSpeechSynthesizer.setAppId("YOUR_APP_ID");

        // 请替换为语音开发者平台注册应用得到的apikey和secretkey (在线授权)
        mSpeechSynthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");

        // 发音人（在线引擎），可用参数为0,1,2,3,4,5,6,7,8,9,10,11,12....
        // 设置在线发声音人： 0 普通女声（默认） 1 普通男声 2 特别男声 3 情感男声 4 情感儿童声...
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // 设置合成的音量，0-9 ，默认 5
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "8");

        // Only takes effect because the engine is authorized and started in TtsMode.MIX below.
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);

        //该参数设置为TtsMode.MIX生效。即纯在线模式不生效。
        //MIX_MODE_DEFAULT 默认 ，wifi状态下使用在线，非wifi离线。在线状态下，请求超时6s自动转离线
        //MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI wifi状态下使用在线，非wifi离线。在线状态下， 请求超时1.2s自动转离线
        //MIX_MODE_HIGH_SPEED_NETWORK ， 3G 4G wifi状态下使用在线，其它状态离线。在线状态下，请求超时1.2s自动转离线
        //MIX_MODE_HIGH_SPEED_SYNTHESIZE, 2G 3G 4G wifi状态下使用在线，其它状态离线。在线状态下，请求超时1.2s自动转离线

        AuthInfo auth = mSpeechSynthesizer.auth(TtsMode.MIX);

        // A failed authorization is only logged, and initTts still runs after it.
        if (auth.isSuccess()) {
            toPrint("auth success");
        } else {
            String errorMsg = auth.getTtsError().getDetailMessage();
            toPrint("auth failed errorMsg=" + errorMsg);
        }

        // 初始化tts
        mSpeechSynthesizer.initTts(TtsMode.MIX);
        // 加载离线英文资源（只需要调用一次即可，首次使用英文的时候调用）
        int result =
                mSpeechSynthesizer.loadEnglishModel(mSampleDirPath + "/" + ENGLISH_TEXT_MODEL_NAME, mSampleDirPath
                        + "/" + ENGLISH_SPEECH_FEMALE_MODEL_NAME);
        // The load result is only logged, so a failed English load does not stop setup.
        toPrint("loadEnglishModel result=" + result);

        //打印引擎信息和model基本信息
        printEngineInfo();
    }

    private void printEngineInfo() {
        toPrint("EngineVersioin=" + SynthesizerTool.getEngineVersion());
        toPrint("EngineInfo=" + SynthesizerTool.getEngineInfo());
        String textModelInfo = SynthesizerTool.getModelInfo(mSampleDirPath + "/" + TEXT_MODEL_NAME);
        toPrint("textModelInfo=" + textModelInfo);
        String speechModelInfo = SynthesizerTool.getModelInfo(mSampleDirPath + "/" + SPEECH_FEMALE_MODEL_NAME);
        toPrint("speechModelInfo=" + speechModelInfo);
    }

    private void toPrint(String str) {
        if (DEBUG)
            Log.d(TAG, str);
    }


    /**
     * The future is kept in mCopies so the constructor can wait for it; the copy itself runs on
     * the pool.
     */
    private static void localAssets(final boolean isCover, final String assetsFileName, final String filePath) {
        mCopies.add(mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                copyFromAssets2Local(isCover, assetsFileName, filePath);
            }
        }));
    }

    /**
     * The file is written when isCover is true or the target file is absent. Errors are printed,
     * not thrown; a copy cut short by one is deleted, so a later run copies it again.
     */
    private static void copyFromAssets2Local(boolean isCover, String assetsFileName, String filePath) {
        String log = String.format("copyFromAssets2Local  isCover : %s  assetname : %s  filePaht : %s"
                , isCover, assetsFileName, filePath);
        Log.d(TAG, log);

        File file = new File(filePath);
        // This reduces to isCover or the file being absent.
        if (isCover || (!isCover && !file.exists())) {

            Log.d(TAG, "文件输出流 即将开始 写出");

            InputStream is = null;
            FileOutputStream fos = null;

            try {
                is = mContext.getResources().getAssets().open(assetsFileName);
                fos = new FileOutputStream(filePath);

                // Copies 1 KB at a time: a 2500-byte asset is read as 1024, 1024 and 452 bytes,
                // then read returns -1 and the loop stops.
                byte[] buffer = new byte[1024];

                int size;
                while ((size = is.read(buffer, 0, buffer.length)) >= 0) {
                    fos.write(buffer, 0, size);
                }
            } catch (FileNotFoundException e) {
                // Raised when the asset or the target cannot be opened, before any bytes are
                // written.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
            } finally {
                // Each stream is closed in its own try, so a failure closing one still lets the
                // other close.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Null or empty text is skipped; a negative result from the engine is only logged.
     */
    public void speak(@NonNull String speakContent) {
        if (!TextUtils.isEmpty(speakContent)) {
            int result = mSpeechSynthesizer.speak(speakContent);
            if (result < 0) {
                toPrint("error,please look up error code in doc or URL:http://yuyin.baidu.com/docs/tts/122 ");
            }
        }

    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
        toPrint("onSynthesizeStart utteranceId=" + utteranceId);
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress) {
        toPrint("onSynthesizeDataArrived");
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        toPrint("onSynthesizeFinish utteranceId=" + utteranceId);
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        toPrint("onSpeechStart utteranceId=" + utteranceId);
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
        toPrint("onSpeechProgressChanged");
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        toPrint("onSpeechFinish utteranceId=" + utteranceId);
    }

    /**
     * Errors are only logged, with their code, description and utterance id.
     */
    @Override
    public void onError(String utteranceId, SpeechError speechError) {
        toPrint("onError error=(" + speechError.code + ")" + speechError.description + "--utteranceId=" + utteranceId);
    }

    /**
     * Frees the synthesizer held by the single instance.
     */
    public void release() {
        toPrint("mSpeechSynthesizer -> release");
        mSpeechSynthesizer.release();
    }
}
