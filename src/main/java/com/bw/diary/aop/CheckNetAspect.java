/*
 * Wraps every method annotated with CheckNet: before running it, the aspect checks the active
 * network and, if none is connected, shows a hint toast and skips the call.
 */
package com.bw.diary.aop;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import com.bw.diary.R;
import com.bw.diary.manager.ActivityManager;
import com.hjq.toast.ToastUtils;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * desc   : 网络状态 AOP 切面处理类
 */
@Aspect
public class CheckNetAspect {

    @Pointcut("execution(@com.bw.diary.aop.CheckNet * *(..))")
    public void method() {}

    @Around("method() && @annotation(checkNet)")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, CheckNet checkNet) throws Throwable {
        // If no Application is available yet, or no ConnectivityManager is found, the check is
        // skipped and the method runs anyway.
        Application application = ActivityManager.getInstance().getApplication();
        if (application != null) {
            // 判断现在的网络是否已经连接，如果没有网络的话，注解实现不会执行方法里面的内容，对未联网的情况进行拦截操作
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // A null active network means no network at all; one that exists but is not
                // connected is handled the same way, with a toast and no call.
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    ToastUtils.show(R.string.common_network_hint);
                    return;
                }
            }
        }
        joinPoint.proceed();
    }
}
