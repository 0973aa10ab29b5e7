package com.alnonix.zfyl.utils;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpUtil {
    private static final int TIME = 30; // 超时时间

    private static OkHttpClient okHttpClient;

    static {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // 设置连接超时时间
        okHttpClientBuilder.connectTimeout(TIME, TimeUnit.SECONDS);
        // 设置读取超时时间
        okHttpClientBuilder.readTimeout(TIME, TimeUnit.SECONDS);
        // 设置写入超时时间
        okHttpClientBuilder.writeTimeout(TIME, TimeUnit.SECONDS);
        okHttpClientBuilder.addInterceptor(new BackendInterceptor());
        okHttpClient = okHttpClientBuilder.build();
    }


    /**
     * 最基本的是用okhttp执行get操作，假设已知请求的地址不需要参数 异步方法
     * 参数
     *
     * @param url
     * @param resultCallback 处理返回值的类
     */
    public static void get(String url, ResultCallback resultCallback) {
        get(url, null, resultCallback);
    }

    /**
     * 最基本的是用okhttp执行get操作带参数 异步方法和回调
     *
     * @param url
     * @param resultCallback 处理返回值的类
     * @param list           参数
     */
    public static void get(String url, List<RequestParams> list, ResultCallback resultCallback) {
        Request request = CommonRequest.createGetRequest(url, list);
        Call call = okHttpClient.newCall(request);
        call.enqueue(resultCallback);
    }

    /**
     * 最基本的是用okhttp执行Post操作带参数 异步方法和回调
     *
     * @param url
     * @param list
     * @param resultCallback
     */
    public static void post(String url, List<RequestParams> list, ResultCallback resultCallback) {
        CommonRequest.createPostRequest(url, list);
        Request request = CommonRequest.createPostRequest(url, list);
        Call call = okHttpClient.newCall(request);
        call.enqueue(resultCallback);

    }

    /**
     * POST请求
     *
     * @param address  向网络请求的url
     * @param body     RequestBody body =请求的body
     * @param callback 回调接口，检测请求成功或失败，不可为null
     *                 RequestBody body = new FormBody.Builder()
     *                 .add("type", "Android")
     *                 .add("content", "提交的内容")
     *                 .build();
     */
    public static void sendOkhttpPost(String address, RequestBody body, Callback callback) {
        Request request = new Request.Builder()//创建一个Request
                .url(address)//请求的地址
                .post(body)//网络请求形式为post,RequestBody 不可为null
                .build();

        Call call = okHttpClient.newCall(request);//新建一个call对象
        call.enqueue(callback);//请求加入调度，重写回调方法
    }

    /**
     * 使用okhttp执行带参数的post 异步方法和回调
     *
     * @param url            提交address
     * @param key            文件key
     * @param listImgFile    文件
     * @param list           表单
     * @param resultCallback 回调
     */
    public static void postFileAndForm(String url, String key, List<File> listImgFile,
                                       List<RequestParams> list,
                                       ResultCallback resultCallback) {
        Request request = CommonRequest.createMultiPostRequest(url, key, listImgFile, list);
        Call call = okHttpClient.newCall(request);
        call.enqueue(resultCallback);
    }


    /**
     * 使用okhttp执行post，提交json串异步方法和回调
     *
     * @param url            提交address
     * @param json           json数据
     * @param resultCallback 回调
     */
    public static void postJson(String url, String json,
                                ResultCallback resultCallback) {
        Request request = CommonRequest.createPostJsonRequest(url, json);
        Call call = okHttpClient.newCall(request);
        call.enqueue(resultCallback);
    }

    /**
     * 使用okhttp执行post，提交文件
     *
     * @param url
     * @param listImgFile
     */
    public static void postFile(String url, File listImgFile, ResultCallback
            resultCallback) {
        Request request = CommonRequest.createPostFileRequest(url, listImgFile);
        Call call = okHttpClient.newCall(request);
        call.enqueue(resultCallback);
    }

    /**
     * 使用okhttp执行post，提交文件
     *
     * @param url
     * @param key            文件key
     * @param file           文件
     * @param list           表单提交
     * @param resultCallback 回调
     */
    public static void postFileAndForm(String url, String key, File file,
                                       List<RequestParams> list,
                                       ResultCallback resultCallback) {
        Request request = CommonRequest.createMultiPostRequest(url, key, file, list);
        Call call = okHttpClient.newCall(request);
        call.enqueue(resultCallback);
    }

}
