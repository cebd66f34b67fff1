/*
 * Builds and hands out Retrofit proxies of the Services interface, each on its own OkHttpClient
 * with 60-second connect and read timeouts. Callers take the single ThinkSaasServices object from
 * getInstance and ask it for a proxy per purpose. The main and institute proxies read the
 * "BaseURL" preference, the chat proxy reads "chatApiLink", and the download proxy takes a URL
 * from the caller. Three getters build once and keep the proxy in a static field, while the
 * download getter rebuilds on every call. An exception while building is printed, and the getter
 * returns whatever its field holds, which may be null.
 */
package com.ixnorex.thinkexam.helper;

import android.content.Context;
import android.text.TextUtils;

import com.ixnorex.thinkexam.BuildConfig;
import com.ixnorex.thinkexam.interfaces.Services;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ThinkSaasServices {

    /**
     * This Class generate an instance of Retrofit with static tag to be reused during lifecycle of the app.
     */

    private static ThinkSaasServices instance = null;
    /**
     * One cached proxy per getter, each null until its getter first builds one; only the download
     * proxy is replaced on later calls.
     */
    private static Services serviceInstanceWithOutHeader = null;
    private static Services serviceInstanceWithOutHeaderForChatAPI = null;
    private static Services serviceInstanceWithOutHeaderForFileDownLoad = null;
    private static Services serviceInstanceWithOutHeaderForInstitute = null;

    private ThinkSaasServices() {
    }

    /**
     * Lazily creates the holder, which carries no state because the proxies live in the static
     * fields.
     */
    public static ThinkSaasServices getInstance() {
        if (instance == null) {
            instance = new ThinkSaasServices();
        }

        return instance;
    }


    /**
     * The URL is read only on the first successful build, so a later change to the "BaseURL"
     * preference, or the context given on later calls, has no effect on the cached proxy.
     */
    public Services getServiceInstanceWithOutHeader(Context context) {
        if (serviceInstanceWithOutHeader != null) {
            return serviceInstanceWithOutHeader;
        } else {
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(60, TimeUnit.SECONDS); // connect timeout
                builder.readTimeout(60, TimeUnit.SECONDS);
                // Limits the whole call, from connecting to reading the last body byte, to 60
                // seconds; the chat and download clients set no such limit.
                builder.callTimeout(60,TimeUnit.SECONDS);

                builder.writeTimeout(60, TimeUnit.SECONDS); // write timeout

                // BODY level prints full requests and responses, so logging is added only when
                // BuildConfig.Debugging is set. Because it is added first, it wraps
                // ServerErrorIntercepter and logs what that interceptor returns.
                if (BuildConfig.Debugging) {
                    HttpLoggingInterceptor httpLoggingInterceptor =
                            new HttpLoggingInterceptor();
                    httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
                    builder.interceptors().add(httpLoggingInterceptor);
                }
                builder.addInterceptor(new ServerErrorIntercepter(context));
                // With nothing saved the value is empty, so Retrofit's baseUrl throws
                // IllegalArgumentException, the catch prints it and null is returned; the next
                // call tries again.
                String BaseURL = AppPreferenceManager.getInstance(context).getString("BaseURL", "");
                OkHttpClient client = builder.build();


                // Retrofit offers each type to the converter factories in the order added, so
                // ToStringConverterFactory is asked first and Gson only handles the types it
                // declines.
                serviceInstanceWithOutHeader = new Retrofit.Builder()
                        .baseUrl(BaseURL)
                        .client(client)
                        .addConverterFactory(new ToStringConverterFactory())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build().create(Services.class);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return serviceInstanceWithOutHeader;
    }

    /**
     * Built once from the "chatApiLink" preference, without ServerErrorIntercepter and with
     * OkHttp's default write timeout. An empty preference fails as in the main getter and gives
     * null.
     */
    public Services getServiceInstanceWithOutHeaderForChatAPI(Context context) {
        if (serviceInstanceWithOutHeaderForChatAPI != null) {
            return serviceInstanceWithOutHeaderForChatAPI;
        } else {
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(60, TimeUnit.SECONDS);
                builder.readTimeout(60, TimeUnit.SECONDS);

                if (BuildConfig.Debugging) {
                    HttpLoggingInterceptor httpLoggingInterceptor =
                            new HttpLoggingInterceptor();
                    httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
                    builder.interceptors().add(httpLoggingInterceptor);
                }
                String chatApiLink = AppPreferenceManager.getInstance(context).getString("chatApiLink", "");
                OkHttpClient client = builder.build();
                serviceInstanceWithOutHeaderForChatAPI = new Retrofit.Builder()
                        .baseUrl(chatApiLink)
                        .client(client)
                        .addConverterFactory(new ToStringConverterFactory())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build().create(Services.class);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return serviceInstanceWithOutHeaderForChatAPI;
    }

    /**
     * Builds a new client and proxy on each call and overwrites the static field. A null or empty
     * baseUrl falls back to the "BaseURL" preference. If building throws, the field keeps an
     * earlier call's proxy, so that older one, or null, is returned.
     */
    public Services getServiceInstanceWithOutHeaderForFileDownLoad(Context context, String baseUrl) {

        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(60, TimeUnit.SECONDS); // connect timeout
            builder.readTimeout(60, TimeUnit.SECONDS);

            if (BuildConfig.Debugging) {
                HttpLoggingInterceptor httpLoggingInterceptor =
                        new HttpLoggingInterceptor();
                httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
                builder.interceptors().add(httpLoggingInterceptor);
            }
            String BaseURL = baseUrl;
            if (TextUtils.isEmpty(baseUrl))
                BaseURL = AppPreferenceManager.getInstance(context).getString("BaseURL", "");
            OkHttpClient client = builder.build();
            // Caps this client at 10 concurrent asynchronous calls, with OkHttp's per-host limit
            // (5 by default) still applied. Each call here makes a new client, so the cap is not
            // shared between returned proxies.
            client.dispatcher().setMaxRequests(10);

            serviceInstanceWithOutHeaderForFileDownLoad = new Retrofit.Builder()
                    .baseUrl(BaseURL)
                    .client(client)
                    .addConverterFactory(new ToStringConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(Services.class);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return serviceInstanceWithOutHeaderForFileDownLoad;
    }



    /**
     * Uses the same "BaseURL" preference as getServiceInstanceWithOutHeader but caches a separate
     * proxy with its own client. That client has no call timeout and no custom write timeout.
     * While no "BaseURL" is saved (the institute lookup of a fresh install) it uses BuildConfig.BaseUrl.
     */
    public Services getServiceInstanceWithOutHeaderForInstituteURL(Context context) {
        if (serviceInstanceWithOutHeaderForInstitute != null) {
            return serviceInstanceWithOutHeaderForInstitute;
        } else {
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(60, TimeUnit.SECONDS); // connect timeout
                builder.readTimeout(60, TimeUnit.SECONDS); // socket timeout

                if (BuildConfig.Debugging) {
                    HttpLoggingInterceptor httpLoggingInterceptor =
                            new HttpLoggingInterceptor();
                    httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
                    builder.interceptors().add(httpLoggingInterceptor);
                }
                // Same interceptor order as the main getter: logging, when on, wraps this one.
                builder.addInterceptor(new ServerErrorIntercepter(context));
                String BaseURL = AppPreferenceManager.getInstance(context).getString("BaseURL", "");
                OkHttpClient client = builder.build();
                serviceInstanceWithOutHeaderForInstitute = new Retrofit.Builder()
                        .baseUrl(TextUtils.isEmpty(BaseURL) ? BuildConfig.BaseUrl : BaseURL) // a fresh install has none saved yet
                        .client(client)
                        .addConverterFactory(new ToStringConverterFactory())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build().create(Services.class);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return serviceInstanceWithOutHeaderForInstitute;
    }

}
