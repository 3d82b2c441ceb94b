/*
 * Drops a SingleClick-annotated call that repeats the previous one within the annotation's
 * interval. One pair of fields holds the last accepted call for all annotated methods together.
 */
package com.bw.diary.aop;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.CodeSignature;

import java.util.Arrays;

import timber.log.Timber;

/**
 * desc   : 防重复点击切面: the same call (method and arguments) again within value() ms is dropped
 */
@Aspect
public class SingleClickAspect {

    private long mLastTime;
    private String mLastTag;

    @Pointcut("execution(@com.bw.diary.aop.SingleClick * *(..))")
    public void method() {
    }

    @Around("method() && @annotation(singleClick)")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        CodeSignature signature = (CodeSignature) joinPoint.getSignature();
        String tag = signature.getDeclaringType().getName() + "." + signature.getName()
                + Arrays.toString(joinPoint.getArgs());
        long now = System.currentTimeMillis();
        // Example with value 500: a call at 1000 ms runs, the same call at 1300 ms is dropped, and
        // at 1600 ms it runs again. A dropped call leaves mLastTime unchanged, and a different tag
        // always runs.
        if (now - mLastTime < singleClick.value() && tag.equals(mLastTag)) {
            Timber.tag("SingleClick").i("%s ms 内发生快速点击：%s", singleClick.value(), tag);
            return;
        }
        mLastTime = now;
        mLastTag = tag;
        joinPoint.proceed();
    }
}
