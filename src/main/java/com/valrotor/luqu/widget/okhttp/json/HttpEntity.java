package com.valrotor.luqu.widget.okhttp.json;

import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.app.MtApplication;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What HttpUtils needs to build one API call: the API path (tag), the params, optional files or
 * a prebuilt JSON body.
 */
public class HttpEntity {

    /** API path such as "Enroll/Pass/Login"; the URL is the configured base address + tag. */
    private String tag = "";
    /** The caller's map itself: params put into it after setMap still go out (IndexFragment.getBanner). */
    private Map<?, ?> params;
    private List<FileEntity> files = new ArrayList<>();
    private JSONObject jsonObject = new JSONObject();

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** Base URL from the "sharedIpList"/"Ip" setting (or the built-in one) followed by the tag. */
    public String getUrl() {
        // Evaluated on every call, so a changed base address applies to the next request.
        return AppUtils.InitUrlNoParm(tag, MtApplication.getAppContext());
    }

    /** Takes any map, by reference. */
    public void setMap(Map<?, ?> params) {
        this.params = params;
    }

    /** The params as they are now: keys and values as text, in the map's order. Null values become "". */
    public Map<String, String> getMap() {
        Map<String, String> map = new LinkedHashMap<>();
        // setMap must have run first: params is null until then.
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            // e.g. {page=1, name=null} becomes {"page"="1", "name"=""}.
            map.put(String.valueOf(entry.getKey()), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        return map;
    }

    /** No call sets a cache key: always "", so nothing is cached. */
    public String getCache() {
        return "";
    }

    public List<FileEntity> getFiles() {
        return files;
    }

    public void setFiles(List<FileEntity> files) {
        this.files = files;
    }

    public void addFile(FileEntity fileEntity) {
        files.add(fileEntity);
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
