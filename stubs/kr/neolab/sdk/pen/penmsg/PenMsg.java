package kr.neolab.sdk.pen.penmsg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the pen SDK's PenMsg: one message from a pen, its type (the codes of the app's
 * msk.note.sdk.PenMsgType) and its JSON content.
 */
public class PenMsg {
    public int penMsgType;
    public String content;

    public PenMsg(int penMsgType, String content) {
        this.penMsgType = penMsgType;
        this.content = content;
    }

    public int getPenMsgType() {
        return penMsgType;
    }

    public String getContent() {
        return content;
    }

    /** The content as an object, or null when it is not one. */
    public JSONObject getContentByJSONObject() {
        try {
            return new JSONObject(content);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /** The content as an array, or null when it is not one. */
    public JSONArray getContentByJSONArray() {
        try {
            return new JSONArray(content);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
