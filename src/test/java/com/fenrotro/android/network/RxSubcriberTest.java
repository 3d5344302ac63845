/*
 * Checks, under Robolectric, how the two RxSubcriber variants route a BaseBean reply by its code
 * to their callbacks and toasts, how code 501 clears the saved token and restarts MainActivity,
 * and which toast each kind of onError exception gives. Each test builds anonymous subclasses that
 * append every callback to calls, then compares that log and the latest toast.
 */
package com.fenrotro.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.fenrotro.android.AppTest;
import com.fenrotro.android.base.BaseBean;
import com.fenrotro.android.utils.SpUtil;
import com.fenrotro.android.view.activity.MainActivity;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * How both subscribers dispatch the envelope's code and the transport errors.
 */
public class RxSubcriberTest extends AppTest {

    /**
     * Callback log written by every subscriber a test builds; JUnit makes a new test instance per
     * test method, so each test starts with an empty log and sees only its own calls.
     */
    private final List<String> calls = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The subscribers are given this activity; its shadow records the intents started from it,
     * which the 501 test reads back.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    /**
     * Builds an envelope directly, as the subscribers would receive it in onNext, so no network or
     * JSON parsing is involved.
     */
    private static BaseBean<String> bean(String code, String msg, String data) {
        BaseBean<String> bean = new BaseBean<>();
        bean.code = code;
        bean.msg = msg;
        bean.data = data;
        return bean;
    }

    /**
     * Logs each callback with its argument so the order of dispatch can be asserted; onFailure
     * calls super first so the base handling still runs before the entry is logged.
     */
    private RxSubcriber<String> subscriber() {
        return new RxSubcriber<String>(activity) {
            @Override
            protected void onFinish() {
                calls.add("finish");
            }

            @Override
            protected void onSuccess(String s) {
                calls.add("success " + s);
            }

            @Override
            protected void onNotSuccess(String s) {
                calls.add("notSuccess " + s);
            }

            @Override
            protected void onFailure(Exception e) {
                super.onFailure(e);
                calls.add("failure");
            }
        };
    }

    /**
     * Overrides only onFinish and onSuccess, so any code other than 1 can show up only as a toast,
     * never in the log.
     */
    private RxSubcriber2<String> subscriber2() {
        return new RxSubcriber2<String>(activity) {
            @Override
            protected void onFinish() {
                calls.add("finish");
            }

            @Override
            protected void onSuccess(String s, String msg) {
                calls.add("success " + s + " " + msg);
            }
        };
    }

    /**
     * Traces one reply per code: "1" goes to onSuccess with data "a", "0" toasts the msg and
     * passes data "b" to onNotSuccess, "7" toasts the msg and ends in onFailure, and onComplete
     * alone produces "finish".
     */
    @Test
    public void codesOfRxSubcriber() {
        RxSubcriber<String> s = subscriber();
        s.onNext(bean("1", "ok", "a"));
        s.onNext(bean("0", "密码错误", "b"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        s.onNext(bean("7", "别的错误", null));
        assertEquals("别的错误", ShadowToast.getTextOfLatestToast());
        s.onComplete();
        assertEquals(List.of("success a", "notSuccess b", "failure", "finish"), calls);
    }

    /**
     * Code "1" hands both data and msg to onSuccess ("success a 剩余2次"); code "0" only toasts "已约满"
     * and logs nothing.
     */
    @Test
    public void codesOfRxSubcriber2() {
        RxSubcriber2<String> s = subscriber2();
        s.onNext(bean("1", "剩余2次", "a"));
        s.onNext(bean("0", "已约满", "b"));
        assertEquals("已约满", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("success a 剩余2次"), calls);
    }

    @Test
    public void expiredTokenRestartsTheMainScreen() {
        // Runs the same check once for each subscriber type, restoring the token first because the
        // previous pass cleared it.
        for (int i = 0; i < 2; i++) {
            SpUtil.getInstance().setToken("old");
            if (i == 0) {
                subscriber().onNext(bean("501", "登录已过期", null));
            } else {
                subscriber2().onNext(bean("501", "登录已过期", null));
            }
            assertEquals("", SpUtil.getInstance().getToken());
            // getNextStartedActivity removes the intent it returns, so the second pass sees the
            // start made by subscriber2 and not the leftover from the first pass.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
        // A 501 reply reaches none of the overridden callbacks, not even onFinish.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void transportErrorsAreToasted() {
        RxSubcriber<String> s = subscriber();
        s.onError(new IOException("timeout"));
        // An IOException gives the fixed network message instead of the exception's own text
        // "timeout".
        assertEquals("Please check your network status", ShadowToast.getTextOfLatestToast());
        s.onError(new HttpException(Response.error(ResponseBody.create(MediaType.get("text/plain"), ""),
                new okhttp3.Response.Builder().code(502).message("Bad Gateway").protocol(okhttp3.Protocol.HTTP_1_1)
                        .request(new okhttp3.Request.Builder().url("http://127.0.0.1/").build()).build())));
        // For an HttpException the toast is the HTTP status message, here the 502 response's "Bad
        // Gateway".
        assertEquals("Bad Gateway", ShadowToast.getTextOfLatestToast());
        subscriber2().onError(new JsonParseException("bad"));
        assertEquals("数据解析失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        subscriber2().onError(new IllegalStateException());
        assertEquals("unknown error", ShadowToast.getTextOfLatestToast());
        // onError toasts but calls neither onFailure nor onFinish, even on subscriber(), whose
        // onFailure would have logged "failure".
        assertTrue(calls.isEmpty());
    }
}
