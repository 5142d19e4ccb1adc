/*
 * Loads the list of health items by reading the bundled info.json asset fully into memory and
 * parsing it as a JSON list with Gson.
 */
package utils;

import com.google.gson.reflect.TypeToken;
import com.live.bloodpressure.BloodApplication;
import com.live.bloodpressure.bean.InfoBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import util.JsonUtils;

/**
 * 健康资讯，来自 assets/info.json；每次返回新的列表
 */
public class InfoRepository {

    public static List<InfoBean> getAll() {
        try (InputStream in = BloodApplication.instance.getAssets().open("info.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies up to 4096 bytes at a time until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return JsonUtils.fromJson(out.toString("UTF-8"), new TypeToken<List<InfoBean>>() {
            }.getType());
        } catch (IOException e) {
            // On a read failure the error is printed and an empty list is returned.
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
