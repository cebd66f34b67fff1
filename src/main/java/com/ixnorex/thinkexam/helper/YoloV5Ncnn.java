/*
 * Binds to native code in the "yolov5ncnn" library, which is loaded when the class loads. Init
 * receives an AssetManager, and Detect turns a Bitmap into Obj records of box, label and score.
 */
package com.ixnorex.thinkexam.helper;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

public class YoloV5Ncnn
{
    public native boolean Init(AssetManager mgr);

    public class Obj
    {
        public float x;
        public float y;
        public float w;
        public float h;
        public String label;
        public float prob;
    }

    public native Obj[] Detect(Bitmap bitmap, boolean use_gpu);

    static {
        System.loadLibrary("yolov5ncnn");
    }
}
