/*
 * IOException subtype that holds one of three things: a message passed to the superclass, a
 * separate msg and code pair kept in fields, or a Gson JsonParseException whose message is copied
 * into msg.
 */
package cn.selvavex.huamiaoadc.model.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

public class HuaMiaoException extends IOException {
    JsonParseException e;
    String msg;
    String code;

    public HuaMiaoException(String message) {
        super(message);
    }

    public HuaMiaoException(String msg, String code){
        this.msg = msg;
        this.code = code;
    }

    public HuaMiaoException(JsonParseException e) {
        this.e = e;
        msg = e.getMessage();
    }

}
