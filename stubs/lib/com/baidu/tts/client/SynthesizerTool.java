// Stand-in for the Baidu speech SDK's SynthesizerTool: tells what engine this is and whether a model file is there.
package com.baidu.tts.client;

import java.io.File;

public class SynthesizerTool {

    public static String getEngineVersion() {
        return "stand-in";
    }

    public static String getEngineInfo() {
        return "stand-in speech engine: reports start and finish, makes no sound";
    }

    public static String getModelInfo(String modelFilePath) {
        File file = new File(modelFilePath);
        return file.isFile() ? file.getName() + " (" + file.length() + " bytes)" : null;
    }
}
