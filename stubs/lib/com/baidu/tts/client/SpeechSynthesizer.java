// Stand-in for the Baidu SpeechSynthesizer: the speech engine can't be had, so speak() makes no sound and
// reports start, progress and finish of synthesis and speech to the listener on the main looper.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.tts.auth.AuthInfo;

public class SpeechSynthesizer {

    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_TTS_LICENCE_FILE = "tts_licence_file";
    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";

    /** Returned by speak() before initTts(). */
    private static final int ERROR_NOT_INITIALIZED = -1;

    private static SpeechSynthesizer instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private SpeechSynthesizerListener listener;
    private String appId, apiKey, secretKey;
    private boolean initialized;
    private int nextUtterance;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) instance = new SpeechSynthesizer();
        return instance;
    }

    /**
     * The context is ignored here; the real engine needs it to run.
     */
    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    /** No engine reads the voice, volume or model settings. */
    public int setParam(String key, String value) {
        return 0;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        return 0;
    }

    public AuthInfo auth(TtsMode mode) {
        if (TextUtils.isEmpty(appId)) return new AuthInfo("no app id set");
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(secretKey)) return new AuthInfo("no api key or secret key set");
        return new AuthInfo(null);
    }

    public int initTts(TtsMode mode) {
        initialized = true;
        return 0;
    }

    public int loadEnglishModel(String textModelPath, String speechModelPath) {
        return initialized ? 0 : ERROR_NOT_INITIALIZED;
    }

    public int speak(final String text) {
        if (!initialized) return ERROR_NOT_INITIALIZED;
        final String id = String.valueOf(nextUtterance++);
        // Here there is no onSynthesizeDataArrived call and a single progress report at the full
        // text length, where the real engine streams audio data and progress as it speaks.
        main.post(new Runnable() {
            @Override
            public void run() {
                SpeechSynthesizerListener l = listener;
                if (l == null) return;
                l.onSynthesizeStart(id);
                l.onSynthesizeFinish(id);
                l.onSpeechStart(id);
                l.onSpeechProgressChanged(id, text.length());
                l.onSpeechFinish(id);
            }
        });
        return 0;
    }

    public int release() {
        initialized = false;
        listener = null;
        return 0;
    }
}
