/*
 * Wraps every method annotated with Permissions: it finds a live Activity, asks for the
 * annotation's permissions through XXPermissions, and runs the original method only from the grant
 * callback. The intercepted call itself returns without running the body, which executes inside
 * that callback if at all.
 */
package com.bw.diary.aop;

import android.app.Activity;

import com.bw.diary.manager.ActivityManager;
import com.bw.diary.other.PermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import timber.log.Timber;

/**
 * desc   : 危险权限 AOP 切面处理类
 */
@Aspect
public class PermissionsAspect {

    @Pointcut("execution(@com.bw.diary.aop.Permissions * *(..))")
    public void method() {
    }

    @Around("method() && @annotation(permissions)")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, Permissions permissions) {
        // 检查 Activity 是否有被销毁
        Activity activity = null;
        // 检查方法的参数中是有包含 Activity 对象
        for (Object object : joinPoint.getArgs()) {
            if (object instanceof Activity) {
                activity = (Activity) object;
                break;
            }
        }

        // 如果这个 Activity 已经销毁了，就重新获取成当前界面可见的 Activity
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            activity = ActivityManager.getInstance().getTopActivity();
        }

        // 这里为什么要拿顶部的 Activity ？
        // 因为在一般情况下，调用的 Fragment 所在的 Activity，不一定是当前在前台可见的 Activity
        // 是因为 Fragment 的特殊性，当 Activity 被回收后，不会重新实例化，还是会使用之前的实例化对象
        // 在这种情况下，就拿不了 Activity 的引用对象，就需要自己重新获取当前可见的 Activity

        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            requestPermissions(joinPoint, activity, permissions.value());
        } else {
            Timber.e("The activity has been destroyed and permission requests cannot be made");
        }
    }

    private void requestPermissions(ProceedingJoinPoint joinPoint, Activity activity, String[] permissions) {
        // 申请权限
        XXPermissions.with(activity)
                // 这里的 Activity 其实可以写被切入的类对应的 Activity 对象
                // 但为了方便，通过 getTopActivity 的弊端就是可能在开发者不知情的情况下权限被弹出来
                .permission(permissions)
                .request(new PermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant does nothing, so the method runs only when all requested
                        // permissions are granted, and any exception it throws is logged here
                        // instead of reaching the caller.
                        if (all) {
                            try {
                                joinPoint.proceed();
                            } catch (Throwable e) {
                                Timber.e(e);
                            }
                        }
                    }
                });
    }
}
