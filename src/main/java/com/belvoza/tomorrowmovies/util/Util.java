/*
 * Small helpers that share no state. One looks up a category name by id in the type list cached by
 * App. One paints a TextView's text with a vertical two-colour gradient. One hands a URL to
 * whichever app handles ACTION_VIEW.
 */
package com.belvoza.tomorrowmovies.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.widget.TextView;

import com.belvoza.tomorrowmovies.application.App;
import com.belvoza.tomorrowmovies.bean.VodType;

public class Util {
    public static String getTypeName(String type_id){
        // Returns a single space when the type list is absent, and also when no entry matches.
        if (App.getInstance().getType() == null){
            return " ";
        }
        for (VodType.DataBean data : App.getInstance().getType()){
            // The id is compared as a string, so "3" matches t_id 3. type_id must not be null once
            // the list has entries.
            if (type_id.equals(""+data.getT_id())){
                return data.getT_name();
            }
        }
        return " ";
    }

    public static void setTextViewStyles(TextView text){
        /**
         * LinearGradient的参数
         * x0  渐变开始点的x坐标
         * y0  渐变开始点的y坐标
         * x1  渐变结束点的x坐标
         * y1  渐变结束点的y坐标
         * color0  开始点颜色
         * color1  结束点颜色
         * tile    shader铺放模式
         */
        LinearGradient gradient = new LinearGradient(0, 0, 0,
                text.getPaint().getTextSize(), Color.parseColor("#ff8607"),
                Color.parseColor("#f89731"), Shader.TileMode.CLAMP);
        // The gradient runs from y=0 to y=text size, so one line of text spans both colours, and
        // CLAMP extends the end colour below that.
        text.getPaint().setShader(gradient);
        text.invalidate();//通过画笔的invalidate重绘文字
    }

    public static void jumpLLQ(Context context, String url) {
        // Any exception, such as ActivityNotFoundException when no app can open the URL, is caught
        // and ignored, so the call returns silently.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
