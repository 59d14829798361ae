/*
 * Builds and signs the parameters every union-server request shares. getServerPublicParamsV2 takes
 * app id, channel and version code from SdkInfo and DeviceInfo, which must both be initialised,
 * and adds os "1" and the Unix time. putSignV2 then adds sign over the whole map with the
 * ZK_APP_KEY setting, so it has to come after all other fields are in.
 */
package com.zk.chameleon.channel.common.bean;

import android.content.Context;

import com.zk.chameleon.channel.utils.TimeUtil;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

public class ServiceInfo {
    public static Map<String, Object> getServerPublicParamsV2(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", SdkInfo.getInstance().getAppId());
        params.put("ad_id", SdkInfo.getInstance().getUnionChannel());
        params.put("app_version", DeviceInfo.getInstance().getVersionCode() + "");
        params.put("os", "1");
        params.put("time", TimeUtil.unixTimeString());
        return params;
    }

    public static Map<String, Object> putSignV2(Map<String, Object> params) {
        params.put("sign", sign(new JSONObject(params), SdkInfo.getInstance().getMetaData("ZK_APP_KEY")));
        return params;
    }

    /**
     * MD5 of every field but sign, as key=value& in key order (nested objects as their JSON), and
     * the key.
     */
    public static String sign(JSONObject params, String key) {
        // Sorting the names in a TreeSet makes the text independent of the map's order, and
        // dropping sign keeps an existing signature out of what is signed.
        TreeSet<String> names = new TreeSet<>();
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            names.add(it.next());
        }
        names.remove("sign");
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            // For example {time:"9", app_id:"a"} with key k gives the text app_id=a&time=9&k, each
            // pair ending in & and the key following directly.
            text.append(name).append('=').append(params.opt(name)).append('&');
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.append(key).toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
