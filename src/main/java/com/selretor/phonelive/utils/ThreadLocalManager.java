package com.selretor.phonelive.utils;

import android.app.Activity;

//为每一个线程分配一个变量的副本，实现同步的功能
public class ThreadLocalManager {

    //当前Activity
    public static ThreadLocal<Activity> tl = new ThreadLocal<Activity>();
}
